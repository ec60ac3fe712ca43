/*
 * Holds one parsed XML document, wrapped in an XmlDocument, together with the file it came from,
 * and the flags that steer parsing and writing. Every parse method funnels into parseSource.
 * parseSource picks a lenient or strict builder, can stub out external entities, can rewrite bare
 * ampersands, and records the builder's ElementResolver in a static map keyed by the resulting
 * Document. Parsing returns the Document but does not store it, so callers pass it to setDocument.
 * After that, save, writeTo and toXmlString serialize it, and close unregisters it and clears the
 * state.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds an XML document together with the file it was read from, and parses and saves it.
 */
public abstract class SourceLocations {
    /**
     * Set by buildDocument(File) after a successful parse or by setFile; save writes back to this file.
     */
    private File file;
    /**
     * Null means no document is open; close and toXmlString throw in that state.
     */
    private XmlDocument wrapper;
    /**
     * Defaults to true and is handed to the writer's setEscapeOutput in toXmlString.
     */
    private boolean indent = true;
    private boolean standalone;
    /**
     * When true, parseSource rewrites ampersands that do not start a known entity before parsing;
     * close resets it to false.
     */
    private boolean escapeAmpersands;
    /**
     * When true, every external entity resolves to a bare XML declaration; close resets it to
     * false.
     */
    private boolean entityResolverEnabled;
    /**
     * When true, buildDocument(File) gives the input source the file's absolute path as its system id; close
     * leaves this flag unchanged.
     */
    private boolean useSystemId = false;

    public boolean hasFile() {
        return file != null;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setIndent(boolean indent) {
        this.indent = indent;
    }

    public boolean hasDocument() {
        return wrapper != null;
    }

    public XmlDocument getWrapper() {
        return wrapper;
    }

    private void setWrapper(XmlDocument wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * A null document is ignored and any current wrapper stays in place.
     */
    public void setDocument(Document document) {
        if (document != null)
            setWrapper(new XmlDocument(document));
    }

    /**
     * Builds the lenient builder with whitespace ignoring, no entity expansion, no namespaces, no
     * validation and external entities off. Logs and returns null when the factory cannot be
     * configured.
     */
    public static ConfigurableDocumentBuilder createBuilder() {
        XmlDocumentBuilder builder = null;
        try {
            DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
            domFactory.setIgnoringElementContentWhitespace(true);
            domFactory.setExpandEntityReferences(false);
            domFactory.setNamespaceAware(false);
            domFactory.setValidating(false);
            disableExternalEntities(domFactory);
            //attempt to set the property
            try {
                // The feature is set by a reflective lookup on the concrete factory class, and any
                // failure is swallowed so the builder is still made without it; the String class
                // is cached in stringClass on first use.
                Class[] paramTypes = {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, boolean.class};
                Method setFeature = domFactory.getClass().getMethod("setFeature", paramTypes);
                if (setFeature != null)
                    setFeature.invoke(domFactory, "http://apache.org/xml/features/allow-java-encodings", new Boolean(true));
            } catch (Throwable ex) {
                //the parser does not support the feature
            }
            builder = new XmlDocumentBuilder(domFactory);
        } catch (ParserConfigurationException e) {
            ErrorLog.error(e);
        }
        return builder;
    }

    /**
     * Unlike createBuilder, this leaves namespace awareness and validation at the factory defaults
     * and creates the builder through DocumentBuilderSupport; it also logs and returns null on
     * configuration failure.
     */
    public static ConfigurableDocumentBuilder createStrictBuilder() {
        ConfigurableDocumentBuilder builder = null;
        try {
            DocumentBuilderFactory buildFactory = DocumentBuilderFactory.newInstance();
            buildFactory.setExpandEntityReferences(false);
            buildFactory.setIgnoringElementContentWhitespace(true);
            disableExternalEntities(buildFactory);
            builder = DocumentBuilderSupport.getInstance().createBuilder(buildFactory);
        } catch (ParserConfigurationException e) {
            ErrorLog.error(e);
        }
        return builder;
    }

    /**
     * Each feature is set in its own try, so one the parser rejects does not stop the others from
     * being turned off.
     */
    private static void disableExternalEntities(DocumentBuilderFactory factory) {
        String[] features = {
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        };
        for (int i = 0; i < features.length; i++) {
            try {
                factory.setFeature(features[i], false);
            } catch (Throwable ex) {
                //the parser does not support the feature
            }
        }
        try {
            factory.setXIncludeAware(false);
        } catch (Throwable ex) {
            //the parser does not support XInclude settings
        }
    }

    public Document buildDocument(File file) throws AppException {
        return buildDocument(file, false);
    }

    /**
     * Returns null for a null or missing file, and for a file whose stream reports nothing
     * available, without changing the current file. On success the file becomes the current file.
     */
    public Document buildDocument(File file, boolean strict) throws AppException {
        if (file == null || !file.exists())
            return null;
        Document document = null;
        AppException eParse = null;
        try {
            FileInputStream fileStream = new FileInputStream(file);
            if (fileStream.available() > 0) {
                try {
                    InputSource inputSource = new InputSource(fileStream);
                    if (isUseSystemId())
                        inputSource.setSystemId(file.getAbsolutePath());
                    document = parseSource(inputSource, strict);
                    setFile(file);
                } catch (AppException pe) {
                    // A parse failure is held until the stream is closed and then rethrown
                    // unchanged; other I/O failures are wrapped with the file's path.
                    eParse = pe;
                }
            }
            fileStream.close();
        } catch (Exception e) {
            throw new AppException("Parse error: " + file.getPath(), e);
        }
        if (eParse != null) {
            throw eParse;
        } else
            return document;
    }

    public Document buildDocument(String html) throws AppException {
        return buildDocument(html, false);
    }

    public Document buildDocument(String html, boolean strict) throws AppException {
        // Null or whitespace-only text returns null instead of being parsed.
        if (html == null || html.trim().length() == 0)
            return null;
        Document document;
        StringReader reader = new StringReader(html);
        try {
            document = parseSource(new InputSource(reader), strict);
        } catch (Exception e) {
            throw new AppException("Parse error", e);
        }
        reader.close();
        return document;
    }

    public Document parseReader(Reader reader) throws AppException {
        return parseReader(reader, false);
    }

    public Document parseReader(Reader reader, boolean strict) throws AppException {
        // No empty-input check here; empty input fails inside the parser and reaches the caller as
        // an AppException.
        Document doc = parseSource(new InputSource(reader), strict);
        return (doc);
    }

    public Document parseStream(InputStream input) throws AppException {
        return parseStream(input, false);
    }

    public Document parseStream(InputStream input, boolean strict) throws AppException {
        Document doc = parseSource(new InputSource(input), strict);
        return (doc);
    }

    /**
     * Chooses the builder by the strict flag, applies the optional entity stub and ampersand
     * rewrite, parses, and registers the builder's resolver under the new document. A null source
     * returns null.
     */
    private Document parseSource(InputSource source, boolean strict) throws AppException {
        Document doc = null;
        if (source == null)
            return doc;
        try {
            ConfigurableDocumentBuilder builder = null;
            if (strict)
                builder = createStrictBuilder();
            else
                builder = createBuilder();
            if (isEntityResolverEnabled()) {
                // Answering every external reference with only an XML declaration makes external
                // DTDs and entities read as empty content.
                builder.setEntityResolver(new EntityResolver() {
                    private final String declaration = "<?xml version='1.0' encoding='UTF-8'?>";

                    public InputSource resolveEntity(String publicId, String systemId) throws
                        SAXException, IOException {
                        return new InputSource(new StringReader(declaration));
                    }
                });
            }
            if(isEscapeAmpersands()){
                // This needs a source with a byte stream: it reads the stream to its end
                // and decodes the bytes with the platform default charset. A source
                // built from a Reader has no byte stream, and the failure surfaces as a parse
                // error.
                InputStream stream = source.getByteStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buff = new byte[4096];
                int count;
                while ((count = stream.read(buff)) != -1)
                    bytes.write(buff, 0, count);
                StringBuffer buffer = new StringBuffer(new String(bytes.toByteArray()));
                int index = buffer.indexOf("&");
                while(index >= 0){
                    boolean escaped = false;
                    try{
                        // Numeric character references and entities declared in the DTD are
                        // kept; lookaheads of three, four and five characters test for the
                        // predefined entity names. For "a & b &amp; c", the first ampersand gets "amp;" inserted
                        // after it and the second is kept. Near the end of the text a lookahead
                        // overruns and throws, the throw is ignored, and the ampersand is escaped:
                        // a trailing "x&lt" becomes "x&amp;lt".
                        int end = buffer.indexOf(";", index+1);
                        if(end > index+1){
                            String name = buffer.substring(index+1, end);
                            escaped = name.matches("#[0-9]+|#x[0-9a-fA-F]+")
                                || (name.matches("[A-Za-z_:][A-Za-z0-9._:-]*")
                                    && Pattern.compile("<!ENTITY\\s+" + Pattern.quote(name) + "\\s").matcher(buffer).find());
                        }
                        String next = buffer.substring(index+1, index+1+3);
                        escaped = escaped || next.startsWith("lt;") || next.startsWith("gt;");
                        if(!escaped){
                            next = buffer.substring(index+1, index+1+4);
                            escaped = next.startsWith("amp;");
                        }
                        if(!escaped){
                            next = buffer.substring(index+1, index+1+5);
                            escaped = next.startsWith("quot;") || next.startsWith("apos;");
                        }
                    }catch(Throwable ex){
                    }
                    if(!escaped)
                        buffer.insert(index+1, "amp;");
                    // Searching from index+1 moves past the ampersand just handled, and the
                    // inserted "amp;" holds no ampersand, so the loop ends.
                    index = buffer.indexOf("&", index+1);
                }
                source = new InputSource(new ByteArrayInputStream(buffer.toString().getBytes()));
            }

            if (builder != null) {
                doc = builder.parse(source);
                // The resolver gets the document and is stored in documentMap under it, so getInfo
                // can find it until close unregisters it.
                ElementResolver resolver = builder.getConfig();
                if (resolver != null) {
                    resolver.setDocument(doc);
                    registerInfo(doc, resolver);
                }
            }
        } catch (Throwable e) {
            // Every failure is wrapped here, including one thrown by the entity-resolver step when
            // no builder could be made.
            throw new AppException("Parse error", e);
        }
        // A null builder leaves doc null, which is reported as an internal parse error rather than
        // returned.
        if (doc != null)
            return doc;
        else
            throw new AppException("Internal parse error");
    }

    /**
     * A WhitespaceTrimmer visits the current document; nothing happens when none is open.
     */
    public void enableRecording() {
        WhitespaceTrimmer trimmer = new WhitespaceTrimmer();
        accept(trimmer);
    }

    /**
     * A DefaultDocumentInit visits the current document; nothing happens when none is open.
     */
    public void createDefaultDocument() {
        DefaultDocumentInit init = new DefaultDocumentInit();
        accept(init);
    }

    public void accept(DomNodeVisitor visitor) {
        if (getWrapper() != null)
            visitor.visit(getWrapper().getDocument());
    }

    public void close() {
        // Throws when nothing is open. Otherwise it drops the resolver registration, the document
        // and the file, and resets three parse flags; indent and useSystemId keep their values.
        if (!hasDocument())
            throw new RuntimeException("No any xml document is opened.");
        unregister(getWrapper().getDocument());
        setWrapper((XmlDocument) null);
        setFile((File) null);
        setStandalone(false);
        setEscapeAmpersands(false);
        setEntityResolverEnabled(false);
    }

    public boolean save() {
        return save(false);
    }

    public boolean save(boolean strict) {
        // Requires a current file and throws otherwise.
        if (!hasFile())
            throw new RuntimeException("No any xml file is opened.");
        return saveTo(getFile(), strict);
    }

    public boolean saveTo(File file) {
        return saveTo(file, false);
    }

    /**
     * Tries to create missing parent folders first. Any failure is logged and gives false. The
     * stream is closed after writeTo even if writeTo threw.
     */
    public boolean saveTo(File file, boolean strict) {
        boolean saved = true;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists())
            parent.mkdirs();
        try {
            FileOutputStream stream = new FileOutputStream(file);
            try {
                saved = writeTo(stream, strict);

            } catch (Throwable ex) {
                saved = false;
                ErrorLog.error(ex);
            }
            stream.close();
        } catch (Exception e) {
            ErrorLog.error(e);
            saved = false;
        }
        return saved;
    }

    public boolean writeTo(OutputStream stream) {
        return writeTo(stream, false);
    }

    public boolean writeTo(OutputStream stream, boolean strict) {
        boolean ok = true;
        try {
            // getBytes encodes with the platform default charset.
            stream.write(toXmlString(strict).getBytes());
            stream.flush();
        } catch (Exception ex) {
            ok = false;
            ErrorLog.error(ex);
        }
        return ok;
    }

    public String toXmlString() {
        return toXmlString(false);
    }

    public String toXmlString(boolean strict) {
        if (!hasDocument())
            throw new RuntimeException("No any xml document is opened.");
        XmlWriter writer = null;
        // Strict output goes through XmlFormatter and lenient output through XmlWriter; both
        // receive the indent and standalone flags.
        if (strict)
            writer = new XmlFormatter();
        else
            writer = new XmlWriter();
        writer.setEscapeOutput(indent);
        writer.setStandalone(isStandalone());
        String text = writer.serialize(getWrapper());
        return text;
    }

    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    public boolean isStandalone() {
        return standalone;
    }

    public void setEscapeAmpersands(boolean escapeAmpersands) {
        this.escapeAmpersands = escapeAmpersands;
    }

    public boolean isEscapeAmpersands() {
        return escapeAmpersands;
    }

    public void setEntityResolverEnabled(boolean entityResolverEnabled) {
        this.entityResolverEnabled = entityResolverEnabled;
    }

    public boolean isEntityResolverEnabled() {
        return entityResolverEnabled;
    }

    public void setUseSystemId(boolean useSystemId) {
        this.useSystemId = useSystemId;
    }

    public boolean isUseSystemId() {
        return useSystemId;
    }

    /**
     * Shared by all instances and keyed by Document. An entry stays until unregister, which close
     * calls for its own document.
     */
    public static HashMap documentMap = new HashMap();

    public static void registerInfo(Document doc, ElementResolver resolver) {
        documentMap.put(doc, resolver);
    }

    public static ElementResolver getInfo(Document doc) {
        return (ElementResolver) documentMap.get(doc);
    }

    public static void unregister(Document doc) {
        documentMap.remove(doc);
    }

    /**
     * Holds the String class for createBuilder's reflective lookup and is filled by loadClass the
     * first time it is needed.
     */
    public static Class stringClass;

    /**
     * A ClassNotFoundException becomes a NoClassDefFoundError with the original as its cause, and
     * is rethrown unchecked.
     */
    public static Class loadClass(String typeName) {
        try {
            try {
                return Class.forName(typeName);
            } catch (ClassNotFoundException t) {
                throw new NoClassDefFoundError().initCause(t);
            }
        } catch (Throwable sneakyThrowable) {
            throw sneakyThrow(sneakyThrowable);
        }
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked ones included, leaves without
     * being declared. The RuntimeException return type lets callers write "throw
     * sneakyThrow(...)", but this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable toThrow) throws T {
        throw (T) toThrow;
    }
}
