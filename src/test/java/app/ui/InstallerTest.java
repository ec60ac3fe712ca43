package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The BP-VA installer, its pages built as Installer.init builds them, walked to the end: BP-VA
     * is installed in the install directory (launcher link in bin), its scripts are executable and
     * the workspace typed on the configuration page is written with the proxy settings, and Finish
     * starts the launcher chosen on the last page.
     */
    @Test(timeout = 120000)
    public void installsBpvaWithExecutableScripts() throws Throwable {
        WizardDriver.layout(tmp.getRoot(), "bpva");
        File bpva = new File(tmp.getRoot(), "bpva");
        assertTrue(!new File(bpva, "scripts/ExportXML.sh").canExecute() || !ProcessLauncher.isUnix());

        BpvaWelcomeStep welcome = new BpvaWelcomeStep();
        InstallerContext2.getInstance().setSettings(new FileEntry(bpva));
        InstallerContext2.getInstance().setInstaller(welcome);
        ComponentUtil.refresh(InstallerContext2.getInstance().getInstaller().getProducts());
        WizardDriver wizard = new WizardDriver(new PanelView[] {
            new ProductConfigPanel(),
            new InstallOptionsStep(),
            new SystemEnvironmentStep(),
            new CompletionScreen("Installation completed.", "Thank you for choosing " + InstallerContext2.getInstance().getInstaller().getName(), true)
        });
        try {
            File workspace = new File(tmp.getRoot(), "workspace");
            wizard.type("Workspace Directory (Optional): ", workspace.getPath());
            wizard.next();
            wizard.waitFor(CompletionScreen.class, 100000);
            Thread.sleep(1000); // chmod and ln are not waited for

            assertTrue(Files.isSymbolicLink(new File(bpva, "bin/Business_Process_Visual_ARCHITECT_3.1").toPath()));
            for (File script : new File(bpva, "scripts").listFiles()) {
                assertTrue(script.getName(), script.canExecute());
            }
            assertEquals(workspace.getPath(), Files.readAllLines(new File(bpva, "bin/.vpworkspaceinfo").toPath()).get(0));
            assertTrue(new String(Files.readAllBytes(new File(bpva, "resources/appConfig.properties").toPath())).contains("proxy_use_proxy=false"));

            // Finish (which then ends the program) starts the launcher picked on the last page.
            File launcher = new File(bpva, InstallerContext2.getInstance().getInstaller().getProducts()[0].getLauncherName().replaceAll(" ", "_"));
            File started = new File(tmp.getRoot(), "started");
            Files.deleteIfExists(launcher.toPath());
            Files.write(launcher.toPath(), ("#!/bin/sh\ntouch " + started + "\n").getBytes());
            launcher.setExecutable(true);
            UiTestHelper.onEdt(() -> ((CompletionScreen) wizard.steps.getCurrent()).confirm(true));
            assertTrue(started.exists());
        } finally {
            wizard.close();
        }
    }
}
