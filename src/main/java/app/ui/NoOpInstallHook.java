package app.ui;

import java.util.Properties;

/**
 * Every hook does nothing, and getEdition always returns null.
 */
public class NoOpInstallHook implements PropertyCodec {
    public String getEdition(ProductContext context, Properties props) {
        return null;
    }
    public void putEdition(ProductContext context, Properties props) {
    }
    public void removeEdition(ProductContext context, Properties props) {
    }
}
