package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

// Panel used to start the Teamwork server after installation, or to open the web administration
public class ServerStartPanel
{
  private final JComponent panel;

  /*
   * Constructors
   */
  public ServerStartPanel()
  {
    // By default, nothing is added to the panel - addStartControls must be called explicitly to add them
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setOpaque(false);
    panel.setBorder(BorderFactory.createEmptyBorder(20, 10, 0, 10));
    this.panel = panel;
  }

  /*
   * Public methods
   */

  // Returns the JComponent for the server start panel.
  public JComponent getPanel()
  {
    return this.panel;
  }

  public void addStartControls()
  {
    JComponent root = this.panel;
    root.removeAll();

    // Server types 1 and 3 are the only ones that get start controls; for any other type the panel
    // stays empty.
    InstallState installState = ((InstallState)InstallerContext2.getInstance().getInstaller());
    if (installState.getMode() == InstallState.MODE_STANDALONE
        || installState.getMode() == InstallState.MODE_REMOTE)
    {
      JButton startServerButton = new JButton("Start Server");
      JButton startAdminButton = new JButton("Start Admin with browser");

      // Add explanatory text
      JPanel panel = new JPanel(new BorderLayout());
      panel.setOpaque(false);

      JTextArea textArea = SwingUtils.createTextArea();
      textArea.setText("Default administrator username: Admin\nDefault administrator password: Admin\nYou may copy the following URL to open Teamwork Server Administration in your browser:");
      // Create field for url
      final JTextField urlTextField = new JTextField();
      JButton copy = new JButton("Copy");

      panel.add(textArea, BorderLayout.NORTH);
      panel.add(urlTextField, BorderLayout.CENTER);
      panel.add(copy, BorderLayout.EAST);

      // An empty or missing host falls back to the loopback address, so a local install still
      // yields a usable URL.
      String host = installState.getServerHost();
      if (host == null || host.length() == 0)
        host = "127.0.0.1";

      // An empty or missing port falls back to the installer's default port, the same fallback
      // startServer and openAdminBrowser use.
      String port = installState.getServerPort();
      if (port == null || port.length() == 0)
        port = installState.getTitle();

      urlTextField.setText("http://" + host + ":" + port + "/vpteamwork");
      // Read-only so the user can select and copy the URL but not alter what the Copy button puts
      // on the clipboard.
      urlTextField.setEditable(false);
      urlTextField.addFocusListener(new FocusListener()
      {
        public void focusGained(FocusEvent fe)
        {
          // Select the field contents if it gains focus
          urlTextField.selectAll();
        }

        public void focusLost(FocusEvent fe)
        {
        }
      });
      // When Copy is pressed, copy the URL to the clipboard
      copy.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent actionevent)
        {
          // Put the value in the text field in the clipboard
          Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(urlTextField.getText()), null);
        }
      });

      JPanel pnl_buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
      pnl_buttons.setOpaque(false);
      pnl_buttons.add(startServerButton);
      pnl_buttons.add(startAdminButton);

      startServerButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent arg0)
        {
          // Passing the outer instance keeps the button wired to this panel's startServer through
          // the static handler.
          handleStartServer(ServerStartPanel.this);
        }
      });

      startAdminButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent arg0)
        {
          handleOpenAdmin(ServerStartPanel.this);
        }
      });

      // Buttons go above the explanatory text because the root uses a vertical BoxLayout, which
      // stacks in add order.
      root.add(pnl_buttons);
      root.add(panel);
    }
  }


  // Starts the Teamwork server unless it is already running
  private void startServer()
  {
    InstallState installState = ((InstallState)InstallerContext2.getInstance().getInstaller());

    String host = installState.getServerHost();
    if (host == null || host.length() == 0)
      host = "127.0.0.1";
    String port = installState.getServerPort();
    if (port == null || port.length() == 0)
      port = installState.getTitle();

    // Probing first avoids launching a second server process when one already answers on the host
    // and port.
    if (ConnectionTester.testServer(host, port, SwingUtilities.getRoot(getPanel())))
    {
      // Already running
      JOptionPane.showMessageDialog(SwingUtilities.getRoot(getPanel()), "Teamwork Server has already been started.", installState.getName(), JOptionPane.INFORMATION_MESSAGE);
      return;
    }

    // The start path is relative and is resolved against the install directory just below.
    String strPath = StartTeamworkServerOption.getServerStartPath();

    try
    {
      // Invoke the Teamwork server start script
      String strPath2 = new File(InstallerContext2.getInstance().getInstallDir(), strPath).getAbsolutePath();
      // The script runs with the install directory as its working directory, so relative paths
      // inside the script resolve there.
      ProcessLauncher.exec(new String[] { strPath2 }, null, InstallerContext2.getInstance().getInstallDir());

      // Check if the server is now running
      boolean bStarted = ConnectionTester.testServer(host, port, SwingUtilities.getRoot(getPanel()));
      // Retries the probe up to 10 more times, 11 probes in all, stopping at the first success;
      // each retry waits a second first so the server has time to open its port.
      for (int i = 0; !bStarted && i < 10; i++)
      {
        Thread.sleep(1000);
        bStarted = ConnectionTester.testServer(host, port, SwingUtilities.getRoot(getPanel()));
      }

      if (bStarted)
      {
        // Success. Inform user that the server is now running.
        JOptionPane.showMessageDialog(SwingUtilities.getRoot(getPanel()), "Teamwork Server is started.", installState.getName(), JOptionPane.INFORMATION_MESSAGE);
      }
      else
      {
        JOptionPane.showMessageDialog(SwingUtilities.getRoot(getPanel()), "Failed to start Teamwork Server.", installState.getName(), JOptionPane.WARNING_MESSAGE);
      }
    }
    catch (Exception exc)
    {
      // Launch failures are logged only, so the user sees no dialog in that case.
      ErrorLog.log(exc);
    }
  }

  // Opens a browser with the url for the teamwork administration web UI
  private void openAdminBrowser()
  {
    InstallState installState = ((InstallState)InstallerContext2.getInstance().getInstaller());

    String host = installState.getServerHost();
    if (host == null || host.length() == 0)
      host = "127.0.0.1";
    String port = installState.getServerPort();
    if (port == null || port.length() == 0)
      port = installState.getTitle();

    try
    {
      BrowserLauncher.open("http://" + host + ":" + port + "/vpteamwork");
    }
    catch (Exception exc)
    {
      ErrorLog.log(exc);
      // Unlike startServer, a browser failure is both logged and shown to the user with the
      // exception text.
      JOptionPane.showMessageDialog(SwingUtilities.getRoot(this.panel), "Failed to start browser: " + exc.toString(), installState.getName(), JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Always true, so this panel is never hidden by an availability check.
   */
  public boolean isAvailable()
  {
    return true;
  }

  public static void handleStartServer(ServerStartPanel serverStartPanel)
  {
    serverStartPanel.startServer();
  }

  public static void handleOpenAdmin(ServerStartPanel serverStartPanel)
  {
    serverStartPanel.openAdminBrowser();
  }
};
