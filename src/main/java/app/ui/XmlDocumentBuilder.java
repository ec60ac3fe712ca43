/*
 * Adapts a JAXP DocumentBuilder to the ConfigurableDocumentBuilder type. The constructor asks the
 * factory for one builder, and every method forwards to that same instance, so the resolver and
 * error handler set through the setters apply to all later parse and newDocument calls.
 */
package app.ui;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlDocumentBuilder extends ConfigurableDocumentBuilder
{
   private final DocumentBuilder builder;


   public XmlDocumentBuilder(DocumentBuilderFactory factory)
      throws ParserConfigurationException
   {
      // Throws ParserConfigurationException when the factory cannot create a builder with its
      // current settings.
      builder = factory.newDocumentBuilder();
   }


   public ElementResolver getConfig()
   {
      // Always returns null; no configuration object is kept.
      return null;
   }


   public Document parse(InputSource file) throws SAXException, IOException
   {
      return builder.parse(file);
   }


   public boolean isNamespaceAware()
   {
      return builder.isNamespaceAware();
   }


   public boolean isValidating()
   {
      return builder.isValidating();
   }


   public void setEntityResolver(EntityResolver er)
   {
      builder.setEntityResolver(er);
   }


   public void setErrorHandler(ErrorHandler eh)
   {
      builder.setErrorHandler(eh);
   }


   public Document newDocument()
   {
      return builder.newDocument();
   }


   public DOMImplementation getDOMImplementation()
   {
      return builder.getDOMImplementation();
   }
}
