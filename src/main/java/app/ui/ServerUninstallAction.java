/*
 * install4j uninstall action. Its constructor calls InstallerLogger.createLogger and stores the
 * subclass's ProductConfiguration in the shared InstallerContext2 singleton. uninstall later reads
 * that configuration back, uninstalls every product's components, and then deletes each product's
 * shortcuts.
 */
package app.ui;

import com.install4j.api.actions.AbstractUninstallAction;
import com.install4j.api.context.UninstallerContext;

public abstract class ServerUninstallAction extends AbstractUninstallAction
  {

    
    public ServerUninstallAction()
      {
        InstallerLogger.createLogger("server_uninstaller", 
	    ".log");
	InstallerContext2 context = InstallerContext2.getInstance();
	// createRegistry is abstract and called from this constructor, so the subclass version runs
	// before the subclass's own field initializers.
	context.setInstaller(createRegistry());
      }

    public abstract ProductConfiguration createRegistry();

    
    public final boolean uninstall(UninstallerContext context)
      {
        try
	  {
                InstallerContext2 installerContext = InstallerContext2.getInstance();
              installerContext.setSettings(new InstallerDirectoryProvider(context));
              ProductConfiguration
	      registry = installerContext.getInstaller();
	    ProductContext[] products = registry.getProducts();
            // Components of all products are removed before any shortcuts are deleted.
            ComponentUtil.uninstallComponents(products);
              for (ProductContext product : products) {
                  ShortcutUtil.deleteShortcuts(product);
              }
	  }
	catch (Exception e)
	  {
	    ErrorLog.log(e);
	  }
	// Any exception is logged, and the step still reports success.
	return true;
      }

    
    public final int getPercentOfTotalInstallation()
      { return 0;
      }
  }
