/*
 * Wizard screen where the user picks the source for downloading updates: a server from a fetched
 * list, a typed URL or local path, or the latest patch server for the local build. reset runs each
 * time the screen is shown. On the first call it checks for installed products, applies proxy
 * settings, looks up a newer release to show in a notice panel, and preselects a source from a
 * specified server or saved Options; later calls only refill an empty server list. isEnabled2
 * resolves and validates the chosen source, saves it back to Options, and accepts it only if a
 * cached download file exists. Static accessors let the anonymous listeners and PatchHelpListener
 * reach private state.
 */
package app.ui;

import com.vp.platform.installer.screen.ScreenNavigatorListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class UpdateServerScreen extends WizardScreen {
    private final JComponent contentPanel;
    private final JRadioButton automaticRadio;
    private final JRadioButton manualRadio;
    private final JRadioButton patchRadio;
    /**
     * Holds RemoteResource items for the combo box; refreshServers clears and refills it, and the
     * renderer shows each item's name.
     */
    private DefaultComboBoxModel serverModel;
    /**
     * Input for the manual option, enabled only while the manual radio is selected;
     * getSelectedServer reads it as a file path first, then as a URL.
     */
    private JTextField urlField;
    private ProxySettingPanel proxySettings;
    /**
     * New-version notice; reset hides it before each lookup, and only showNewVersion makes it
     * visible again.
     */
    private final JComponent notePanel;
    private final JTextArea messageArea;
    private final JLabel urlLabel;
    /**
     * Lets the network lookups and preselection in reset run once; later resets only refetch when
     * the server list is empty.
     */
    private boolean firstShow = true;

    public UpdateServerScreen() {
        JPanel noteSection = new JPanel();
        noteSection.setOpaque(false);
        JComponent banner = SwingUtils.createBanner("New Version is Available");
        banner.setBackground(new Color(24, 180, 29));
        banner.setForeground(Color.YELLOW);
        JTextArea message = SwingUtils.createTextArea();
        JLabel urlLabelValue = new JLabel();
        LinkLabel openLink = new LinkLabel();
        openLink.setText("(Open)");
        // The Open link sends whatever text the URL label currently holds to the browser.
        openLink.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                launchBrowser(UpdateServerScreen.this);
            }
        });
        LinkLabel copyLink = new LinkLabel();
        copyLink.setText("(Copy link)");
        copyLink.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A null message gives the copy dialog no error prefix, only the copy instruction.
                showLinkDialog(UpdateServerScreen.this, null);
            }
        });
        // The plain URL label borrows the link colour so it reads as part of the link row.
        urlLabelValue.setForeground(openLink.getForeground());
        JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        linkPanel.setOpaque(false);
        linkPanel.add(openLink);
        linkPanel.add(copyLink);

        // The constraints object is mutated between setConstraints calls. Each component keeps the
        // values in force at its own call, because the layout stores a copy.
        GridBagLayout bagLayout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        noteSection.setLayout(bagLayout);
        constraints.insets.left = 10;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        bagLayout.setConstraints(urlLabelValue, constraints);
        constraints.insets.bottom = 30;
        constraints.weightx = 1.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // The link row inherits left inset 10 and REMAINDER, and adds a 30-pixel bottom gap and
        // horizontal stretch, so the links sit at the right edge.
        bagLayout.setConstraints(linkPanel, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets.bottom = 10;
        constraints.insets.left = 0;
        // The banner drops the left inset to 0 so it sits flush with the panel edge, while the
        // message below gets 10 again.
        bagLayout.setConstraints(banner, constraints);
        constraints.insets.left = 10;
        bagLayout.setConstraints(message, constraints);
        constraints.insets.bottom = 5;

        // Every component spans the rest of its row, so this add order fixes the rows: banner,
        // message, URL, links.
        noteSection.add(banner);
        noteSection.add(message);
        noteSection.add(urlLabelValue);
        noteSection.add(linkPanel);
        notePanel = noteSection;
        messageArea = message;
        urlLabel = urlLabelValue;

        automaticRadio = new JRadioButton();
        manualRadio = new JRadioButton();
        patchRadio = new JRadioButton();
        // Automatic is the default. With one button pre-selected in the ButtonGroup, exactly one
        // of the three options stays selected from then on.
        automaticRadio.setSelected(true);
        automaticRadio.setOpaque(false);
        manualRadio.setOpaque(false);
        patchRadio.setOpaque(false);
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(automaticRadio);
        buttonGroup.add(manualRadio);
        buttonGroup.add(patchRadio);

        JPanel updateSection = new JPanel(new BorderLayout());
        updateSection.setOpaque(false);
        updateSection.add(SwingUtils.createBanner("Choose Update Server"), BorderLayout.NORTH);
        JPanel updateContent = new JPanel();
        updateContent.setLayout(new BoxLayout(updateContent, BoxLayout.Y_AXIS));
        updateContent.setOpaque(false);
        updateContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        updateSection.add(updateContent, BorderLayout.CENTER);

        automaticRadio.setText("Automatic Connection");
        JLabel downloadQuestion = new JLabel("Where would you download the update from? ");
        serverModel = new DefaultComboBoxModel();
        JComboBox serverCombo = new ScrollComboBox(serverModel);
        // RemoteResource entries render by getName instead of toString; any other value falls back
        // to the default rendering.
        serverCombo.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus) {
                Component component = super.getListCellRendererComponent(list, value, index,
                        isSelected, cellHasFocus);
                if (component instanceof JLabel && value instanceof RemoteResource) {
                    ((JLabel) component).setText(((RemoteResource) value).getName());
                }
                return component;
            }
        });
        JLabel descriptionLabel = new JLabel("Description: ");
        JTextField descriptionValue = new ScrollingTextField();
        descriptionValue.setEditable(false);
        JButton refreshButton = new StyledButton("Refresh Server List");
        refreshButton.setMnemonic('R');
        refreshButton.setOpaque(false);
        JPanel downloadPanel = new JPanel(new BorderLayout());
        downloadPanel.setOpaque(false);
        downloadPanel.add(downloadQuestion, BorderLayout.WEST);
        downloadPanel.add(serverCombo, BorderLayout.CENTER);
        JPanel descriptionPanel = new JPanel(new BorderLayout());
        descriptionPanel.setOpaque(false);
        descriptionPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        descriptionPanel.add(descriptionLabel, BorderLayout.WEST);
        descriptionPanel.add(descriptionValue, BorderLayout.CENTER);
        JPanel refreshPanel = new JPanel(new BorderLayout());
        refreshPanel.setOpaque(false);
        refreshPanel.add(refreshButton, BorderLayout.EAST);
        JPanel automaticPanel = new JPanel(new BorderLayout());
        automaticPanel.setOpaque(false);
        automaticPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        JPanel automaticGrid = new JPanel();
        automaticGrid.setOpaque(false);
        automaticGrid.setLayout(new BoxLayout(automaticGrid, BoxLayout.Y_AXIS));
        automaticGrid.add(downloadPanel);
        automaticGrid.add(Box.createVerticalStrut(5));
        automaticGrid.add(descriptionPanel);
        automaticGrid.add(Box.createVerticalStrut(5));
        automaticGrid.add(refreshPanel);
        automaticPanel.add(automaticGrid);
        // The description field follows the selection and is cleared when nothing is selected, for
        // example after the model is emptied.
        serverCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                RemoteResource resource = (RemoteResource) serverCombo.getSelectedItem();
                if (resource != null) {
                    descriptionValue.setText(resource.getDescription());
                } else {
                    descriptionValue.setText("");
                }
            }
        });
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshServers(UpdateServerScreen.this);
            }
        });
        // Item events fire on both selection and deselection, so the automatic controls are
        // disabled whenever manual or patch is chosen and re-enabled on return.
        automaticRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                boolean selected = getAutoRadio(UpdateServerScreen.this).isSelected();
                serverCombo.setEnabled(selected);
                refreshButton.setEnabled(selected);
                descriptionValue.setEnabled(selected);
            }
        });

        JPanel autoRow = new JPanel(new BorderLayout());
        autoRow.setOpaque(false);
        autoRow.add(automaticRadio, BorderLayout.WEST);
        updateContent.add(autoRow);
        updateContent.add(automaticPanel);
        updateContent.add(Box.createVerticalStrut(5));

        manualRadio.setText("Manual Connection");
        JLabel manualLabel = new JLabel("Server URL/Local File Path: ");
        urlField = new ScrollingTextField();
        // Starts disabled, because automatic is selected at construction time.
        urlField.setEnabled(manualRadio.isSelected());
        JPanel manualPanel = new JPanel(new BorderLayout());
        manualPanel.setOpaque(false);
        manualPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        manualPanel.add(manualLabel, BorderLayout.WEST);
        manualPanel.add(urlField, BorderLayout.CENTER);
        JPanel manualRow = new JPanel(new BorderLayout());
        manualRow.setOpaque(false);
        manualRow.add(manualRadio, BorderLayout.WEST);
        updateContent.add(manualRow);
        updateContent.add(manualPanel);
        // When the user leaves the manual option and no servers are loaded yet, the list is
        // fetched on demand, even if the user moved to the patch option.
        manualRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                boolean selected = getManualRadio(UpdateServerScreen.this).isSelected();
                getUrlField(UpdateServerScreen.this).setEnabled(selected);
                if (!selected && getServerModel(UpdateServerScreen.this).getSize() == 0) {
                    refreshServers(UpdateServerScreen.this);
                }
            }
        });

        updateContent.add(Box.createVerticalStrut(15));

        JPanel patchSection = new JPanel(new BorderLayout());
        patchSection.setOpaque(false);
        patchSection.add(SwingUtils.createBanner("Patch"), BorderLayout.NORTH);
        JPanel patchContent = new JPanel();
        patchContent.setLayout(new BoxLayout(patchContent, BoxLayout.Y_AXIS));
        patchContent.setOpaque(false);
        patchContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        patchSection.add(patchContent, BorderLayout.CENTER);
        patchRadio.setText("Update to Latest Patch");
        // The help button shows only the icon, without a button background or border.
        JButton helpButton = new JButton(ResourceLoader.getDefault().loadResourceIcon("images/onlineHelp.gif"));
        helpButton.setContentAreaFilled(false);
        helpButton.setBorder(BorderFactory.createEmptyBorder());
        JPanel patchRow = new JPanel(new BorderLayout());
        patchRow.setOpaque(false);
        patchRow.add(patchRadio, BorderLayout.WEST);
        patchRow.add(helpButton, BorderLayout.EAST);
        patchContent.add(patchRow);
        helpButton.addActionListener(new PatchHelpListener(this));

        patchContent.add(Box.createVerticalStrut(15));

        JPanel proxySection = new JPanel(new BorderLayout());
        proxySection.setOpaque(false);
        proxySection.add(SwingUtils.createBanner("Proxy Setting"), BorderLayout.NORTH);
        JPanel proxyContent = new JPanel();
        proxyContent.setLayout(new BoxLayout(proxyContent, BoxLayout.Y_AXIS));
        proxyContent.setOpaque(false);
        proxyContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        proxySection.add(proxyContent, BorderLayout.CENTER);
        JButton proxyButton = new StyledButton("Configure Proxy Setting");
        proxyButton.setMnemonic('P');
        proxyButton.setOpaque(false);
        proxyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // load and persistSettings bracket the dialog around the shared ProxySettingPanel

                // component. The same panel is used again on every click.
                getProxySettings(UpdateServerScreen.this).load();
                JOptionPane.showMessageDialog(getComponent(),
                        getProxySettings(UpdateServerScreen.this).getView(),
                        "Proxy Setting", JOptionPane.PLAIN_MESSAGE);
                getProxySettings(UpdateServerScreen.this).persistSettings();
            }
        });
        // The proxy listener reads this field through the accessor when clicked, so creating the
        // panel after the listener is registered is fine.
        proxySettings = new ProxySettingPanel();
        JComponent proxyComponent = (JComponent) proxySettings.getView();
        Dimension proxySize = proxyComponent.getPreferredSize();
        // Only the width is forced to 500; the height stays at what the panel prefers.
        proxySize.width = 500;
        proxyComponent.setPreferredSize(proxySize);
        JPanel proxyButtonRow = new JPanel(new BorderLayout());
        proxyButtonRow.setOpaque(false);
        proxyButtonRow.add(proxyButton, BorderLayout.EAST);
        proxyContent.add(proxyButtonRow);

        JPanel formPanel = new JPanel();
        formPanel.setLayout(new BoxLayout(formPanel, BoxLayout.Y_AXIS));
        formPanel.setOpaque(false);
        formPanel.add(updateSection);
        formPanel.add(patchSection);
        formPanel.add(proxySection);
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.setOpaque(false);
        contentPanel.add(formPanel, BorderLayout.CENTER);
        // The new-version notice sits above the three form sections.
        contentPanel.add(noteSection, BorderLayout.NORTH);
    }

    public void handleEvent(ScreenNavigator navigator) {
        super.handleEvent(navigator);
        // On every screen change the installer frame is brought to the front; the button-update
        // and reset callbacks do nothing.
        navigator.addListener(new ScreenNavigatorListener() {
            public void onScreenChanged(PanelView oldScreen, PanelView newScreen) {
                getInstaller(UpdateServerScreen.this).getFrame().toFront();
            }

            public void updatePreviousButton() {
            }

            public void updateCancelButton() {
            }

            public void updateNextButton() {
            }

            public void onReset() {
            }
        });
    }

    private void afterRefresh() {
    }

    /**
     * The model is emptied first, so on any failure the list stays empty. The silent
     * validateServer call tests the proxy connection without a target URL before fetching servers
     * for the local build and version. DefaultComboBoxModel selects the first element added to an
     * empty model with no selection, so the first server becomes the default choice.
     */
    private void refreshServers() {
        serverModel.removeAllElements();
        if (validateServer(false, null)) {
            BuildInfo buildInfo = PathUtils.getLocalInfo();
            RemoteResource[] remoteServers = InternetLinks.fetchServers(buildInfo.getBuild(), buildInfo.getVersion());
            int serverCount = remoteServers == null ? 0 : remoteServers.length;
            if (serverCount > 0) {
                for (int index = 0; index < serverCount; index++) {
                    serverModel.addElement(remoteServers[index]);
                }
            } else {
                // An empty or null result is treated as no response, and the message names the URL
                // that was queried.
                JOptionPane.showMessageDialog(this.getNavigator().getFrame(), "Retrieve Servers" +
                        " Failed, server no response.\n(" + InternetLinks.serversUrl + ")", "Error", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this.getNavigator().getFrame(), "Retrieve" +
                    " Servers Failed, Proxy Setting may not be correct...", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Resolves the chosen option to a RemoteResource, or null. Automatic returns the combo
     * selection. Manual turns an existing path into a file URL marked cached, otherwise parses the
     * text as a URL. Any other state is the patch option, which asks InternetLinks for the server
     * matching the local build and version.
     */
    private RemoteResource getSelectedServer() {
        if (automaticRadio.isSelected()) {
            return (RemoteResource) serverModel.getSelectedItem();
        } else if (manualRadio.isSelected()) {
            URL selectedUrl = null;
            boolean cached = false;
            try {
                String location = urlField.getText();
                try {
                    File pathFile = new File(location);
                    // For example, text naming an existing folder becomes a file URL with cached
                    // true. Text that is neither a path nor a URL, such as "abc", makes the URL
                    // constructor throw; that is logged and null is returned.
                    if (pathFile.exists()) {
                        selectedUrl = pathFile.toURL();
                        cached = true;
                    } else {
                        selectedUrl = new URL(location);
                    }
                } catch (Exception ex) {
                    selectedUrl = new URL(location);
                }
            } catch (Exception ex) {
                ErrorLog.error(ex);
            }
            if (selectedUrl != null) {
                return new RemoteResource(selectedUrl, "User Specified Server",
                        "User specified server: " + selectedUrl, cached);
            } else {
                return null;
            }
        } else {
            BuildInfo buildInfo = PathUtils.getLocalInfo();
            return InternetLinks.fetchServer(buildInfo.getBuild(), buildInfo.getVersion());
        }
    }

    /**
     * Delegates to the proxy panel, which fills messages with the error text and the dialog title.
     * A null resource checks the connection without a specific URL. The dialog appears only when
     * report is true.
     */
    private boolean validateServer(boolean report, RemoteResource resource) {
        URL selectedUrl = resource == null ? null : resource.getUrl();
        String[] messages = new String[2];
        Component[] focus = new Component[1];
        if (!proxySettings.verifyDownloadConnection(messages, focus, true, selectedUrl, this.getNavigator().getFrame())) {
            if (report) {
                JOptionPane.showMessageDialog(this.getNavigator().getFrame(), messages[0], messages[1], JOptionPane.ERROR_MESSAGE);
            }
            return false;
        } else {
            return true;
        }
    }

    public Component getComponent() {
        return contentPanel;
    }

    public String getTitle() {
        return InstallerContext2.getInstance().getInstaller().getName();
    }

    public String getDescription2() {
        return "Select the server for updating.";
    }

    /**
     * Always reports changes, so the screen is never treated as unchanged.
     */
    public boolean isDirty() {
        return true;
    }

    /**
     * Uses the navigator frame as the owner for any dialog, or the root of the content panel when
     * no frame is set. reset ignores the result; isEnabled2 stops when the install location is not
     * writable.
     */
    private boolean prepareUpdateContext() {
        Component owner;
        if (this.getNavigator().getFrame() != null) {
            owner = this.getNavigator().getFrame();
        } else {
            owner = SwingUtilities.getRoot(this.getComponent());
        }
        return InstallerContext2.getInstance().checkWritable(owner);
    }

    public void reset() {
        // Runs on every reset, before the first-show branch.
        prepareUpdateContext();
        if (firstShow) {
            firstShow = false;
            // If the installed executable exists but the item registry is empty or missing, the
            // user is offered to start it. A successful launch ends this process, so the error
            // dialog appears only when launching fails.
            File executable = getExecutableFile();
            if (executable != null && executable.exists()) {
                ItemRegistry registry = ComponentUtil.getItemRegistry();
                ProductInfo[] products = registry == null ? null : registry.toArray();
                int productCount = products == null ? 0 : products.length;
                if (productCount <= 0) {
                    if (JOptionPane.showConfirmDialog(contentPanel, "There is no product installed. Do you want to install the product(s) first?", "No Product Installed", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                        if (!launchVPSuite()) {
                            JOptionPane.showMessageDialog(contentPanel, "Failed to start VP Suite automatically.", InstallerContext2.getInstance().getInstaller().getName(), JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            }
            InstallContext2 wizard = InstallerContext2.getInstance().getWizard();
            UpdateProduct manager = wizard.getProduct();
            // The installer's proxy settings are given to the product manager and applied globally
            // before any network lookup below.
            ProxySettings settings = InstallerContext2.getInstance().getInstaller().getContext();
            manager.setProxySettings(settings);
            ProxySettings.applyProxySettings(settings);
            try {
                // Hidden before the lookup, so a failed lookup or an exception leaves the notice
                // hidden.
                notePanel.setVisible(false);
                URL infoUrl = new URL(InternetLinks.latestInfoUrl);
                String[] currentVersion = new String[1];
                String[] latestVersion = new String[1];
                String[] docUrl = new String[1];
                // The notice appears only when the lookup succeeds and the latest version sorts
                // after the current one, compared part by part, so "10.0" is newer than "9.0".
                if (fetchLatestVersion(infoUrl, manager.getProductId(), currentVersion, latestVersion, docUrl)) {
                    // The current version is recorded whenever the lookup succeeds, even when no
                    // newer release exists.
                    wizard.setUpdateVersion(currentVersion[0]);
                    if (PathUtils.compareVersions(latestVersion[0], currentVersion[0]) > 0) {

                        showNewVersion(currentVersion[0], latestVersion[0], docUrl[0]);
                    }
                }
            } catch (Exception ex) {
                ErrorLog.error(ex);
            }
            // A server given on the product takes precedence over saved Options. It is shown as a
            // manual entry, and validation plus onEnter are deferred with invokeLater until this
            // reset has returned. The wizard moves on only if isEnabled2 accepts the source.
            RemoteResource resource = getSpecifiedServer(wizard);
            if (resource != null) {
                manualRadio.setSelected(true);
                urlField.setText(resource.getUrl().toString());
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (isEnabled2()) {
                            getUpdateTask(UpdateServerScreen.this).onEnter(UpdateServerScreen.this);
                        }
                    }
                });
            } else {
                // The saved options are read in order. A location, meaning a cached local path,
                // selects manual with that path. Otherwise a label is used: a true enabled flag
                // restores it as manual text, and false looks for an automatic server with that
                // URL.
                Options options = UpdateStore.loadSettings();
                String location = options.getLocation();
                if (location != null && location.length() > 0) {
                    manualRadio.setSelected(true);
                    urlField.setText(location);
                } else {
                    String optionLabel = options.getLabel();
                    if (optionLabel != null && optionLabel.length() > 0) {
                        if (options.isEnabled()) {
                            manualRadio.setSelected(true);
                            urlField.setText(optionLabel);
                        } else {
                            refreshServers();
                            int serverCount = serverModel.getSize();
                            if (serverCount > 0) {
                                for (int index = 0; index < serverCount; index++) {
                                    RemoteResource item = (RemoteResource) serverModel.getElementAt(index);
                                    // The label matches when it equals the server URL's external
                                    // form, which is exactly how isEnabled2 saves it.
                                    if (optionLabel.equals(item.getUrl().toExternalForm())) {
                                        serverModel.setSelectedItem(item);
                                        // toggled so the item listener refreshes the automatic controls
                                        automaticRadio.setSelected(false);
                                        automaticRadio.setSelected(true);
                                        // Setting the index to the count ends the loop after the
                                        // first match.
                                        index = serverCount;
                                    }
                                }
                            }
                        }
                    } else {
                        // Nothing saved, so the automatic list is fetched with its first entry
                        // preselected.
                        refreshServers();
                    }
                }
            }
        } else {
            // On later shows the server list is refetched only when it is empty.
            if (serverModel.getSize() == 0) {
                refreshServers();
            }
        }
        afterRefresh();
    }

    /**
     * A server URL takes precedence over a local file; only the local file is marked cached. A
     * malformed URL or a failing path conversion is logged and gives null.
     */
    private RemoteResource getSpecifiedServer(InstallContext2 wizard) {
        try {
            String serverUrl = wizard.getProduct().getServerUrl();
            String localFile = wizard.getProduct().getLocalFile();
            RemoteResource resource;
            if (serverUrl != null) {
                resource = new RemoteResource(new URL(serverUrl), "Specified Server", "Specified Server", false);
            } else if (localFile != null) {
                resource = new RemoteResource(new File(localFile).toURL(), "Specified Server",
                        "Specified Server", true);
            } else {
                resource = null;
            }
            return resource;
        } catch (Exception ex) {
            ErrorLog.error(ex);
            return null;
        }
    }

    public void close() {
    }

    /**
     * Gate for leaving the screen. It checks the install location is writable, then resolves the
     * chosen server. The server is stored in the wizard even when null, replacing any earlier
     * choice.
     */
    public boolean isEnabled2() {
        if (!prepareUpdateContext()) {
            return false;
        }
        RemoteResource resource = getSelectedServer();
        InstallerContext2.getInstance().getWizard().setServer(resource);
        if (resource == null) {
            String message;
            // The error text depends on the option; for manual it quotes the typed text.
            if (automaticRadio.isSelected()) {
                message = "Server not selected";
            } else if (manualRadio.isSelected()) {
                message = "Invalid Server Address: \"" + urlField.getText() + "\"";
            } else {
                message = "No patch update found";
            }
            JOptionPane.showMessageDialog(this.getNavigator().getFrame(), message, "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        } else {
            // A cached local source saves its file path as the location and skips connection
            // checks. A remote source saves its URL as the label. Enabled is set true for manual
            // and false for automatic, and neither is set for patch.
            Options options = new Options();
            if (resource.isCached()) {
                options.setLocation(resource.getUrl().getFile());
                options.setEnabled(true);
            } else {
                if (automaticRadio.isSelected()) {
                    options.setEnabled(false);
                } else if (manualRadio.isSelected()) {
                    options.setEnabled(true);
                }
                options.setLabel(resource.getUrl().toExternalForm());
                // Options are saved even when validation fails, so the attempted choice is
                // restored on the next run.
                if (!validateServer(true, resource)) {
                    UpdateStore.saveSettings(options);
                    return false;
                }
            }
            UpdateStore.saveSettings(options);
            // The source is accepted only if the cached file for it exists. That file is deleted
            // before returning true; otherwise the source is rejected as not being an update
            // server.
            File downloadFile = PathUtils.getCachedFile(resource);
            if (downloadFile != null && downloadFile.exists()) {
                downloadFile.delete();
                return true;
            } else {
                JOptionPane.showMessageDialog(this.getNavigator().getFrame(), "Selected Server is not a Update Server", "Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
    }

    /**
     * Results come back through the one-element arrays. A one-second reachability test runs first,
     * and the connection then uses one-second connect and read timeouts. The first Product element
     * whose id matches productId fills all three outputs and returns true. The current version
     * comes from the local build info, not from the XML. The stream is closed in all cases, and
     * false means no matching entry.
     */
    private boolean fetchLatestVersion(URL infoUrl, String productId, String[] currentVersion,
                                       String[] latestVersion, String[] docUrl) throws IOException {
        if (!InternetLinks.testConnectionWithTimeout(infoUrl, 1000L)) {
            return false;
        }
        URLConnection connection = infoUrl.openConnection();
        connection.setConnectTimeout(1000);
        connection.setReadTimeout(1000);
        InputStream stream = connection.getInputStream();
        try {
            XmlDocument document = new XmlParser().loadFromStream(stream);
            DomElement root = document.getRootElement();
            Iterator productIterator = root.childElementIterator("Product");
            if (productIterator != null) {
                while (productIterator.hasNext()) {
                    DomElement productElement = (DomElement) productIterator.next();
                    if (productId.equals(productElement.getStringOrEmpty("id"))) {
                        String latest = productElement.getStringOrEmpty("latestVersion");
                        String link = productElement.getStringOrEmpty("link");
                        String current = PathUtils.getLocalInfo().getVersion();
                        if (latest != null && current != null && link != null) {
                            currentVersion[0] = current;
                            latestVersion[0] = latest;
                            docUrl[0] = link;
                            return true;
                        }
                    }
                }
            }
            return false;
        } finally {
            stream.close();
        }
    }

    /**
     * Fills the notice with the product name, both versions and the download link, then makes it
     * visible.
     */
    private void showNewVersion(String currentVersion, String latestVersion, String docUrl) {
        UpdateProduct manager = InstallerContext2.getInstance().getWizard().getProduct();
        messageArea.setText("There is a new version of " + manager.getProductName() +
                " available.\r\n" +
                "\r\nYour current " + manager.getProductName() + " version: " + currentVersion +
                "\r\nThe currently available " + manager.getProductName() + " version: " +
                latestVersion + "\r\n\r\n" +
                "If you want to upgrade to the new version, please uninstall the current " +
                manager.getProductName() + " and download the latest version at:");
        urlLabel.setText(docUrl);
        notePanel.setVisible(true);
    }

    /**
     * If the browser cannot be launched, the copy dialog is shown with the failure as its first
     * line.
     */
    private void openBrowser() {
        String link = urlLabel.getText();
        try {
            BrowserLauncher.open(link);
        } catch (IOException ex) {
            showLinkDialog("Failed to launch your browser.");
        }
    }

    /**
     * A null message gives no prefix; otherwise the message and a blank line come before the
     * instruction. The link sits in a wrapping, selectable text area so it can be copied.
     */
    private void showLinkDialog(String message) {
        String link = urlLabel.getText();
        JTextArea label = SwingUtils.createTextArea();
        String prefix = "";
        if (message != null) {
            prefix = message + "\r\n\r\n";
        }
        label.setText(prefix + "Please copy the following link and open it in your browser:");
        JTextArea linkArea = new JTextArea(link);
        linkArea.setFont(label.getFont());
        linkArea.setLineWrap(true);
        linkArea.setWrapStyleWord(true);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(label, BorderLayout.NORTH);
        panel.add(new JScrollPane(linkArea), BorderLayout.CENTER);
        panel.setPreferredSize(new Dimension(400, 100));
        Dialogs.showMessageDialog(SwingUtilities.getRoot(getComponent()), panel, "Download Latest Version", JOptionPane.INFORMATION_MESSAGE, null);
    }

    /**
     * Builds the launcher path in the bin folder of the install directory. The operating-system
     * checks run in order Windows, Unix, then macOS, whose launcher sits inside an application
     * bundle. Any other system gets the Unix name.
     */
    private static File getExecutableFile() {
        File binFolder = new File(InstallerContext2.getInstance().getInstallDir(), "bin");
        if (ProcessLauncher.isWindows()) {
            return new File(binFolder, "VP Suite.exe");
        }
        if (ProcessLauncher.isUnix()) {
            return new File(binFolder, "VP_Suite");
        }
        if (ProcessLauncher.isMacOsX()) {
            return new File(binFolder, "VP_Suite.app" + File.separator + "Contents" +
                    File.separator + "MacOS" + File.separator + "JavaApplicationStub");
        }
        return new File(binFolder, "VP_Suite");
    }

    /**
     * Starts the executable with the bin folder as working directory and waits two seconds. It
     * then calls System.exit, so this process ends. False is returned only when the file is
     * missing or starting it throws.
     */
    private static boolean launchVPSuite() {
        File binFolder = new File(InstallerContext2.getInstance().getInstallDir(), "bin");
        File executable = getExecutableFile();
        if (!executable.exists()) {
            ErrorLog.message("VP Suite not found: " + executable);
            return false;
        } else {
            try {
                ProcessLauncher.exec(new String[]{executable.getCanonicalPath()}, null, binFolder);
                Thread.sleep(2000L);
                System.exit(0);
                return true;
            } catch (Exception ex) {
                ErrorLog.error(ex);
                return false;
            }
        }
    }

    /**
     * The static methods below give anonymous listeners and PatchHelpListener access to private
     * members of a given screen.
     */
    public static void launchBrowser(UpdateServerScreen screen) {
        screen.openBrowser();
    }

    public static void showLinkDialog(UpdateServerScreen screen, String message) {
        screen.showLinkDialog(message);
    }

    public static void refreshServers(UpdateServerScreen screen) {
        screen.refreshServers();
    }

    public static JRadioButton getAutoRadio(UpdateServerScreen screen) {
        return screen.automaticRadio;
    }

    public static JRadioButton getManualRadio(UpdateServerScreen screen) {
        return screen.manualRadio;
    }

    public static JTextField getUrlField(UpdateServerScreen screen) {
        return screen.urlField;
    }

    public static DefaultComboBoxModel getServerModel(UpdateServerScreen screen) {
        return screen.serverModel;
    }

    public static JComponent getContentPanel(UpdateServerScreen screen) {
        return screen.contentPanel;
    }

    public static ProxySettingPanel getProxySettings(UpdateServerScreen screen) {
        return screen.proxySettings;
    }

    public static ScreenNavigator getInstaller(UpdateServerScreen screen) {
        return screen.getNavigator();
    }

    /**
     * Returns the screen's step sequence; reset's deferred task calls onEnter on it after a
     * specified server validates.
     */
    public static StepSequence getUpdateTask(UpdateServerScreen screen) {
        return screen.getContext();
    }
}
