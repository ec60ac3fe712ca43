package app.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * XML/SGML Character printer.
 * 
 * This class handles rendering a DOM into a Stream or File
 * using a default or provided encoding.
 */
public class XmlWriter2 extends
        XmlFormatter
{
    /** Default encoding. */
    private static final String ENCODING =
            "UTF-8";

    /** Line separator string used for printing return characters. */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public XmlWriter2()
    {
    	this(true);
    }

    private boolean indent = true;
    
    public XmlWriter2(boolean indent)
    {
    	this.indent = indent;
    	if (!this.indent)
    	{
    		this.setIndentUnit( "" );
    	}
    }
    
    /**
	 * Returns the current depth when indenting, otherwise 0.
	 */
	public int getDepth()
	{
		return indent? super.getDepth() : 0;
	}

    /**
     * Return the newline string used when rendering the document
     * stream.
     */
    public String getNewline()
    {
        return indent? LINE_SEPARATOR : "";
    }

    // end tag
    /**
     * Print an ending tag.
     *
     * @param node The Element being styled
     * @param depth The current level of style to apply
     */
    public void writeEndTag(Node node,
            int depth)
    {
        setDepth( getDepth() - 1);
        
    	boolean textOnly = false;
    	if ( depth == 1 && node.getFirstChild() instanceof Text )
    	{
    		Text text = (Text) node.getFirstChild();
    		if (text.getNodeType()==Node.TEXT_NODE && text.getData() != null && ( text.getLength() > 0 ))
    		{
    			textOnly = true;
    		}
    	}
    	
        // This is an entire terminating tag; no more children for
        // any level greater than ZERO.

        if (depth > 0)
        {
        	if (!textOnly)
        	{
        		output.append(getNewline());
        		output.append(indentString(getDepth()));
        	}
            
            output.append("</");
            output.append(node.getNodeName());
            output.append(">");
        }
    }

    /**
     * Print a comment entity.
     *
     * @param node node containing the comment data.
     */
    public void writeComment(Node node)
    {
        if (getDepth() > 0)
        {
            output.append("\n");
        }
        output.append(indentString(getDepth()));
        
        setDepth( getDepth() + 1);
        output.append("<!--");
        output.append(node.getNodeValue());
        output.append("-->");
        output.append(getNewline());
        setDepth( getDepth() - 1);
    }
    
    /**
     * Generate an XML representation of the specified XML document on
     * the specified stream, emitting the result using the default encoding,
     * <code>"UTF-8"</code>.
     *
     * @param doc {@link XmlDocument} to render.
     * @param ostream {@link OutputStream} stream to output to.
     */
    public void write(XmlDocument doc, OutputStream ostream)
    {
        write(doc, ostream, ENCODING);
    }

    /**
     * Generate an XML representation of the specified XML document on
     * the specified stream, using the specified encoding. Errors are logged.
     *
     * @param doc {@link XmlDocument} to render.
     * @param ostream {@link OutputStream} stream to output to.
     * @param encoding    Encoding for this XML document.
     */
    public void write(XmlDocument doc,
            OutputStream ostream,
            String encoding)
    {
    	try
    	{
    		writeEncoded(doc, ostream, encoding);
    	}
    	catch (Throwable t)
    	{
    		ErrorLog.error( t );
    	}
    }


	/**
     * Generate an XML representation of the specified XML document on
     * the specified stream, using the specified encoding.
     *
     * @param doc {@link XmlDocument} to render.
     * @param ostream {@link OutputStream} stream to output to.
     * @param encoding    Encoding for this XML document.
     *
     * @exception java.io.UnsupportedEncodingException Produced if the specified
     *     encoding is not supported.
     * @exception java.io.IOException Produced if any other I/O error occurs
     *      during this process.
     */
    public void writeEncoded(XmlDocument doc,
            OutputStream ostream,
            String encoding)
            throws UnsupportedEncodingException, IOException
    {
        setEncoding(encoding);
        
        String s = serialize( doc );
        setSource( (XmlDocument) null );
 
        OutputStreamWriter w = new OutputStreamWriter( ostream, encoding );
        w.write( s );
        w.flush();
    }

    /**
     * Generate an XML representation of the specified XML document in
     * the specified file, emitting the result using the default encoding,
     * <code>"UTF-8"</code>.
     *
     * @param doc {@link XmlDocument} to render.
     * @param file file to write to.
     */
    public void write(XmlDocument doc, File file)
    {
        write(doc, file, ENCODING);
    }

    /**
     * Generate an XML representation of the specified XML document in
     * the specified file, emitting the result using the specified encoding.
     * Errors are logged.
     *
     * @param doc {@link XmlDocument} to render.
     * @param file file to write to.
     * @param encoding    Encoding for this XML document.
     */
    public void write(XmlDocument doc, File file, String encoding)
    {
       	try
    	{
    		FileOutputStream fos = new FileOutputStream( file );
    		try
    		{
    			write(doc, fos, encoding );
    		}
    		catch (Throwable t)
    		{
    			ErrorLog.error(t);
    		}
    		fos.close();
    	}
       	catch (Throwable t)
    	{
    		ErrorLog.error(t);
    	}
    }

	public String escape(String s)
	{
		StringBuffer str = new StringBuffer();
		int len = (s != null) ? s.length() : 0;
		for (int i = 0; i < len; i++)
		{
			char ch = s.charAt(i);
			switch (ch)
			{
				case '<' :
				{
					str.append("&lt;");
					break;
				}
				case '>' :
				{
					str.append("&gt;");
					break;
				}
				case '&' :
				{
					str.append("&amp;");
					break;
				}
				case '"' :
				{
					str.append("&quot;");
					break;
				}
				/**
				 * Special characters.
				 */
				case '\r' :
				case '\n' :
				case '\t' :
				{
					if (escapeText)
					{
						str.append("&#");
						str.append(Integer.toString(ch));
						str.append(';');
						break;
					}
					// else, default append char
				}
				default :
				{
					str.append(ch);
				}
			}
		}
		
		// escape invalid characters
		return escapeInvalidCharacters( str.toString() );
	}
	
	/**
	 * Escape characters that are not valid in XML:
	 * 
	 * | 0x9 | 0xa | 0xd | [0x20 to 0xd7ff] | [0xe000 to 0xfffd] | [0x10000 to 0x10ffff]
	 * 
	 * @return translated strings if need
	 */
	public static String escapeInvalidCharacters( String s )
	{
		try
		{
			if (s == null) return "";
			
			StringBuffer b = new StringBuffer( s.length() );
			
			int len = s.length();
			for (int i = 0; i < len; i++)
			{
				char ch = s.charAt(i);
				boolean valid = 
					ch == 0x9 || ch == 0xa || ch == 0xd
					| (ch >= 0x20 && ch <= 0xd7ff) 
					| (ch >= 0xe000 && ch <= 0xfffd)
					| (ch >= 0x10000 && ch <= 0x10ffff)
					| (Character.isHighSurrogate(ch) && i + 1 < len && Character.isLowSurrogate(s.charAt(i + 1)))
					| (Character.isLowSurrogate(ch) && i > 0 && Character.isHighSurrogate(s.charAt(i - 1)));
	
				if (!valid)
				{
					String s1 = "0000" + Integer.toString( ch, 16 );
					
					// write the character as a \\uXXXX sequence
					b.append("\\u" + s1.substring( s1.length() - 4, s1.length()));		
				}
				else
				{
					b.append(ch);
				}
			}
			
			return b.toString();
		}
		catch (Throwable t)
		{
			ErrorLog.error( t );
			return s;
		}
	}}
