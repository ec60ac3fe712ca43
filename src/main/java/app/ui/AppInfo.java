package app.ui;

public class AppInfo extends SourceContentElement
  {
    public static final String APPINFO_NAME
	  = "appinfo";
    /**
     * Built once when the class loads from namespacePrefix, so a later change to namespacePrefix has no
     * effect here.
     */
    public static String APPINFO_PATH
	  = new StringBuffer()
		.append(AppInfo.namespacePrefix)
		.append
		    ("appinfo")
		.toString();

    public AppInfo(DomElement node)
      { super(node);
      }
  }
