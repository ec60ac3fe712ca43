/*
 * Loads an XML document from a file, string, URL, reader or stream into the single document slot
 * inherited from SourceLocations, and returns its XmlDocument wrapper. Every load needs the slot
 * to be empty and throws RuntimeException otherwise, so one instance holds one document until it
 * is closed. The shorter overloads pass false for recording and for source locations. Recording is
 * switched on only after the document has been set. The static parse methods load through a
 * temporary parser and close it before returning the wrapper.
 */
package app.ui;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;

public class XmlParser extends SourceLocations {

  public XmlParser() {
  }

  public XmlDocument getWrapper() {
    return super.getWrapper();
  }

  public XmlDocument loadFromFile(File file) {
    return loadFromFile(file, false, false);
  }

  public XmlDocument loadFromFile(File file, boolean recording) {
    return loadFromFile(file, recording, false);
  }

  /**
   * No exception is caught here, unlike loadFromUrl and loadFromReader, which log the failure and
   * return null.
   */
  public XmlDocument loadFromFile(File file, boolean recording, boolean sourceLocations) {
    if (hasDocument())
      throw new RuntimeException("Xml document is opened.");
    setDocument(buildDocument(file, sourceLocations));
    if (recording)
      enableRecording();
    return getWrapper();
  }

  public static XmlDocument parseFile(File file) {
    return parseFile(file, false);
  }

  public static XmlDocument parseFile(File file, boolean recording) {
    XmlParser document = new XmlParser();
    // The parser is closed only when a wrapper came back; a null result leaves it open.
    XmlDocument root = document.loadFromFile(file, recording);
    if (root != null)
      document.close();
    return root;
  }

  public XmlDocument loadFromString(String content) {
    return loadFromString(content, false, false);
  }

  public XmlDocument loadFromString(String content, boolean recording) {
    return loadFromString(content, recording, false);
  }

  public XmlDocument loadFromString(String content, boolean recording, boolean sourceLocations) {
    if (hasDocument())
      throw new RuntimeException("Xml document is opened.");
    setDocument(buildDocument(content, sourceLocations));
    if (recording)
      enableRecording();
    return getWrapper();
  }

  public static XmlDocument parseString(String content) {
    return parseString(content, false);
  }

  public static XmlDocument parseString(String content, boolean recording) {
    XmlParser document = new XmlParser();
    XmlDocument root = document.loadFromString(content, recording);
    if (root != null)
      document.close();
    return root;
  }

  public XmlDocument loadFromUrl(URL url) {
    return loadFromUrl(url, false, false);
  }

  public XmlDocument loadFromUrl(URL url, boolean recording) {
    return loadFromUrl(url, recording, false);
  }

  /**
   * The open-document check happens inside loadFromStream, so here it is caught together with I/O
   * and parse failures. It is logged as a warning and yields null instead of an exception.
   */
  public XmlDocument loadFromUrl(URL url, boolean recording, boolean sourceLocations) {
    XmlDocument document = null;
    try (InputStream stream = url.openStream()) {
      document = loadFromStream(stream, recording, sourceLocations);
    } catch (Exception e) {
      ErrorLog.warning(e);
    }
    return document;
  }

  public XmlDocument loadFromReader(Reader reader) {
    return loadFromReader(reader, false, false);
  }

  public XmlDocument loadFromReader(Reader reader, boolean recording) {
    return loadFromReader(reader, recording, false);
  }

  /**
   * The open-document check sits outside the try and still throws; anything that fails after it,
   * including parseReader, is logged and yields null.
   */
  public XmlDocument loadFromReader(Reader reader, boolean recording, boolean sourceLocations) {
    if (hasDocument())
      throw new RuntimeException("Xml document is opened.");
    XmlDocument document = null;
    try {
      setDocument(parseReader(reader, sourceLocations));
      if (recording)
        enableRecording();
      document = getWrapper();
    } catch (Exception e) {
      ErrorLog.warning(e);
    }
    return document;
  }

  public XmlDocument loadFromStream(InputStream stream) {
    return loadFromStream(stream, false, false);
  }

  public XmlDocument loadFromStream(InputStream stream, boolean recording) {
    return loadFromStream(stream, recording, false);
  }

  public XmlDocument loadFromStream(InputStream stream, boolean recording, boolean sourceLocations) {
    if (hasDocument())
      throw new RuntimeException("Xml document is opened.");
    setDocument(parseStream(stream, sourceLocations));
    if (recording)
      enableRecording();
    return getWrapper();
  }

  /**
   * If createBuilder returns null, no document is set and the wrapper is returned as getWrapper
   * gives it for an empty slot.
   */
  public XmlDocument createEmptyDocument2() {
    if (hasDocument())
      throw new RuntimeException("Xml document is opened.");

    DocumentBuilder builder = createBuilder();
    if (builder != null)
      setDocument(builder.newDocument());

    return getWrapper();
  }
}
