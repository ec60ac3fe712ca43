/*
 * Starts the automatic update flow. run stores the wizard in the shared InstallerContext2
 * singleton. initialize then reads the product back from that singleton, sets the display prefix
 * and registers a fresh UpdateContext as the installer. Finally it hands a fixed list of steps to
 * a ProgressNavigator.
 */
package app.ui;

import java.io.File;

public class AutoUpdateRunner
{
    /**
     * A relative folder under resources, built with the platform separator so it is valid on every
     * system.
     */
    public static final String AUTO_UPDATE_TEMP_DIR = "resources" + File.separator + "com.vp.autoupdate.temp";

    public static void run(InstallContext2 wizard)
    {
        new AutoUpdateRunner(wizard);
    }
    
    private AutoUpdateRunner(InstallContext2 wizard)
    {
        // The wizard must be stored before initialize runs, because initialize reads the product
        // through the singleton and not from this parameter.
        InstallerContext2.getInstance().setWizard(wizard);
        initialize();
    }

    private void initialize()
    {
        UpdateProduct product = InstallerContext2.getInstance().getWizard().getProduct();
        String prefix = product.getInstallPath();
        // If there is no install path, the absolute install directory path is used as the prefix.
        if (prefix == null || prefix.length() == 0)
            prefix = InstallerContext2.getInstance().getInstallDir().getAbsolutePath();
        ItemGroup.setDisplayPrefix(prefix);
        UpdateContext settings = new UpdateContext(product.getTitle());
        InstallerContext2.getInstance().setInstaller(settings);

        ComponentUtil.refresh(settings.getProducts());
    
        ComponentLifecycle[] comps =
        {
            new ServerChooser(),        
            new AutoUpdateTask(),
            new CheckChangesTask(false),
            new AddedItemsMerger(),
            new UpdateAction(),
            new LicenseUpdateTask()
        };
        new ProgressNavigator( comps ).start();
    }
    
}
