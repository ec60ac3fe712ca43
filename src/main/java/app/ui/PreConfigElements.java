/*
 * Holds six string constants, a root name, "LicenseServer" and "Server1" to "Server4", in a class
 * that the private constructor keeps from being instantiated.
 */
package app.ui;

public class PreConfigElements {

    public final static String ROOT = "VPInstallationPreConfig";

    public final static String LICENSE_SERVER = "LicenseServer";

    public final static String SERVER1 = "Server1";

    public final static String SERVER2 = "Server2";

    public final static String SERVER3 = "Server3";

    public final static String SERVER4 = "Server4";

    private PreConfigElements() {
    }
}
