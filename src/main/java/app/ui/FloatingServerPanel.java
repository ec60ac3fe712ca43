/*
 * Wizard screen that asks whether to stop a running floating license server before configuration
 * goes on. The constructor sets the default prompt. reset looks for a platform-specific shutdown
 * executable under bin, relative to the working directory. If none exists, it switches the screen
 * to a no-server state and clears canProceed. If one exists but no server answers on the port read
 * from the info file, it schedules onEnter for this screen. isEnabled2 runs the shutdown
 * executable when the user goes forward, and isVisibleState reports canProceed.
 */
package app.ui;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class FloatingServerPanel extends WizardScreen
{

    public FloatingServerPanel()
    {
        JTextArea area = SwingUtils.createTextArea();
        area.setText("It is detected that Floating License Server is running. To shutdown the Floating License Server and continue configuring the setting, please click \"Next\". Or click \"Cancel\" if you do not want to shutdown the Floating License Server now.");
        textArea = area;
        component = area;
        title = "Shutdown Floating License Server";
        description = "Shutdown Floating License Server before configuring the setting.";
        canProceed = true;
    }

    public Component getComponent()
    {
        return component;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription2()
    {
        return description;
    }

    public boolean isDirty()
    {
        return false;
    }

    /**
     * The running check needs both the info file under bin and a port read from it. A missing file
     * or a null port leaves isRunning false, so the screen is handed to onEnter without prompting.
     */
    public void reset()
    {
        super.reset();
        String filename = findShutdownExecutable();
        if (filename == null)
        {
            textArea.setText("No Floating License Server is installed on current directory, program will exit.");
            canProceed = false;
            title = "No Floating License Server";
            description = "No Floating License Server is installed on current directory.";
            try
            {
                // The canonical install path is appended in quotes. If resolving it throws, the
                // exception is swallowed and the description stays without the path.
                description = (new StringBuffer(String.valueOf(description)))
                        .append(" (\"").append(InstallerContext2.getInstance().getInstallDir().getCanonicalPath())
                        .append("\")").toString();
            } catch (Exception exception) { }
            // Called only after title, description and canProceed are updated, so anything the
            // navigator reads during these notifications sees the no-server state.
            getNavigator().notifyStart();
            getNavigator().notifyRefresh();
        } else
        {
            boolean isRunning = false;
            if (new File("bin", ".vpFloatingLicenseServerInfo").exists())
            {
                String port = LicenseServerChecker.readPortNumber(new File("bin", ".vpFloatingLicenseServerInfo"));
                if (port != null)
                    isRunning = LicenseServerChecker.isServerReachable("127.0.0.1", port,
                            SwingUtilities.getRoot(getComponent()));
            }
            if (!isRunning)
                SwingUtilities.invokeLater(new Runnable() {

                    public void run()
                    {
                        getContext().onEnter(FloatingServerPanel.this);
                    }

                });
        }
    }

    public boolean isEnabled2()
    {
        // The path is looked up again rather than kept from reset. The executable is launched with
        // the install directory as its working directory. An IOException is only logged, and the
        // result still comes from super.isEnabled2.
        String filename = findShutdownExecutable();
        try
        {
            ProcessLauncher.exec(new String[]{(filename == null ? InstallerContext2.getInstance().getInstallDir()
                    : new File(InstallerContext2.getInstance().getInstallDir(), filename)).getAbsolutePath()
            }, null, InstallerContext2.getInstance().getInstallDir());
        } catch (IOException e)
        {
            ErrorLog.log(e);
        }
        return super.isEnabled2();
    }

    /**
     * Builds a relative path under bin for the current platform. It returns that path only if the
     * file exists relative to the working directory, and otherwise returns null.
     */
    private String findShutdownExecutable()
    {
        String filename;
        if (ProcessLauncher.isWindows())
            filename = (new StringBuffer("bin"))
                    .append(File.separator)
                    .append("ShutdownFloatingLicenseServer.exe").toString();
        else
        if (ProcessLauncher.isUnix())
            filename = (new StringBuffer("bin"))
                    .append(File.separator)
                    .append("ShutdownFloatingLicenseServer").toString();
        else
            // launcher inside the Mac application bundle
            filename = (new StringBuffer("bin"))
                    .append(File.separator).append("ShutdownFloatingLicenseServer").append(".app")
                    .append(File.separator).append("Contents")
                    .append(File.separator).append("MacOS")
                    .append(File.separator).append("JavaApplicationStub").toString();
        if (filename != null && (new File(filename)).exists())
            return filename;
        else
            return null;
    }

    public boolean isVisibleState()
    {
        return canProceed;
    }

    private final Component component;

    private final JTextArea textArea;

    /**
     * Starts true and is set false only by reset when no shutdown executable is found.
     */
    private boolean canProceed;

    private String title;

    private String description;

}
