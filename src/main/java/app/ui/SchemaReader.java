/*
 * Loads an XML Schema document from a file, string, URL or stream, or creates an empty one. It
 * stores the document in the inherited document slot and returns a ModelWrapper built over it.
 * Before storing a loaded document, it finds the prefix the document binds to the XSD namespace
 * and writes qualified tag names such as "xs:element" into static fields of many schema classes.
 * These names are therefore shared by every reader and follow the last document loaded. A reader
 * holds one document at a time, and each load throws if one is already open.
 */
package app.ui;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;

public class SchemaReader extends SourceLocations {

  public ModelWrapper parseDefault() {
    return new ModelWrapper(getWrapper());
  }

  /**
   * Starts as "xs:" and is replaced on every load of a non-null document, possibly by an empty
   * string.
   */
  private String prefix = "xs:";
  private static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema";

  public String getPrefix() {
    return prefix;
  }

  /**
   * The prefix is taken from the namespace attributes of the root schema node. With xmlns:xsd
   * bound to the XSD namespace, the prefix becomes "xsd:" and the element name becomes
   * "xsd:element". With no usable binding, the prefix is empty and names stay unqualified, such as
   * "element". A null document changes nothing.
   */
  private void applyPrefix(Document aDocument) {
    if (aDocument != null) {
      String prefix="";
      ModelWrapper parser = new ModelWrapper(new XmlDocument(aDocument));
      XmlSchemaNode schema = parser.getParent();
      if (schema != null) {
          PropertyMap namespaces = schema.getNamespaceAttributes();
          Iterator runner = namespaces.keyIterator();
          String key, value;
          while(runner.hasNext()) {
            key = (String)runner.next();
            value = namespaces.get(key);
            // The first loop looks only for an exact match of the XSD namespace URI.
            if (!XSD_NAMESPACE.equals(value)) {
              continue;
            }
            int index = key.indexOf(":");
            // A key without a colon, such as a default "xmlns" binding, leaves the prefix empty,
            // but the loop still ends at the break below.
            if (index > 0) {
                prefix = new StringBuffer().append(key.substring(index + 1)).append(":").toString();
            }
            break;
          }
          // Runs when the exact match found nothing or found an unprefixed binding.
          if (prefix == null || prefix.trim().length() == 0) {
            runner = namespaces.keyIterator();
            while (runner.hasNext()) {
              key = (String)runner.next();
              value = namespaces.get(key);
              // Accepts any namespace value ending in "/XMLSchema", not only the exact URI;
              // substring(6) drops the "xmlns:" part of the key.
              if (!key.startsWith("xmlns:") || !value.endsWith("/XMLSchema")) {
                continue;
              }
              prefix = new StringBuffer().append(key.substring(6)).append(":").toString();
              break;
            }
          }
      }

      // Stored even when the document has no schema root, in which case it is the empty string.
      this.prefix = prefix;

      SchemaComponent.setNamespacePrefix(prefix);

      // Each static name below is the prefix joined to a schema tag. These fields must be set
      // before parseDefault runs, so that the wrapper recognises the document's tags.
      SchemaInclude.qualifiedName = new StringBuffer().append(prefix).append("include").toString();
      SchemaImportNode.QUALIFIED_IMPORT = new StringBuffer().append(prefix).append("import").toString();
      OccursFacet.QUALIFIED_ALL = new StringBuffer().append(prefix).append("all").toString();
      SchemaAttribute.QUALIFIED_ATTRIBUTE_NAME = new StringBuffer().append(prefix).append("attribute").toString();
      AttributeGroupElement.qualifiedName = new StringBuffer().append(prefix).append("attributeGroup").toString();
      ChoiceElement.qualifiedName = new StringBuffer().append(prefix).append("choice").toString();

      ComplexContentWrapper.QUALIFIED_NAME = new StringBuffer().append(prefix).append("complexContent").toString();
      ProductDelegate.FULL_EXTENSION = new StringBuffer().append(prefix).append("extension").toString();

      Restriction2.qualifiedRestriction = new StringBuffer().append(prefix).append("restriction").toString();
      ExtensionContainer.QUALIFIED_EXTENSION_NAME = new StringBuffer().append(prefix).append("extension").toString();
      RestrictionConfig.RESTRICTION_KEY = new StringBuffer().append(prefix).append("restriction").toString();

      ComplexTypeWrapper.QUALIFIED_NAME = new StringBuffer().append(prefix).append("complexType").toString();
      SchemaElement.ELEMENT_QNAME = new StringBuffer().append(prefix).append("element").toString();

      EnumSetting.fullKey = new StringBuffer().append(prefix).append("enumeration").toString();

      GroupElement.QUALIFIED_TAG = new StringBuffer().append(prefix).append("group").toString();


      IntProperty.FULL_LENGTH_KEY = new StringBuffer().append(prefix).append("length").toString();
      MinLengthProperty.MIN_LENGTH_FULL_KEY = new StringBuffer().append(prefix).append("minLength").toString();
      MaxLengthProperty.QUALIFIED_NAME = new StringBuffer().append(prefix).append("maxLength").toString();

      MinInclusiveFacet.QUALIFIED_MIN_INCLUSIVE = new StringBuffer().append(prefix).append("minInclusive").toString();
      MaxInclusiveFacet.MAX_INCLUSIVE_NAME = new StringBuffer().append(prefix).append("maxInclusive").toString();
      MinExclusiveFacet.qualifiedMinExclusive = new StringBuffer().append(prefix).append("minExclusive").toString();
      MaxExclusiveFacet.FULL_NAME = new StringBuffer().append(prefix).append("maxExclusive").toString();
      TotalDigits.qualifiedName = new StringBuffer().append(prefix).append("totalDigits").toString();
      FractionDigitsSetting.FRACTION_DIGITS_PATH = new StringBuffer().append(prefix).append("fractionDigits").toString();
      WhiteSpaceFacet.qualifiedWhiteSpace = new StringBuffer().append(prefix).append("whiteSpace").toString();

      ListNode.LIST_PATH = new StringBuffer().append(prefix).append("list").toString();
      PatternAttribute.QUALIFIED_NAME = new StringBuffer().append(prefix).append("pattern").toString();

      Restriction.QUALIFIED_NAME = new StringBuffer().append(prefix).append("restriction").toString();

      XmlSchemaNode.schemaPrefixName = new StringBuffer().append(prefix).append("schema").toString();

      SimpleContent.QUALIFIED_TYPE = new StringBuffer().append(prefix).append("sequence").toString();

      SimpleContentElement.qualifiedName = new StringBuffer().append(prefix).append("simpleContent").toString();

      ComplexType2.simpleTypeQName = new StringBuffer().append(prefix).append("simpleType").toString();

      UnionSimpleType.QUALIFIED_UNION_NAME = new StringBuffer().append(prefix).append("union").toString();

      AnnotationManager.ANNOTATION_DIR = new StringBuffer().append(prefix).append("annotation").toString();
      AppInfo.APPINFO_PATH = new StringBuffer().append(prefix).append("appinfo").toString();
      DocumentationAttribute.QUALIFIED_NAME = new StringBuffer().append(prefix).append("documentation").toString();

      UniqueElement.qualifiedUniqueName = new StringBuffer().append(prefix).append("unique").toString();
      KeyElement.qualifiedName = new StringBuffer().append(prefix).append("key").toString();
      KeyRefElement.keyRefPath = new StringBuffer().append(prefix).append("keyref").toString();

      FieldElement.fieldDescription = new StringBuffer().append(prefix).append("field").toString();
      SelectorPanel.selectorPath = new StringBuffer().append(prefix).append("selector").toString();
    }
  }

  public ModelWrapper readFile(File aFile) {
    return readFile(aFile, false, false);
  }

  public ModelWrapper readFile(File aFile, boolean aShouldValidate) {
    return readFile(aFile, aShouldValidate, false);
  }

  /**
   * The order matters: the document is parsed, the prefix statics are rewritten, then the document
   * and file are stored. Recording is enabled only when validation is asked for, and the wrapper
   * is built last.
   */
  public ModelWrapper readFile(File aFile, boolean aShouldValidate, boolean isNamespaceAware) {
    // Only one document per reader; the caller must clear the current one before loading another.
    if (hasDocument()) {
      throw new RuntimeException("Schema document is opened.");
    }
    Document doc = buildDocument(aFile, isNamespaceAware);
    applyPrefix(doc);
    setDocument(doc);
    setFile(aFile);
    if (aShouldValidate) {
      enableRecording();
    }
    return parseDefault();
  }

  public ModelWrapper readString(String aString) {
    return readString(aString, false, false);
  }

  public ModelWrapper readString(String aString, boolean aShouldValidate) {
    return readString(aString, aShouldValidate, false);
  }

  public ModelWrapper readString(String aString, boolean aShouldValidate, boolean isIdAware) {
    if (hasDocument()) {
      throw new RuntimeException("Schema document is opened.");
    }
    // The third flag is passed straight to buildDocument. No file is recorded, unlike readFile.
    Document doc = buildDocument(aString, isIdAware);
    applyPrefix(doc);

    setDocument(doc);

    if (aShouldValidate) {
      enableRecording();
    }
    return parseDefault();
  }

  public ModelWrapper readUrl(URL aUrl) {
    return readUrl(aUrl, false, false);
  }

  public ModelWrapper readUrl(URL aUrl, boolean aShouldValidate) {
    return readUrl(aUrl, aShouldValidate, false);
  }

  /**
   * Opening or reading failures are logged and null is returned instead of throwing. This includes
   * the "already opened" RuntimeException from readStream.
   */
  public ModelWrapper readUrl(URL aUrl, boolean aShouldValidate, boolean isNamespaceAware) {
    ModelWrapper result = null;
    try {
      result = readStream(aUrl.openStream(), aShouldValidate, isNamespaceAware);
    }
    catch(Exception ex) {
      ErrorLog.error(ex);
    }
    return result;
  }

  public ModelWrapper readStream(InputStream aStream) {
    return readStream(aStream, false, false);
  }

  public ModelWrapper readStream(InputStream aStream, boolean aShouldValidate) {
    return readStream(aStream, aShouldValidate, false);
  }

  public ModelWrapper readStream(InputStream aStream, boolean aShouldValidate, boolean isNamespaceAware) {
    if (hasDocument()) {
      throw new RuntimeException("Schema document is opened.");
    }
    Document doc = parseStream(aStream, isNamespaceAware);
    applyPrefix(doc);

    setDocument(doc);

    if (aShouldValidate) {
      enableRecording();
    }
    return parseDefault();
  }

  /**
   * No prefix detection runs here, so the static qualified names keep whatever the last loaded
   * document set.
   */
  public ModelWrapper newEmptySchema() {
    if (hasDocument()) {
      throw new RuntimeException("Schema document is opened.");
    }
    DocumentBuilder theBuilder = createBuilder();
    // If no builder is available, no document is set and the wrapper is built over whatever the
    // inherited state holds.
    if (theBuilder != null) {
      setDocument(theBuilder.newDocument());
    }
    return parseDefault();
  }
}
