/*
 * Accepts directories and files whose last extension, lowercased, has been registered through the
 * constructors or addExtension. Extensions are stored lowercased as Hashtable keys, so duplicates
 * collapse and matching ignores letter case on both sides. getDescription builds its text lazily
 * and caches it in fullDescription. Each setter that can change that text resets the cache to null
 * so that the next call rebuilds it.
 */
package app.ui;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter
  {
    private static String typeUnknownText = "Type Unknown";

    
    private static String hiddenFileText = "Hidden File";

    
    /**
     * Maps each lowercased extension to this filter; only the keys are read, for lookup and for
     * the description list.
     */
    private Hashtable filters;

    
    private String description;

    
    /**
     * Cached result of getDescription; null means it must be rebuilt on the next call.
     */
    private String fullDescription;

    
    /**
     * When true, getDescription appends the extension list in parentheses to the description.
     */
    private boolean useExtensionsInDescription;

    
    public ExtensionFileFilter()
      {
        this(new String[0], (String) null);
      }

    
    public ExtensionFileFilter(String extension)
      {
        this(extension, null);
      }

    
    public ExtensionFileFilter(String extension,
                               String description)
      {
        this(new String[]
	    {
	      extension
            }, description);
      }

    
    public ExtensionFileFilter(String[] extensions)
      {
        this(extensions, null);
      }

    
    public ExtensionFileFilter(String[] extensions,
                               String description)
      {
        super();
	useExtensionsInDescription = true;
	 // Throws NullPointerException if the array is null; the no-argument constructor passes an
	 // empty array, so no extension is added.
	 filters = new Hashtable(extensions.length);
	 for (int count = 0; count < extensions.length; count++)
	   addExtension(extensions[count]);
	 setDescription(description);
      }

    
    public boolean accept(File file)
      {
        if (file != null)
          {
	    if (file.isDirectory ())
	      return true;
            String extension = getExtension(file);
            // A file is accepted only if its name has an extension and that lowercased extension
            // is a registered key; for example "Report.TXT" gives "txt" and matches a filter built
            // with "Txt".
            if (extension != null && filters.get(getExtension(file)) != null)
              return true;
          }
        return false;
      }

    
    public String getExtension(File file)
      {
        if (file != null)
          {
            String extension = file.getName();
            int index = extension.lastIndexOf('.');
            // The dot must be neither the first nor the last character: ".profile" and "name."
            // both yield null, while "a.tar.gz" yields "gz".
            if (index > 0 && index < extension.length() - 1)
              return extension.substring(index + 1)
		  .toLowerCase();
          }
        return null;
      }

    
    public void addExtension(String extension)
      {
        if (filters == null)
          filters = new Hashtable(5);
        // Only the key matters; Hashtable refuses null values, so the filter itself is stored. A
        // null extension throws NullPointerException at toLowerCase.
        filters.put(extension.toLowerCase(), this);
        fullDescription = null;
      }

    
    public String getDescription()
      {
        if (fullDescription == null)
          {
            // With extensions hidden, a non-null description is used as it is; a null description
            // always gets the extension list, whatever the flag says.
            if (description != null && !isShowExtensions())
              fullDescription = description;
            else
	      {
                if (description != null)
		  fullDescription = description;
		else
		  fullDescription = "";
		// If the description is null, the text holds only the extension list.
		fullDescription = new StringBuffer()
		    .append(fullDescription)
		    .append(description != null ? " (" : "(")
		    .toString();
                // Hashtable key order is undefined, so the list may not follow insertion order:
                // "Text" with txt and log gives "Text (.txt, .log)" or "Text (.log, .txt)", and
                // with no extensions it gives "Text ()".
                Enumeration ks = filters.keys();
		if (ks.hasMoreElements ())
		  {
                    fullDescription = new StringBuffer()
			.append(fullDescription)
			.append(".")
			.append((String) ks.nextElement ())
			.toString();
                    while (ks.hasMoreElements ())
		      fullDescription = new StringBuffer()
                      .append(fullDescription)
		      .append(", .")
                      .append((String) ks.nextElement ())
            .toString();
		  }
                fullDescription = new StringBuffer()
		    .append(fullDescription)
		    .append(")")
		    .toString();
	      }
	  }
        return fullDescription;
      }

    
    public void setDescription(String description)
      {
        this.description = description;
        fullDescription = null;
      }

    
    public void setShowExtensions(boolean showing)
      {
        useExtensionsInDescription = showing;
        fullDescription = null;
      }

    
    public boolean isShowExtensions()
      {
        return useExtensionsInDescription;
      }
  }
