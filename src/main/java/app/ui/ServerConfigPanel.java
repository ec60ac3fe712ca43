/*
 * Installer page that picks the Teamwork Server repository directory, with an optional zip backup
 * of a non-empty repository, an optional import of an existing repository, and start and stop
 * ports. createExtraPanel builds the widgets and stores the three path fields, so it must run
 * before isReadOnly2, onShow and validateFields, which read those fields. isReadOnly2 fills
 * default repository and backup paths once. Document listeners switch between the backup section
 * and the import section and set the two enable flags. validateFields checks entries and asks for
 * confirmation when old-structure projects are found; onShow pushes the chosen paths into the
 * installer state.
 */
package app.ui;

import com.vp.platform.installer.teamwork.PortPropertiesHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Properties;
import java.util.zip.ZipInputStream;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

public class ServerConfigPanel extends ServerConfigPanel2 {

    private PathField repositoryField;

    private PathField backupField;

    /**
     * Set by the repository field's listener: true only while the chosen repository directory
     * exists and lists at least one entry. Always the opposite of importEnabled once that listener
     * has run.
     */
    private boolean backupEnabled = false;

    /**
     * True while the repository directory is missing, empty or not listable; both flags stay false
     * until the repository field's text first changes.
     */
    private boolean importEnabled = false;

    private PathField importField;

    /**
     * Guards the one-time default-path setup in isReadOnly2, so paths the user edits later are not
     * overwritten.
     */
    private boolean initialized2 = false;

    public ServerConfigPanel() {
        super("Teamwork Server", true);
    }

    @Override
    public LicenseRow createLicenseComponent(ProductContext productEntry) {
        // Passes the product's settings and the ".zvpl" suffix to the license key page.
        return new LicenseKeyPage(productEntry.getSettings(), ".zvpl");
    }

    @Override
    public JComponent createExtraPanel() {
        final PathField repositoryDirField = new PathField("Directory: ");
        // Directories only, because the repository is a directory rather than a file.
        repositoryDirField.addActionListener(new FileChooserAction(repositoryDirField, JFileChooser.DIRECTORIES_ONLY));

        final PathField backupFileField = new PathField("Backup File: ");
        backupFileField.addActionListener(
                new FileChooserAction(
                        backupFileField,
                        new FileFilter() {
                            // Directories are accepted so the user can browse into them; other
                            // files must end in ".zip" exactly, so "BACKUP.ZIP" is hidden. A null
                            // file is rejected.
                            @Override
                            public boolean accept(File file) {
                                if (file != null) {
                                    if (file.isDirectory() || file.getName().endsWith(".zip")) {
                                        return true;
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            }

                            @Override
                            public String getDescription() {
                                return "Zip File (*.zip)";
                            }
                        }
                )
        );

        final PathField importDirField = new PathField("Import Directory: ");
        importDirField.addActionListener(new FileChooserAction(importDirField, JFileChooser.DIRECTORIES_ONLY));

        final WarningPanel warningPanel = new WarningPanel();

        final JTextArea description = SwingUtils.createTextArea();
        description.setText("Please select a directory as the Teamwork Server Repository which stores the configuration and data files of the Teamwork Server.");

        final JTextArea conversionNote = SwingUtils.createTextArea();

        final JPanel backupPanel = new JPanel(new BorderLayout());
        backupPanel.setOpaque(false);
        JCheckBox backupCheck = new FocusScrollCheckBox("Backup Repository");
        backupCheck.setOpaque(false);
        // The backup checkbox starts checked with its field enabled; the listener below keeps the
        // field's enabled state tied to the checkbox. onShow and validateFields read the field's
        // enabled state, not the checkbox, so this link is what carries the user's choice.
        backupCheck.setSelected(true);
        backupFileField.setEnabled(true);
        backupCheck.addItemListener(
                new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        Object source = e.getSource();
                        if (source instanceof AbstractButton) {
                            backupFileField.setEnabled(((AbstractButton) source).isSelected());
                        }
                    }
                }
        );
        backupPanel.add(backupCheck, BorderLayout.NORTH);
        backupPanel.add(backupFileField.getComponent(), BorderLayout.CENTER);

        final JPanel importPanel = new JPanel(new BorderLayout());
        importPanel.setOpaque(false);
        JComponent importTitlePanel = new JPanel(new BorderLayout());
        importTitlePanel.setOpaque(false);
        JCheckBox importCheck = new FocusScrollCheckBox("Import Existing Repository");
        importCheck.setOpaque(false);
        // Import starts off, with its field disabled, so no import happens unless the user opts
        // in.
        importCheck.setSelected(false);
        importDirField.setEnabled(false);
        importCheck.addItemListener(
                new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        Object source = e.getSource();
                        if (source instanceof AbstractButton) {
                            importDirField.setEnabled(((AbstractButton) source).isSelected());
                        }
                    }
                }
        );
        importTitlePanel.add(importCheck, BorderLayout.WEST);
        importTitlePanel.add(warningPanel.getPanel(), BorderLayout.EAST);
        importPanel.add(importTitlePanel, BorderLayout.NORTH);
        importPanel.add(importDirField.getComponent(), BorderLayout.CENTER);

        // Rechecks the import path on every insert, remove or attribute change, so the warning
        // tracks each keystroke.
        importDirField.addDocumentListener(
                new DocumentListener() {
                    public void insertUpdate(DocumentEvent evt) {
                        updateState();
                    }

                    public void removeUpdate(DocumentEvent evt) {
                        updateState();
                    }

                    public void changedUpdate(DocumentEvent evt) {
                        updateState();
                    }

                    private void updateState() {
                        String path = importDirField.getPath();
                        try {
                            boolean exists = false;
                            boolean valid = false;
                            // An empty or null path is treated like a missing directory and shows
                            // "Repository not found". An existing path is valid only if
                            // isRepository finds its config file.
                            if (path != null && path.length() != 0) {
                                File file = new File(path);
                                if (file.exists()) {
                                    exists = true;
                                    valid = isRepository(file);
                                }
                            }
                            if (!exists) {
                                warningPanel.setWarning(
                                        "Repository not found",
                                        "Repository for importing does not exist.",
                                        importDirField.getField()
                                );
                                warningPanel.getPanel().setVisible(true);

                            } else if (!valid) {
                                warningPanel.setWarning(
                                        "Invalid Repository",
                                        "The directory for importing is not a valid repository directory.",
                                        importDirField.getField()
                                );
                                warningPanel.getPanel().setVisible(true);
                            } else {
                                // Hiding the warning panel is the only signal that the import path
                                // is usable; exceptions are logged and leave the panel as it was.
                                warningPanel.getPanel().setVisible(false);
                            }
                        } catch (Exception ex) {
                            ErrorLog.log(ex);
                        }
                    }
                }
        );

        // Decides which optional section applies. A non-empty existing directory shows the
        // conversion note and backup section and enables backup. A missing path, an empty
        // directory or a plain file, for which list() returns null, shows the import section
        // instead. For example, a fresh directory with no entries offers import, and a directory
        // holding "config" offers backup.
        repositoryDirField.addDocumentListener(
                new DocumentListener() {
                    public void insertUpdate(DocumentEvent evt) {
                        updateState();
                    }

                    public void removeUpdate(DocumentEvent evt) {
                        updateState();
                    }

                    public void changedUpdate(DocumentEvent evt) {
                        updateState();
                    }

                    private void updateState() {
                        String path = repositoryDirField.getPath();
                        try {
                            boolean notEmpty = false;
                            if (path != null && path.length() != 0) {
                                File file = new File(path);
                                if (file.exists()) {
                                    String[] contents = file.list();
                                    if (contents != null && contents.length > 0) {
                                        notEmpty = true;
                                    }
                                }
                            }
                            if (notEmpty) {
                                conversionNote.setText("Repository directory exists and it may be modified in convertion for working with current version structure. For avoiding files lost in convertion, the repository will be backup as a Zip File.");
                                conversionNote.setVisible(true);
                                backupPanel.setVisible(true);
                                importPanel.setVisible(false);
                                backupEnabled = true;
                                importEnabled = false;
                            } else {
                                importPanel.setVisible(true);
                                conversionNote.setVisible(false);
                                backupPanel.setVisible(false);
                                backupEnabled = false;
                                importEnabled = true;
                            }
                        } catch (Exception ex) {
                            ErrorLog.log(ex);
                        }
                    }
                }
        );

        JComponent banner = SwingUtils.createBanner("Teamwork Server Repository");
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
        centerPanel.setOpaque(false);
        centerPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        centerPanel.add(description);
        centerPanel.add(repositoryDirField.getComponent());
        centerPanel.add(conversionNote);
        centerPanel.add(backupPanel);
        centerPanel.add(importPanel);

        conversionNote.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        repositoryDirField.getComponent().setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));
        backupFileField.getComponent().setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        importDirField.getComponent().setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

        // All three optional sections start hidden and appear only after the repository field's
        // document changes and its listener runs.
        conversionNote.setVisible(false);
        backupPanel.setVisible(false);
        importPanel.setVisible(false);

        JComponent configPanel = new JPanel(new BorderLayout());
        configPanel.setOpaque(false);
        configPanel.add(banner, BorderLayout.NORTH);
        configPanel.add(centerPanel, BorderLayout.CENTER);
        // Kept in fields because onShow, validateFields and isReadOnly2 read these fields after
        // the panel is built.
        repositoryField = repositoryDirField;
        backupField = backupFileField;
        importField = importDirField;
        return configPanel;
    }

    /**
     * Clears the backup and source paths first so values from an earlier visit to this page do not
     * persist. Then it sets each one only when its section is active and its field is enabled.
     */
    @Override
    public void onShow() {
        super.onShow();
        InstallState installer = (InstallState) InstallerContext2.getInstance().getInstaller();
        installer.setBackupPath((String) null);
        installer.setSourcePath((String) null);
        installer.setPortPath(repositoryField.getPath());
        if (backupEnabled && backupField.getField().isEnabled()) {
            installer.setBackupPath(backupField.getPath());
        }
        if (importEnabled && importField.getField().isEnabled()) {
            installer.setSourcePath(importField.getPath());
        }
    }

    /**
     * Reports the first failure through errorMessages[0], so the caller must pass an array of at
     * least one slot. A declined confirmation dialog also returns false but sets no message.
     */
    @Override
    public boolean validateFields(String[] errorMessages) {
        String path = repositoryField.getPath();
        if (path == null || path.length() == 0) {
            errorMessages[0] = "Repository Directory cannot be empty.";
            return false;
        }
        File file = new File(path);
        // Old-structure projects are looked for in the target repository itself, because an
        // existing repository is converted in place.
        if (file.exists()) {
            String[] sp = findOldProjects(file);
            int i = 0;
            // The loop body runs at most once, since it either returns or breaks, so it acts as
            // "if any old projects were found"; i holds their count. With three names, three lines
            // are joined and a single dialog is shown.
            for (i = sp == null ? 0 : sp.length; i > 0;) {
                JTextArea text = SwingUtils.createTextArea();
                text.setFocusable(true);
                text.setOpaque(true);
                // Only a capacity hint of about ten characters per name; the buffer grows as
                // needed.
                StringBuffer sb = new StringBuffer(i * 10);
                for (int j = 0; j < i; j++) {
                    sb.append(sp[j]).append("\n");
                }
                text.setText(sb.toString());
                JLabel label = new JLabel();
                label.setText("<html><head></head><body>"
                        + "For working with Teamwork Server. The following project(s) in the importing repository will be converted to new structure.<br>After the project convertion, it is impossible to commit the old project(s) again.<br>Please ensure if any clients checked out and modified the project(s) and confirm the clients have committed the projects (if necessary).<br><br>Are you sure all projects are committed?<br><br>Project(s) in old structure:"
                        + "</body></html>");
                JPanel panel = new JPanel(new BorderLayout());
                panel.setOpaque(false);
                panel.add(label, BorderLayout.NORTH);
                panel.add(new JScrollPane(text), BorderLayout.CENTER);
                panel.setPreferredSize(new Dimension(400, 250));
                // Any answer other than Yes, including closing the dialog, blocks the step.
                if (JOptionPane.showConfirmDialog(
                        SwingUtilities.getRoot(getComponent()),
                        panel,
                        "Confirm all projects committed",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE
                ) != JOptionPane.YES_OPTION) {
                    return false;
                }
                break;
            }
        }
        // A backup path is required only when the backup section is active and its checkbox is
        // still ticked.
        if (backupEnabled && backupField.getField().isEnabled()) {
            String backupPath = backupField.getPath();
            if (backupPath == null || backupPath.length() == 0) {
                errorMessages[0] = "Backup Repository File cannot be empty.";
                return false;
            }
        }
        // The import directory must exist, be a directory and contain config/teamworkServer.xml.
        // Otherwise the step fails before any project scan.
        if (importEnabled && importField.getField().isEnabled()) {
            String importPath = importField.getPath();
            boolean validRepository = false;
            if (importPath != null && importPath.length() != 0) {
                File importDir = new File(importPath);
                if (importDir.exists() && importDir.isDirectory()) {
                    validRepository = isRepository(importDir);
                }
            }
            if (!validRepository) {
                errorMessages[0] = "The directory for importing should be a valid repository directory.";
                return false;
            }
            // Runs the same confirmation as above on the import source, since its projects will
            // also be converted.
            String[] sp = findOldProjects(new File(importPath));
            int i = 0;
            for (i = sp == null ? 0 : sp.length; i > 0;) {
                JTextArea text = SwingUtils.createTextArea();
                text.setFocusable(true);
                text.setOpaque(true);
                StringBuffer sb = new StringBuffer(i * 10);
                for (int j = 0; j < i; j++) {
                    sb.append(sp[j]).append("\n");
                }
                text.setText(sb.toString());
                JLabel label = new JLabel();
                label.setText("<html><head></head><body>"
                        + "For working with Teamwork Server. The following project(s) in the importing repository will be converted to new structure.<br>After the project convertion, it is impossible to commit the old project(s) again.<br>Please ensure if any clients checked out and modified the project(s) and confirm the clients have committed the projects (if necessary).<br><br>Are you sure all projects are committed?<br><br>Project(s) in old structure:"
                        + "</body></html>");
                JPanel panel = new JPanel(new BorderLayout());
                panel.setOpaque(false);
                panel.add(label, BorderLayout.NORTH);
                panel.add(new JScrollPane(text), BorderLayout.CENTER);
                panel.setPreferredSize(new Dimension(400, 250));
                if (JOptionPane.showConfirmDialog(
                        getComponent(),
                        panel,
                        "Confirm all projects committed",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE
                ) != JOptionPane.YES_OPTION) {
                    return false;
                }
                break;
            }
        }
        return true;
    }

    /**
     * Always returns false; it is used here to fill defaults on its first call. The candidate
     * repository is installDir/repository if it exists, else WEB-INF/repository under the bundled
     * web app.
     */
    @Override
    public boolean isReadOnly2() {
        if (!initialized2) {
            InstallerContext2 context = InstallerContext2.getInstance();
            File installDir = context.getInstallDir();
            final File webinf = new File(new File(new File(new File(installDir, "jetty"), "webapps"), "vpteamwork"), "WEB-INF");
            File defaultRepo = new File(installDir, "repository");
            if (!defaultRepo.exists()) {
                defaultRepo = new File(webinf, "repository");
            }
            boolean foundPreviousRepo = false;
            File props = new File(webinf, "VPTeamwork.properties");
            // A "repository" property in VPTeamwork.properties overrides the default, but only if
            // it names an existing directory. Any read error is ignored and the earlier candidate
            // is kept.
            if (props.exists()) {
                try {
                    InputStream in = new FileInputStream(props);
                    try {
                        Properties p = new Properties();
                        p.load(in);
                        String rpath = p.getProperty("repository");
                        if (rpath != null) {
                            File dir = new File(rpath);
                            if (dir.exists() && dir.isDirectory()) {
                                defaultRepo = dir;
                                foundPreviousRepo = true;
                            }
                        }
                    } finally {
                        in.close();
                    }
                } catch (Exception ex) {
                    // ignore it
                }
            }
            // Checked only when the properties file gave no usable directory. The first line of
            // repository.config is used if it names an existing directory.
            if (!foundPreviousRepo) {
                props = new File(installDir, "repository.config");
                if (props.exists()) {
                    try {
                        InputStream in = new FileInputStream(props);
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                            String rpath = reader.readLine();
                            if (rpath != null) {
                                File dir = new File(rpath);
                                if (dir.exists() && dir.isDirectory()) {
                                    defaultRepo = dir;
                                }
                            }
                        } finally {
                            in.close();
                        }
                    } catch (Exception ex) {
                        // ignore it
                    }
                }
            }
            // Prefers the canonical path and falls back to the absolute path if resolving it
            // fails.
            try {
                repositoryField.setPath(defaultRepo.getCanonicalPath());
            } catch (IOException ex) {
                repositoryField.setPath(defaultRepo.getAbsolutePath());
            }
            // Set before the backup path is computed, so the whole setup runs at most once even if
            // a later step fails.
            initialized2 = true;

            // set backup repository path
            String base = repositoryField.getPath() + "_backup";
            // Picks the first free backup name next to the repository. If /r/repo_backup.zip
            // exists, it tries /r/repo_backup2.zip, then /r/repo_backup3.zip, and so on.
            File f = new File(base + ".zip");
            int count = 2;
            while (f.exists()) {
                f = new File(base + (count++) + ".zip");
            }
            try {
                backupField.setPath(f.getCanonicalPath());
            } catch (IOException ex) {
                backupField.setPath(f.getAbsolutePath());
            }
        }
        return false;
    }

    /**
     * Returns true only when nothing answers on the loopback address. A responding Teamwork Server
     * on the port, any other listener on it, or a server on the stop port recorded in
     * bin/.vpTeamworkServerInfo each fail with a message in errorMessages[0].
     */
    @Override
    public boolean validateEntry(String port, String[] errorMessages) {
        // test if there is an existing server that is listening on the port
        boolean found = ConnectionTester.testServer("127.0.0.1", port, SwingUtilities.getRoot(getComponent()));
        if (found) {
            errorMessages[0] = "It is detected that Teamwork Server is running. Please shutdown the Teamwork Server before proceeding";
        } else {
            // Reached only if no Teamwork Server answered, so the message can blame another
            // application.
            found = UrlChecker.isHostReachable("127.0.0.1", port, SwingUtilities.getRoot(getComponent()));
            if (found) {
                errorMessages[0] = "The port \"" + port + "\" is used by another application. "
                        + "Please specify another port.";
            } else {
                // also test the port recorded in the server info file
                File infoFile = new File(new File(InstallerContext2.getInstance().getInstallDir(), "bin"), ".vpTeamworkServerInfo");
                if (infoFile.exists()) {
                    String stopPort = ConnectionTester.readPortFile(infoFile);
                    if (stopPort != null) {
                        found = ConnectionTester.testServer("127.0.0.1", stopPort, SwingUtilities.getRoot(getComponent()));
                        if (found) {
                            errorMessages[0] = "It is detected that Teamwork Server is running. Please shutdown the Teamwork Server before proceeding";
                        }
                    }
                }
            }
        }
        return !found;
    }

    /**
     * Returns the names of project directories under repodir/Projects whose newest project file
     * cannot be read as a zip, or null when there are none, never an empty array.
     */
    private String[] findOldProjects(File repodir) {
        Collection c = new ArrayList();
        // Orders ".vpp" names before all other names and leaves non-".vpp" names equal to each
        // other. Among ".vpp" names, those whose stem has a dot come first. They are ordered by
        // the text from the stem's last dot, compared as strings in descending order. For example,
        // "p.2.vpp" sorts before "p.1.vpp", but ".9" sorts before ".10" because this is a string
        // comparison. Non-String objects sort after strings.
        Comparator com = new Comparator() {
            public int compare(Object obj1, Object obj2) {
                if (obj1 instanceof String
                        && obj2 instanceof String) {
                    String s1 = (String) obj1;
                    String s2 = (String) obj2;
                    if (s1.endsWith(".vpp")) {
                        if (s2.endsWith(".vpp")) {
                            int index = s1.substring(0, s1.length() - ".vpp".length()).lastIndexOf('.');
                            if (index > -1) {
                                s2 = s2.substring(0, s2.length() - ".vpp".length());
                                int index2 = s2.lastIndexOf('.');
                                if (index2 > -1) {
                                    return s1.substring(index, s1.length() - ".vpp".length()).compareTo( s2.substring(index2)) * -1;
                                } else {
                                    return -1;
                                }
                            } else {
                                s2 = s2.substring(0, s2.length() - ".vpp".length());
                                int index2 = s2.lastIndexOf('.');
                                if (index2 > -1) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        } else {
                            return -1;
                        }
                    } else {
                        if (s2.endsWith(".vpp")) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                } else {
                    if (obj1 instanceof String) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            }

        };
        File prjdir = new File(repodir, "Projects");
        File[] prjfiles = prjdir.listFiles();
        int lenp = prjfiles == null ? 0 : prjfiles.length;
        // For each project directory, the entry that sorts last by natural string order is taken
        // as the one to inspect, and its contents are sorted with the comparator above.
        for (int i = 0; i < lenp; i++) {
            File prjf = prjfiles[i];
            File _dir;
            String[] ls = prjf.list();
            if (ls != null && ls.length > 0) {
                Arrays.sort(ls);
                _dir = new File(prjf, ls[ls.length - 1]);
                ls = _dir.list();
                if (ls != null && ls.length > 0) {
                    Arrays.sort(ls, com);
                    // Only the first entry after sorting is tested, and only if it is a ".vpp"
                    // file.
                    if (ls[0].endsWith(".vpp")) {
                        // a project file that cannot be read as zip is in the old structure
                        try {
                            ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(_dir, ls[0])));
                            try {
                                // When the stream holds no zip entry, getNextEntry returns null
                                // and getName throws a NullPointerException. That error, like a
                                // read error, is caught below and marks the project as
                                // old-structure.
                                zip.getNextEntry().getName();
                                zip.closeEntry();
                            } finally {
                                zip.close();
                            }
                        } catch (Throwable ex) {
                            c.add(prjf.getName());
                        }
                    }
                }
            }
        }
        String[] res = null;
        int len = c.size();
        if (len > 0) {
            res = new String[len];
            c.toArray(res);
        }
        return res;
    }

    /**
     * True only when dbDir/config/teamworkServer.xml exists; the file's contents are not read.
     */
    private boolean isRepository(File dbDir) {
        File configDir = new File(dbDir, "config");
        if (configDir.exists()) {
            File configFile = new File(configDir, "teamworkServer.xml");
            if (configFile.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the start port from the port properties in the install directory when the installer
     * context and its settings exist; otherwise returns "1999".
     */
    @Override
    public String getDefaultPort() {
        InstallerContext2 context = InstallerContext2.getInstance();
        if (context != null && context.getSettings() != null) {
            File installDir2 = InstallerContext2.getInstance().getInstallDir();
            return PortPropertiesHandler.load(installDir2).startPort;
        }
        return "1999";
    }

    @Override
    public String getPortLabel() {
        return "Start Port:";
    }

    /**
     * True makes the page ask for a stop port as well as the start port.
     */
    @Override
    public boolean hasSecondPort() {
        return true;
    }

    /**
     * Same lookup as getDefaultPort but for the stop port, with "8079" when there is no context or
     * settings.
     */
    @Override
    public String getDefaultSecondPort() {
        InstallerContext2 context = InstallerContext2.getInstance();
        if (context != null && context.getSettings() != null) {
            File installDir2 = InstallerContext2.getInstance().getInstallDir();
            return PortPropertiesHandler.load(installDir2).stopPort;
        }
        return "8079";
    }

    @Override
    public String getSecondPortLabel() {
        return "Stop Port:";
    }

}
