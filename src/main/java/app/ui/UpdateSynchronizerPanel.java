/*
 * Wizard screen that picks where update files are fetched from and where they are stored. The user
 * chooses either an automatic connection or a manual URL or local path. Automatic means a random
 * server or one from a list fetched through InternetLinks. The user also picks a destination
 * directory and proxy settings held by ProxySettingPanel. reset does its setup only on the first
 * visit: it applies proxy settings, loads the server list, and restores the saved label and
 * directory from InstallerSettingsStore. isEnabled2 turns the choices into a RemoteResource and a
 * directory, stores them on the wizard and installer, then verifies the connection and a cached
 * file.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class UpdateSynchronizerPanel extends WizardScreen
{

    public UpdateSynchronizerPanel()
    {
        // Lets reset apply stored settings only once, so later visits keep the user's edits.
        firstVisit = true;
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setOpaque(false);
        randomCheck = new FocusScrollCheckBox();
        randomCheck.setOpaque(false);
        automaticRadio = new JRadioButton();
        manualRadio = new JRadioButton();
        // Automatic is the default. urlField is created disabled further down to match, since
        // manualRadio starts unselected.
        automaticRadio.setSelected(true);
        automaticRadio.setOpaque(false);
        manualRadio.setOpaque(false);
        ButtonGroup group = new ButtonGroup();
        group.add(automaticRadio);
        group.add(manualRadio);
        mainPanel.add(SwingUtils.createBanner("Update Synchronizer Configuration"), "North");
        JPanel settingsPanel = new JPanel();
        settingsPanel.setLayout(new BoxLayout(settingsPanel, 1));
        settingsPanel.setOpaque(false);
        settingsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainPanel.add(settingsPanel, "Center");
        automaticRadio.setText("Automatic Connection");
        randomCheck.setText("Random");
        JLabel locationLabel = new JLabel("Where would you download the update from? ");
        serverModel = new DefaultComboBoxModel();
        JComboBox serverCombo = new ScrollComboBox(serverModel);
        // Shows RemoteResource entries by their name. Any other value keeps the default renderer
        // text.
        serverCombo.setRenderer(new DefaultListCellRenderer() {

            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus)
            {
                Component component = super.getListCellRendererComponent(list, value, index, isSelected,
                        cellHasFocus);
                if ((component instanceof JLabel) && (value instanceof RemoteResource))
                    ((JLabel) component).setText(((RemoteResource) value).getName());
                return component;
            }

        });
        JLabel descLabel = new JLabel("Description: ");
        JTextField descField = new ScrollingTextField();
        descField.setEditable(false);
        JButton refreshButton = new StyledButton("Refresh Server List");
        refreshButton.setMnemonic('R');
        refreshButton.setOpaque(false);
        JPanel comboPanel = new JPanel();
        comboPanel.setOpaque(false);
        comboPanel.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        // gridwidth REMAINDER ends the row after the glue.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        comboPanel.add(locationLabel, constraints);
        comboPanel.add(randomCheck, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1.0D;
        comboPanel.add(Box.createGlue(), constraints);
        // Starting at column 1 puts the combo on the next row, aligned with the random check box
        // column. The REMAINDER width and weight, left over from the glue, let it stretch to the
        // edge.
        constraints.gridx = 1;
        comboPanel.add(serverCombo, constraints);
        JPanel descPanel = new JPanel(new BorderLayout());
        descPanel.setOpaque(false);
        descPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        descPanel.add(descLabel, "West");
        descPanel.add(descField, "Center");
        JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.setOpaque(false);
        buttonPanel.add(refreshButton, "East");
        JPanel serverPanel = new JPanel(new BorderLayout());
        serverPanel.setOpaque(false);
        serverPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        JPanel contentPanel = new JPanel();
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new BoxLayout(contentPanel, 1));
        contentPanel.add(comboPanel);
        contentPanel.add(Box.createVerticalStrut(5));
        contentPanel.add(descPanel);
        contentPanel.add(Box.createVerticalStrut(5));
        contentPanel.add(buttonPanel);
        serverPanel.add(contentPanel);
        // Any selection change refreshes the read-only description field, and a null selection
        // empties it.
        serverCombo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e)
            {
                RemoteResource server = (RemoteResource) serverCombo.getSelectedItem();
                if (server != null)
                    descField.setText(server.getDescription());
                else
                    descField.setText("");
            }

        });
        refreshButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                loadServers();
            }

        });
        // The random check box and server controls are usable only in automatic mode. The list,
        // refresh button and description also need random unchecked. For example, automatic with
        // random checked enables only the check box.
        automaticRadio.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e)
            {
                boolean isSelected = automaticRadio.isSelected();
                randomCheck.setEnabled(isSelected);
                boolean listEnabled = isSelected && !randomCheck.isSelected();
                serverCombo.setEnabled(listEnabled);
                refreshButton.setEnabled(listEnabled);
                descField.setEnabled(listEnabled);
            }

        });
        // Random checked disables the list, refresh button and description field. This listener
        // does not look at automaticRadio.
        randomCheck.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e)
            {
                boolean isSelected = !randomCheck.isSelected();
                serverCombo.setEnabled(isSelected);
                refreshButton.setEnabled(isSelected);
                descField.setEnabled(isSelected);
            }

        });
        JPanel automaticMainPanel = new JPanel(new BorderLayout());
        automaticMainPanel.setOpaque(false);
        automaticMainPanel.add(automaticRadio, "West");
        settingsPanel.add(automaticMainPanel);
        settingsPanel.add(serverPanel);
        settingsPanel.add(Box.createVerticalStrut(5));
        manualRadio.setText("Manual Connection");
        JLabel urlLabel = new JLabel("Server URL/Local File Path: ");
        urlField = new ScrollingTextField();
        urlField.setEnabled(manualRadio.isSelected());
        JPanel manualPanel = new JPanel(new BorderLayout());
        manualPanel.setOpaque(false);
        manualPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        manualPanel.add(urlLabel, "West");
        manualPanel.add(urlField, "Center");
        JPanel manualSettingsPanel = new JPanel(new BorderLayout());
        manualSettingsPanel.setOpaque(false);
        manualSettingsPanel.add(manualRadio, "West");
        settingsPanel.add(manualSettingsPanel);
        settingsPanel.add(manualPanel);
        settingsPanel.add(Box.createVerticalStrut(15));
        manualRadio.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e)
            {
                boolean isSelected = manualRadio.isSelected();
                urlField.setEnabled(isSelected);
            }

        });
        directoryChooser = new PathField("Directory: ");
        try
        {
            // The initial destination is the canonical install directory. If resolving it throws,
            // no path is set here.
            directoryChooser.setPath(InstallerContext2.getInstance().getInstallDir().getCanonicalPath());
        } catch (Exception exception) { }
        directoryChooser.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                String newDirPath = browseDirectory(directoryChooser.getPath());
                if (newDirPath != null)
                    directoryChooser.setPath(newDirPath);
            }

        });
        JPanel directoryPanel = new JPanel(new BorderLayout());
        directoryPanel.setOpaque(false);
        directoryPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        directoryPanel.add(directoryChooser.getComponent(), "Center");
        JPanel directoryLabelPanel = new JPanel(new BorderLayout());
        directoryLabelPanel.add(new JLabel("Destination:"), "West");
        directoryLabelPanel.setOpaque(false);
        settingsPanel.add(directoryLabelPanel);
        settingsPanel.add(directoryPanel);
        settingsPanel.add(Box.createVerticalStrut(15));
        JButton proxyButton = new StyledButton("Proxy Setting");
        proxyButton.setMnemonic('P');
        proxyButton.setOpaque(false);
        proxyButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                // Reloads the proxy fields before the dialog is shown. persistSettings runs
                // however the dialog is closed, since the message dialog returns no result to
                // check.
                proxyPanel.load();
                JOptionPane.showMessageDialog(getComponent(), proxyPanel.getView(), "Proxy Setting", -1);
                proxyPanel.persistSettings();
            }

        });
        proxyPanel = new ProxySettingPanel();
        JComponent peer = (JComponent) proxyPanel.getView();
        Dimension size = peer.getPreferredSize();
        // Fixes the dialog content width at 500 while keeping its preferred height.
        size.width = 500;
        peer.setPreferredSize(size);
        JPanel proxyPanel2 = new JPanel(new BorderLayout());
        proxyPanel2.setOpaque(false);
        proxyPanel2.add(proxyButton, "East");
        settingsPanel.add(proxyPanel2);
        panel = mainPanel;
    }

    /**
     * Empties the list, then checks the connection with no target server. On failure the list
     * stays empty and an error dialog appears. Otherwise it fills with the servers fetched for the
     * local build and version, and a null fetch result leaves it empty.
     */
    private void loadServers()
    {
        serverModel.removeAllElements();
        if (validateServer(false, null))
        {
            BuildInfo pingPage = PathUtils.getLocalInfo();
            RemoteResource servers[] = InternetLinks.fetchServers(pingPage.getBuild(), pingPage.getVersion());
            int serverCount = servers != null ? servers.length : 0;
            for (int index = 0; index < serverCount; index++)
                serverModel.addElement(servers[index]);

        } else
        {
            JOptionPane.showMessageDialog(getNavigator().getFrame(), "Retrieve Servers Failed, Proxy Setting may not be correct...", "Error", 0);
        }
    }

    /**
     * Returns null in random mode, and the combo selection in list mode. In manual mode the text
     * becomes a RemoteResource: an existing path becomes a file URL marked local, and anything
     * else is parsed as a URL. For example, text such as abc that names no existing file makes new
     * URL throw, the exception is logged, and null comes back.
     */
    private RemoteResource getSelectedServer()
    {
        if (automaticRadio.isSelected())
        {
            if (!randomCheck.isSelected())
                return (RemoteResource) serverModel.getSelectedItem();
            else
                return null;
        }
        URL server = null;
        boolean isLocalFile = false;
        try
        {
            String crap = urlField.getText();
            File temp = new File(crap);
            if (temp.exists())
            {
                server = temp.toURL();
                isLocalFile = true;
            } else
            {
                server = new URL(crap);
            }
        } catch (Exception exception)
        {
            ErrorLog.log(exception);
        }
        if (server != null)
            return new RemoteResource(server, "User Specified Server", (new StringBuffer("User specified server: "))
                    .append(server).toString(), isLocalFile);
        else
            return null;
    }

    private String browseDirectory(String currentPath)
    {
        // Limited to directories. It opens at currentPath only when that path exists; otherwise
        // the chooser uses its default starting directory.
        JFileChooser browser = new JFileChooser();
        browser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (currentPath != null)
        {
            File currentDir = new File(currentPath);
            if (currentDir.exists())
                browser.setCurrentDirectory(currentDir);
        }
        int result = browser.showOpenDialog(getComponent());
        // Cancelling returns null and keeps the current path.
        if (result == JFileChooser.APPROVE_OPTION)
        {
            File newDir = browser.getSelectedFile();
            if (newDir != null)
                return newDir.getAbsolutePath();
            else
                return null;
        } else
        {
            return null;
        }
    }

    /**
     * The connection check goes through the proxy panel, and a null server means a null URL.
     * loadServers passes showMessage false, so a failure there shows only its own dialog. Here
     * err[0] is shown as the message and err[1] as the title.
     */
    private boolean validateServer(boolean showMessage, RemoteResource server)
    {
        URL url = server == null ? null : server.getUrl();
        String err[] = new String[2];
        Component comp[] = new Component[1];
        if (!proxyPanel.verifyDownloadConnection(err, comp, true, url, getNavigator().getFrame()))
        {
            if (showMessage)
                JOptionPane.showMessageDialog(getNavigator().getFrame(), err[0], err[1], 0);
            return false;
        } else
        {
            return true;
        }
    }

    public Component getComponent()
    {
        return panel;
    }

    public String getTitle()
    {
        return "Update Synchronizer";
    }

    public String getDescription2()
    {
        return "Setup the Update Synchronizer Configuration.";
    }

    public boolean isDirty()
    {
        return true;
    }

    public void reset()
    {
        if (firstVisit)
        {
            // Cleared before the rest of the block, so an exception thrown later still prevents
            // the setup from running again.
            firstVisit = false;
            // Applied before loadServers, which fetches the list over the network.
            ProxySettings.applyProxySettings(InstallerContext2.getInstance().getInstaller().getContext());
            loadServers();
            LabelDescription settings = InstallerSettingsStore.loadSettings();
            if (settings.getLabel() == null)
            {
                // Setting false and then true ensures the check box's item listener fires even if
                // it was already checked, because setting an unchanged state fires no event. This
                // enables random mode and disables the list controls.
                randomCheck.setSelected(false);
                randomCheck.setSelected(true);
            } else
            {
                try
                {
                    String label = settings.getLabel();
                    int len = serverModel.getSize();
                    boolean set = false;
                    // Looks for a listed server whose URL text equals the saved label. The first
                    // match is selected, and random is toggled true then false so the listener
                    // enables the list controls. With no match, the label is put into the manual
                    // field as a URL or path.
                    for (int index = 0; !set && index < len; index++)
                    {
                        RemoteResource server = (RemoteResource) serverModel.getElementAt(index);
                        if (label.equals(server.getUrl().toExternalForm()))
                        {
                            serverModel.setSelectedItem(server);
                            randomCheck.setSelected(true);
                            randomCheck.setSelected(false);
                            set = true;
                        }
                    }

                    if (!set)
                    {
                        manualRadio.setSelected(true);
                        urlField.setText(label);
                    }
                } catch (Exception ex)
                {
                    // Any exception while matching is logged, and random mode is forced the same
                    // way as in the no-label case.
                    ErrorLog.log(ex);
                    randomCheck.setSelected(false);
                    randomCheck.setSelected(true);
                }
            }
            // A saved description becomes the destination path. Otherwise the canonical install
            // directory is used, and any error from resolving it is ignored.
            if (settings.getDescription() != null)
            {
                directoryChooser.setPath(settings.getDescription());
            } else
            {
                try
                {
                    directoryChooser.setPath(InstallerContext2.getInstance().getInstallDir().getCanonicalPath());
                } catch (Exception exception1) { }
            }
        }
        // Runs on every visit, so the proxy fields are refreshed on each one and not only the
        // first.
        proxyPanel.load();
        getComponent().repaint();
    }

    public void close()
    {
        proxyPanel.close();
    }

    public boolean isEnabled2()
    {
        // The server and directory are stored on the wizard and installer before any check, so a
        // rejected attempt still leaves them set.
        RemoteResource server = getSelectedServer();
        InstallerContext2.getInstance().getWizard().setServer(server);
        // The installer from the context must be an UpdateSynchronizerStep here, or the cast
        // throws ClassCastException.
        UpdateSynchronizerStep installer = (UpdateSynchronizerStep) InstallerContext2.getInstance().getInstaller();
        String dirPath = directoryChooser.getPath();
        File dir = dirPath == null ? null : new File(dirPath);
        installer.setFile(dir);
        // A null server is an error only when one is required: manual mode, or automatic mode with
        // random off. Automatic random mode yields null by design. The message names the mode and
        // quotes the typed text for manual.
        if ((manualRadio.isSelected() || !randomCheck.isSelected()) && server == null)
        {
            String message = null;
            if (automaticRadio.isSelected())
                message = "Server not selected";
            else
                message = (new StringBuffer("Invalid Server Address: \"")).append(urlField.getText()).append("\"").toString();
            JOptionPane.showMessageDialog(getNavigator().getFrame(), message, "Error", 0);
            return false;
        }
        // dir is null only when the path field returns null, since any string, even an empty one,
        // becomes a File.
        if (dir == null)
        {
            JOptionPane.showMessageDialog(getNavigator().getFrame(), "Directory not selected", "Error", 0);
            return false;
        }
        // Cached servers and random mode skip these checks. Otherwise the connection is verified,
        // with a dialog on failure, and then the server's cached file must exist. That file is
        // deleted before the screen accepts. For example, a manual URL that connects but yields no
        // cached file is rejected as not an update server.
        if (server != null && !server.isCached())
        {
            if (!validateServer(true, server))
            {
                return false;
            } else
            {
                File file = PathUtils.getCachedFile(server);
                if (file == null || !file.exists())
                {
                    JOptionPane.showMessageDialog(getNavigator().getFrame(), "Selected Server is not a Update Server", "Error", 0);
                    return false;
                } else
                {
                    file.delete();
                    return true;
                }
            }
        } else
        {
            return true;
        }
    }

    private final JComponent panel;

    private final JRadioButton automaticRadio;

    private final JRadioButton manualRadio;

    private final JCheckBox randomCheck;

    /**
     * Shared by the combo, loadServers, getSelectedServer and reset's label matching.
     */
    private DefaultComboBoxModel serverModel;

    private JTextField urlField;

    private PathField directoryChooser;

    private ProxySettingPanel proxyPanel;

    private boolean firstVisit;

}
