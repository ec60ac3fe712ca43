/*
 * Wizard step for the Business Process Visual ARCHITECT installation that registers one product
 * and its panel factory, installs it, and cleans it up. initialize builds the product pair,
 * attaches a factory that makes the product panel, and marks the product's settings ready.
 * deactivate installs when the settings are ready, saves the workspace settings, and on
 * non-Windows systems runs chmod on the bundled scripts. activate clears installed files unless
 * the step is disposed and the settings are still ready. The ready flag set in initialize is what
 * lets deactivate install.
 */
package app.ui;

import com.vp.platform.installer.action.PostInstallAction;

import javax.swing.Icon;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class BpvaWelcomeStep extends ProductConfiguration {

    public BpvaWelcomeStep() {
        // Passes the window title and two icon resource paths up, then calls start() so the step
        // begins as soon as it is built.
        super("Business Process Visual ARCHITECT Installation", "icon/VPLogo.png", "icon/BPVASuite_frame.png");
        start();
    }

    public String getTypeName() {
        return null;
    }

    public final void initialize() {
        // The context and the split-pane object are registered together, and the factory below is
        // keyed by the same context.
        BpvaProduct splitPane = new BpvaProduct();
        ProductContext context = new BpVaProduct();
        addProduct(context, splitPane);
        Icon icon = ResourceLoader.getDefault().loadResourceIcon("icon/BPVATitle.png");
        // The icon is loaded once and captured here, so every panel this factory creates gets the
        // same title icon; true is passed as the panel's third argument.
        registerHandler(context, new HandlerFactory() {
            public ComponentListHolder create(ComponentSettings data) {
                return new ProductPanel2(data, icon, true);
            }
        });
        ComponentSettings connectsys = context.getSettings();
        // Marking the settings ready here is what makes deactivate call install later.
        connectsys.setReady(true);
    }

    /**
     * Installs the selected product and writes the workspace and proxy settings of the
     * configuration page into the install directory, then on non-Windows systems marks the
     * bundled shell scripts as executable by the owner.
     */
    public void deactivate(ProductContext context) {
        ComponentSettings connectsys = context.getSettings();
        // Install runs only while the settings are ready. The workspace save below runs either
        // way.
        if (connectsys.isReady())
            ProductActions.install(context);
        PostInstallAction.saveWorkspaceSettings(getCallback(), InstallerContext2.getInstance().getInstallDir());
        try {
            // Windows needs no execute bit, so the chmod pass only runs on other systems.
            if (!ProcessLauncher.isWindows()) {
                Collection scriptList = new ArrayList();
                scriptList.add("ExportDiagramImage.sh");
                scriptList.add("ExportXMI.sh");
                scriptList.add("ExportXML.sh");
                scriptList.add("GenerateORM.sh");
                scriptList.add("GenerateReport.sh");
                scriptList.add("ImportXMI.sh");
                scriptList.add("ImportXML.sh");
                scriptList.add("InstantGenerator.sh");
                scriptList.add("InstantReverse.sh");
                scriptList.add("JavaCodeSync.sh");
                scriptList.add("ProjectPublisher.sh");
                String[] scripts = new String[scriptList.size()];
                scriptList.toArray(scripts);
                File directory = InstallerContext2.getInstance().getInstallDir();
                File scriptDir = new File(directory, "scripts");
                Runtime runtime = Runtime.getRuntime();
                // The command array is reused: "chmod u+x" stays fixed and only the path in slot 2
                // changes for each script, for example ".../scripts/ExportXMI.sh".
                String[] commands = new String[3];
                commands[0] = "chmod";
                commands[1] = "u+x";
                for (int i = 0; i < scripts.length; i++) {
                    File scriptFile = new File(scriptDir, scripts[i]);
                    // A script that is not in the scripts folder is skipped without an error.
                    if (scriptFile.exists()) {
                        commands[2] = scriptFile.getAbsolutePath();
                        // exec starts each chmod without waiting for it to finish or checking its
                        // exit code.
                        runtime.exec(commands);
                    }
                }
            }
        } catch (Exception e) {
            // The try covers the whole loop, so an exception on one script is logged and the
            // remaining scripts are not processed.
            ErrorLog.error(e);
        }
    }

    public void activate(ProductContext context) {
        ComponentSettings connectSysFeatureDetails = context.getSettings();
        // Files are cleared when the step is not disposed or the settings are not ready. Only a
        // disposed step with ready settings keeps them.
        if ((!isDisposed()) || (!connectSysFeatureDetails.isReady())) {
            ProductActions.clearInstalledFiles(context);
        }
    }
}
