// Stand-in for the licence-archive decoder, which is not in this tree. It decodes nothing: every
// call fails, so no archive passes LicenseServerChecker.isValidLicenseArchive through it.
package app.ui;

public class ByteDecoder {

    public static byte[] decode(byte[] data) {
        throw new UnsupportedOperationException("No licence-archive decoder in this build");
    }
}
