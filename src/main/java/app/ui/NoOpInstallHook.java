package app.ui;

import java.util.Properties;

/**
 * Every hook does nothing, and resolveProperty always returns null.
 */
public class NoOpInstallHook implements PropertyCodec {
    public String resolveProperty(ProductContext context, Properties props) {
        return null;
    }
    public void onAfterInstall(ProductContext context, Properties props) {
    }
    public void onBeforeInstall(ProductContext context, Properties props) {
    }
}
