/*
 * An installer option panel with one checkbox. close registers shortcutCreator as a listener on
 * the installer if the box is ticked and unregisters it otherwise. When run, the listener makes
 * shortcuts: on Windows only for portable settings, into a Programs subfolder of
 * settings.getLogDir, and on Unix onto the user's Desktop folder. Both platforms prepare the
 * shortcut infos, create the shortcuts and then register them. getWindowsShortcuts and
 * getLinuxShortcuts build the entries, with names and version that depend on the installer's type.
 */
package app.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class ProductSelectorStep implements ComponentListHolder {
    private final JCheckBox enableCheckBox;
    private final Component panel;
    /**
     * One instance per step, so the add and remove calls in close refer to the same listener
     * object.
     */
    private ShortcutCreator2 shortcutCreator = new ShortcutCreator2() { 
        public void execute() { 
        	try {
                PathProvider settings = InstallerContext2.getInstance().getSettings();
                // If settings were never set, getInstallDir throws here, and the catch below logs
                // the error instead of propagating it.
                String baseDirPath = InstallerContext2.getInstance().getInstallDir().getCanonicalPath();
                
                if (ProcessLauncher.isWindows()) { 

                	// Windows shortcuts are created only in portable mode; otherwise execute
                	// returns without doing anything.
                	if (settings == null || !settings.isPortable()) {
                        return;
                    }
                    
            		ConnectionInfo[] shortcutInfos = getWindowsShortcuts();
            		// The order is prepare, then create, then register, with the .lnk extension
            		// passed to both creating and registering.
            		ComponentUtil.prepareShortcuts(baseDirPath, shortcutInfos);
            			File baseDir = settings.getLogDir(); // start menu directory
            			if (baseDir != null) {
            				 if (baseDir.exists()) {
                                 String SUBDIR = settings.getProductName();
                                 // For example, the target is <logDir>/Programs/<product name>.
                                 // Nothing is created when the base directory is missing; the case
                                 // is logged instead.
                                 File targetDir = new File(new File(baseDir.getAbsolutePath(), "Programs"), SUBDIR);
                                 String extension = ".lnk";
                                 ShortcutCreator.getInstance().createWindowsShortcuts(shortcutInfos, targetDir, extension);
                                 ComponentUtil.registerShortcuts(baseDirPath, shortcutInfos, targetDir, extension);
                             } else {
                                 ErrorLog.message(">>> Invalid Start Menu: " + baseDir);
                             }
                        }
            	} else if (ProcessLauncher.isUnix()) {
            		ConnectionInfo[] shortcutInfos = getLinuxShortcuts();
                    
                    // A null array counts as zero shortcuts, which skips all three steps.
                    int nShortcuts = (shortcutInfos == null ? 0 : shortcutInfos.length);
                    
            		// Placed under the user.home system property. A null extension is passed on
            		// when registering.
            		File targetDir = new File(System.getProperty("user.home"), "Desktop");
                    
                    if (nShortcuts > 0) {
                        ComponentUtil.prepareShortcuts(baseDirPath, shortcutInfos);
                        
                        ShortcutCreator.getInstance().createLinuxShortcuts(shortcutInfos, targetDir);
                        
                        ComponentUtil.registerShortcuts(baseDirPath, shortcutInfos, targetDir, null);
                    }
            	}
            } catch (Exception e) {
                ErrorLog.error(e);
            }
        }
    };
    
    public static ConnectionInfo[] getWindowsShortcuts() {
    	String baseFileName;
    	String version;
    	
    	ProductConfiguration installer = InstallerContext2.getInstance().getInstaller();
		// The shortcut names and versions depend only on whether the installer is the
		// BPVA installer.
		if (installer instanceof BpvaWelcomeStep) {
			baseFileName = "Orbit Product Selector";
			version = "3.1";
		} else {
			baseFileName = "Nimbus Suite Product Selector";
			version = "4.1";
		}

        // Returns a single entry. Its executable path is bin, the platform separator, the base
        // name and .exe, so for example bin\<name>.exe on Windows.
        return new ConnectionInfo[] {
                new ConnectionInfo(
                        "product_selector",
                        baseFileName + " " + version,
                        "bin" + File.separator + baseFileName + ".exe",
                        "resources/productselector.ico"
                )
        };
    } 
    
    public static ConnectionInfo[] getLinuxShortcuts() {
    	String name;
    	String fileName;
    	String version;
    	
    	ProductConfiguration installer = InstallerContext2.getInstance().getInstaller();
		if (installer instanceof BpvaWelcomeStep) {
			name = "Orbit Product Selector";
			fileName = "Orbit_Product_Selector";
			version = "3.1";
		} else {
			name = "Nimbus Suite Product Selector";
			fileName = "Nimbus_Suite_Product_Selector";
			version = "4.1";
		}

        // Returns a single entry with no icon. The desktop file name joins the underscored name
        // and the version with an underscore and ends in .desktop.
        return new ConnectionInfo[] {
                new ConnectionInfo(
                        "product_selector",
                        name + " " + version,
                        fileName + "_" + version + ".desktop",
                        null
                )
        };
    } 
    
    public ProductSelectorStep() {
        JComponent panel = new UpdateLegendPanel("Product Selector (for floating license)");
        
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        JCheckBox enableCheckBox = new FocusScrollCheckBox("Enable Product Selector");
        enableCheckBox.setOpaque(false);
        panel.add(enableCheckBox);
        
        this.enableCheckBox = enableCheckBox;
        this.panel = panel;
    }
    
    public boolean isReady() {
        // Ready only on Windows or Unix, and only when settings exist and are portable.
        if (ProcessLauncher.isWindows() || ProcessLauncher.isUnix()) {
            PathProvider settings = InstallerContext2.getInstance().getSettings();
            return (settings != null && settings.isPortable());
        } else {
            return false;
        }
    }
    
    public Component getView() {
        return this.panel;
    }
    
    public void reset() {
    }
    
    public void refresh() {
    }
    
    public boolean applyChoices(String[] parameterValues, Component[] components) {
        // There are no parameters to check, so any input is accepted.
        return true;
    }

    public void close() { 
        // Requires the installer to be set on InstallerContext2; otherwise this throws a
        // NullPointerException.
        if (enableCheckBox.isSelected()) {
            InstallerContext2.getInstance().getInstaller().addListener(shortcutCreator);
        } else {
            InstallerContext2.getInstance().getInstaller().removeListener(shortcutCreator);
        }
    }


    
}
