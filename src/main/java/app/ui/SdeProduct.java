/*
 * Abstract base for a product descriptor that supplies install metadata. That metadata covers a
 * description built from "SDE for " and the serializer's name, fixed help and guide file pairs,
 * and shortcut lists for Windows and Linux. Each shortcut list is assembled in an ArrayList and
 * copied into an array. Both lists end with the same four user-guide entries from
 * createUserGuideEntries, which differ only in the title prefix passed in. Subclasses supply
 * getDesktopName, which names the Linux .desktop launcher; the product is always included and
 * selectable by default.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;

public abstract class SdeProduct extends AbstractFileFormat
  {
    public SdeProduct(String pkg, String productName,
                      String version, String vendorId,
                      Icon icon,
		      String[] extensions,
		      String primaryExt,
                      FileSource serializer)
      {
        // The description passed up is "SDE for " followed by serializer.getName2(); a null
        // serializer throws NullPointerException here.
        super(pkg, productName,
                version, vendorId,
                new StringBuffer().append("SDE for ").append
		    (serializer.getName2()).toString(),
		  icon,
		extensions, primaryExt, serializer);
      }

    /**
     * Replaces the first three characters of expression with "SDE", a space and parameter, without
     * checking what those characters are: ("SDE Java", "Pro") gives "SDE Pro Java". If expression
     * is shorter than three characters, substring throws; the error is logged and the result
     * becomes expression, a space, then parameter.
     */
    public String combineTitle(String expression,
                             String parameter)
      {
        String a;
	try
	  {
	    String pre = "SDE";
	    a = new StringBuffer().append(pre).append(" ").append(parameter).append
		    (expression.substring(pre.length()))
		    .toString();
	  }
	catch (Exception e)
	  {
	    a
	      = new StringBuffer()
		.append(expression)
		.append(" ")
		.append(parameter)
		.toString();
	    ErrorLog.log(e);
	  }
	return a;
      }

    public final boolean isIncluded()
      { return true;
      }

    /**
     * Each row is a pair of relative paths; the second path in the row sits under lib/.
     */
    public String[][] getHelpFiles()
      {
        return
            new String[][]
            {{
                "sde-java/javasde-help.jar", "lib/javasde-help.jar"
            }};
      }

    /**
     * Two rows, one per PDF guide part; in each row, the second path is the first prefixed with
     * "doc/".
     */
    public String[][] getGuideFiles()
      {
        return
            new String[][]
            {{
                "sde-java/sde-java_users_guide_part_1.pdf",
                                      "doc/sde-java/sde-java_users_guide_part_1.pdf"
            }, {
                "sde-java/sde-java_users_guide_part_2.pdf",
                                      "doc/sde-java/sde-java_users_guide_part_2.pdf"
            }};
      }

    /**
     * Zipped HTML counterparts of getGuideFiles, with the same row order and the same "doc/"
     * prefix rule.
     */
    public String[][] getGuideHtmlFiles()
      {
        return
            new String[][]
            {{
                "sde-java/sde-java_users_guide_part_1_html.zip",
                                      "doc/sde-java/sde-java_users_guide_part_1_html.zip"
            }, {
                "sde-java/sde-java_users_guide_part_2_html.zip",
                                      "doc/sde-java/sde-java_users_guide_part_2_html.zip"
            }};
      }

    public final boolean isSelectableByDefault()
      { return true;
      }

    public abstract String getDesktopName();

    public ConnectionInfo[] getWindowsShortcuts()
      {
        // Title: the display name with each "/" replaced by " and ", then the settings name and "
        // Edition"; "A/B" with settings name "Pro" gives "A and B Pro Edition".
        String s
	  = new StringBuffer()
	    .append(getDisplayName().replaceAll
		  ("/",
		   " and "))
	    .append(" ")
	    .append(getSettings().getName())
	    .append(" Edition")
	    .toString();
	// The Windows list holds, in order, the launcher, the uninstaller, then the four guide
	// entries: six in all.
	Collection v = new ArrayList();
	v.add(new ConnectionInfo(new StringBuffer()
		                          .append(getName())
		                          .append("_launcher")
		                          .toString(),
		                      s,
		                      new StringBuffer()
		                      .append(getLauncherName())
		                      .append(".exe")
		                      .toString(),
		                      new StringBuffer()
		                      .append(resourcesDir)
		                      .append("sde.ico")
		                      .toString()));
	// The uninstaller name is the uninstall menu prefix followed by the same title, and its exe name
	// is built from the product id.
	v.add(new ConnectionInfo(new StringBuffer()
		                          .append(getName())
		                          .append("_uninstaller")
		                          .toString(),
		                      new StringBuffer()
		                      .append(uninstallDir)
		                      .append(s)
		                      .append(" Uninstaller")
		                      .toString(),
		                      new StringBuffer()
		                      .append(uninstallerDir)
		                      .append("uninstall_")
		                      .append(getName())
		                      .append(".exe")
		                      .toString(),
		                      new StringBuffer()
		                      .append(resourcesDir)
		                      .append("uninstall.ico")
		                      .toString()));
	// Windows guide entries take documentationDir as their title prefix, where the Linux list uses
	// suiteDocumentationDir. createUserGuideEntries always returns four entries, so guideCount is
	// 4 here.
	ConnectionInfo[] guideShortcuts = createUserGuideEntries(documentationDir);
	int guideCount = guideShortcuts == null ? 0 : guideShortcuts.length;
	for (int count = 0; count < guideCount; count++)
	  v.add(guideShortcuts[count]);
	// Copying into a presized array gives the typed ConnectionInfo[] result.
	ConnectionInfo[] shortcuts
	  = new ConnectionInfo[v.size()];
	v.toArray(shortcuts);
	return shortcuts;
      }

    /**
     * Desktop entries: one launcher named after getDesktopName plus ".desktop", with no icon,
     * followed by the four guide entries.
     */
    public ConnectionInfo[] getLinuxShortcuts()
      {
        // Same title rule as the Windows list, but without the settings name and edition suffix.
        String s
	  = (getDisplayName().replaceAll
		 ("/",
		  " and "));
	String shortName = getDesktopName();
	Collection v = new ArrayList();
	v.add(new ConnectionInfo(getName(),
                                  s,
                                  new StringBuffer()
                                  .append(shortName)
                                  .append(".desktop")
                                  .toString(),
	                           null));
	ConnectionInfo[] guideShortcuts
	  = createUserGuideEntries(suiteDocumentationDir);
	int guideCount
	  = guideShortcuts == null ? 0 : guideShortcuts.length;
	for (int count = 0; count < guideCount; count++)
	  v.add(guideShortcuts[count]);
	ConnectionInfo[] shortcuts
	  = new ConnectionInfo[v.size()];
	v.toArray(shortcuts);
	return shortcuts;
      }

    /**
     * Builds four entries in fixed order: PDF part I, PDF part II, HTML part I, HTML part II. Each
     * id is getName() plus a suffix such as "_userguide_pdf_1". Each title is prefix, "SDE for ",
     * getTitle() and the part label, so prefix "Docs/" and title "Java" give "Docs/SDE for Java
     * User's Guide Part I". Each path is under docDir plus "sde-java" and the platform separator,
     * and each icon is pdf.ico or html.ico under resourcesDir. HTML entries point to index.html in
     * a folder named like the getGuideHtmlFiles archive, without ".zip".
     */
    private ConnectionInfo[] createUserGuideEntries(String prefix)
      {
        return new ConnectionInfo[]
	  {
	      new
	      ConnectionInfo(new StringBuffer()
	                     .append(getName())
	                     .append("_userguide_pdf_1")
	                     .toString(),
	                     new StringBuffer()
		             .append(prefix)
		             .append("SDE for ")
		             .append(getTitle())
		             .append
   		                 (" User's Guide Part I")
		             .toString(),
	                     new StringBuffer()
		             .append(docDir)
		             .append("sde-java")
		             .append
   		                 (File.separator)
		             .append
   		                 ("sde-java_users_guide_part_1.pdf")
		             .toString(), new StringBuffer()
	                     .append(resourcesDir)
	                     .append("pdf.ico")
	                     .toString()),
	      new
	      ConnectionInfo
	      (new StringBuffer()
	       .append(getName())
	       .append("_userguide_pdf_2")
	       .toString(),
	       new StringBuffer()
	       .append(prefix)
	       .append("SDE for ")
	       .append(getTitle())
	       .append
   		   (" User's Guide Part II") 		   
	       .toString(),
	       new StringBuffer()
	       .append(docDir)
	       .append
   		   ("sde-java")
	       .append(File.separator)
	       .append
   		   ("sde-java_users_guide_part_2.pdf")
	       .toString(), new StringBuffer()
	      .append(resourcesDir)
	      .append("pdf.ico")
	      .toString()),
	      new
	      ConnectionInfo(new StringBuffer()
	                     .append(getName())
	                     .append("_userguide_html_1")
	                     .toString(),
	                     new StringBuffer()
		             .append(prefix)
		             .append("SDE for ")
		             .append(getTitle())
		             .append
   		                 (" User's Guide Part I (html)")
		             .toString(),
	                     new StringBuffer()
		             .append(docDir)
		             .append("sde-java")
		             .append
   		                 (File.separator)
		             .append
		                 ("sde-java_users_guide_part_1_html")
		             .append
   		                 (File.separator)
		             .append("index.html")
		             .toString(), new StringBuffer()
	                     .append(resourcesDir)
	                     .append("html.ico")
	                     .toString()),
	      new
	      ConnectionInfo(new StringBuffer()
	                     .append(getName())
				  .append("_userguide_html_2")
	                     .toString(),
	                     new StringBuffer()
				  .append(prefix)
				  .append("SDE for ")
				  .append(getTitle())
				  .append
   		                      (" User's Guide Part II (html)")
	                     .toString(),
	                     new StringBuffer()
				  .append(docDir)
				  .append("sde-java")
				  .append
   		                      (File.separator)
				  .append
   		                      ("sde-java_users_guide_part_2_html")
				  .append
   		                      (File.separator)
				  .append("index.html")
	                     .toString(),
	                     new StringBuffer()
	                           .append(resourcesDir)
	                           .append("html.ico")
	                           .toString())};
      }
  }
