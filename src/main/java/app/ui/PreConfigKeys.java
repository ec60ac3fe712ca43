/*
 * Holds three key constants, "host", "port" and "accessCode", in a class that can't be
 * instantiated.
 */
package app.ui;

public class PreConfigKeys {

    public final static String HOST = "host";

    public final static String PORT = "port";

    public final static String ACCESS_CODE = "accessCode";

    private PreConfigKeys() {
    }
}
