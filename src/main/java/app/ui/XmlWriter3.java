/*
 * Serializes an XmlDocument to text with the inherited formatter and writes it to a stream or
 * file, in UTF-8 by default. write and writeFile log any failure instead of throwing, while
 * writeEncoded lets encoding and I/O errors reach the caller. escape replaces markup characters
 * with entities for the formatter.
 */
package app.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class XmlWriter3 extends XmlFormatter {

    private static final String DEFAULT_ENCODING = "UTF-8";
    
    public void write(XmlDocument doc, OutputStream out)
    {
	write(doc, out, DEFAULT_ENCODING);
    }
    
    public void write(XmlDocument doc, OutputStream out, String encoding)
    {
	try
	{
	    writeEncoded(doc, out, encoding);
	}
	catch(Throwable ex)
	{
	    ErrorLog.message(ex);
	}
    }
    
    public void writeEncoded(XmlDocument doc, OutputStream out, String encoding)
    	throws UnsupportedEncodingException, IOException
    {
    	setEncoding(encoding);
    	String stext = serialize(doc);
    	setSource((XmlDocument)null);
    	// The writer is flushed but not closed, so the caller's stream stays open.
    	OutputStreamWriter w = new OutputStreamWriter(out, encoding);
        w.write(stext);
        w.flush();
    }
    
    public void writeFile(XmlDocument doc, File file)
    {
	writeFile(doc, file, DEFAULT_ENCODING);
    }
    
    public void writeFile(XmlDocument doc, File file, String encoding)
    {
	try
	{
	    FileOutputStream out = new FileOutputStream(file);
	    try
	    {
		write(doc, out, encoding);
	    }
	    catch(Throwable ex)
	    {
		ErrorLog.message(ex);
	    }
	    // The inner catch absorbs everything from write, so close runs whenever the file was
	    // opened.
	    out.close();
	}
	catch(Throwable ex)
	{
	    ErrorLog.message(ex);
	}
    }
    
    @Override
    public String escape(String s)
    {
        StringBuffer sb = new StringBuffer();
        // A null input yields an empty string.
        int len = (s != null) ? s.length() : 0;
        for(int i=0; i<len; i++)
        {
            char ch = s.charAt(i);
            switch(ch)
            {
		case '<':
		    sb.append("&lt;");
		    break;
		case '>':
		    sb.append("&gt;");
		    break;
		case '&':
		    sb.append("&amp;");
		    break;
		case '"':
		    sb.append("&quot;");
		    break;
		
		case '\r':
		case '\n':
		case '\t':
		    // With escapeText on, CR, LF and tab become numeric references, so '\n' becomes
		    // "&#10;"; otherwise they are copied unchanged.
		    if(escapeText)
		    {
				sb.append("&#");
				sb.append(Integer.toString(ch));
				sb.append(';');
		    }
		    else
		    	sb.append(ch);
		    break;
		    
		default:
		sb.append(ch);
            }
        }

        return sb.toString();
    }

}
