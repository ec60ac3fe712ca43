/*
 * Holds edition names, Visual Studio folder names and groups of editions, plus two helpers. One
 * helper maps an edition name to its two-letter code, and the other inserts that code into a
 * product key.
 */
package app.ui;

public class ProductNames {

    public static final String VS_DIR_NAME = "visualstudio";
    public static final String VS2005_DIR_NAME = "visualstudio_2005";
    public static final String VS2008_DIR_NAME = "visualstudio_2008";

    public static final String ALL_EDITIONS[] = { "Enterprise", "Professional", "Standard", "Modeler", "Personal", "Community", "Viewer" };
    public static final String EDITIONS_WITH_NET[] = { "Professional", "Java", ".NET", "PHP", "Viewer" };
    public static final String EDITIONS_JAVA[] = { "Professional", "Java", "Viewer" };
    public static final String EDITIONS_DOTNET[] = { "Professional", ".NET", "Viewer" };
    public static final String EDITIONS_ANIMACIAN[] = { "Animacian", "Analyst", "Modeler", "Viewer" };
    public static final String EDITIONS_STANDARD[] = { "Professional", "Standard", "Viewer" };

    /**
     * Each row pairs an edition name with its code; getEditionCode reads column 0 for the name and
     * column 1 for the code.
     */
    private static final String EDITION_CODES[][] = { { "Enterprise", "ee" }, { "Professional", "pe" }, { "Standard", "se" }, { "Animacian", "an" },
        { "Analyst", "ae" }, { "Modeler", "me" }, { "Personal", "le" }, { "Community", "ce" }, { "Java", "je" }, { ".NET", "ne" }, { "PHP", "he" },
        { "Viewer", "ve" } };

    /**
     * Searches the table from the end, so if a name ever appeared twice the later row would win.
     * For example, "Standard" gives "se". An unknown name returns null, and a null edition throws
     * NullPointerException.
     */
    public static String getEditionCode(String edition) {
        for (int i = EDITION_CODES.length - 1; i >= 0; i--)
            if (edition.equals(EDITION_CODES[i][0]))
                return EDITION_CODES[i][1];
        return null;
    }

    /**
     * Examples with editionCode "pe": "sdeX" becomes "sdepeX", "dbvaX" becomes "dbvapeX", any
     * "vpts" key becomes "vptsc", "vpfls" keys stay unchanged, and "abc" becomes "abcpe". The
     * null-code check applies only to keys that match none of the four prefixes.
     */
    public static String appendEditionSuffix(String productKey, String editionCode) {
        String newKey;
        if (productKey.startsWith("sde"))
            newKey = (new StringBuffer()).append("sde").append(editionCode).append(productKey.substring(3)).toString();
        else
         if (productKey.startsWith("dbva"))
            newKey = (new StringBuffer()).append("dbva").append(editionCode).append(productKey.substring(4)).toString();
        else
         if (productKey.startsWith("vpts"))
            newKey = "vptsc";
        else
         if (productKey.startsWith("vpfls"))
            newKey = productKey;
        else
         if (editionCode == null)
            newKey = productKey;
        else
            newKey = (new StringBuffer()).append(productKey).append(editionCode).toString();
        return newKey;
    }

}
