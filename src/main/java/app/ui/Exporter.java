package app.ui;

import java.io.OutputStream;

/**
 * Utility class for exporting a DOM tree.
 */
public class Exporter
{
  /**
   * Export a DOM tree to an output stream.
   * 
   * @param parser The parser that contains the document to export.
   * @param os The stream to write to.
   * @param formatted True to write a formatted (indented) document; false
   *          otherwise.
   * @param encoding The output encoding.
   * 
   * @return true if the document was written, false otherwise.
   */
  public static boolean exportToStream(XmlParser parser, OutputStream os,
      boolean formatted, String encoding)
  {
    // Any failure, including an Error, is logged and reported as false rather than thrown.
    boolean succeed = false;

    try
    {
      XmlWriter2 xs = new XmlWriter2(formatted);
      xs.setEncoding(encoding);
      // The encoding is passed both to the writer and to writeEncoded.
      xs.writeEncoded(parser.getWrapper(), os, encoding);
      succeed = true;
    }
    catch (Throwable t)
    {
      ErrorLog.error(t);
    }

    return succeed;
  }
}
