/*
 * Builds an option panel for choosing an existing Visual Studio install folder. It shows a heading
 * label with a warning balloon on its right, above a combo box of candidate folders.
 * populateFolders fills the combo with one folder for each detected Visual Studio version whose
 * SDE is not installed, and the custom renderer shows each folder as a version name obtained from
 * vsProd instead of the raw path. Changing the selection hides any warning raised through
 * showError, and getPath returns the selected folder string.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class ExistingInstallPanel extends OptionPanel {

    private final Component content;
    private final JComboBox folderCombo;
    private final InfoBalloon balloon;

    /**
     * The vsProd parameter is final because the anonymous renderer captures it to turn folder
     * paths into version names each time a cell is painted.
     */
    public ExistingInstallPanel(String productName, String selectedFolder, final VisualStudioProduct vsProd) {
        JComponent comp = new UpdateLegendPanel(productName);
        balloon = new WarningPanel(Color.BLUE);
        // The heading reads, for example, "Install in existing Visual Studio" when productName is
        // "Visual Studio".
        JLabel lblInstallInExisting = new JLabel(((new StringBuffer()).append("Install in existing ").append(productName)).toString());
        JComponent balloonPanel = balloon.getPanel();
        JComponent container = new JPanel(new BorderLayout());
        container.setOpaque(false);
        container.add(lblInstallInExisting, "West");
        container.add(balloonPanel, "East");
        // Gives the label and the balloon matching sizes so the balloon can appear or disappear
        // without shifting the heading row.
        SwingUtils.matchSize(lblInstallInExisting, balloonPanel);
        balloonPanel.setSize(balloonPanel.getPreferredSize());
        JComboBox combo = new ScrollComboBox(new DefaultComboBoxModel());
        // The renderer wraps a DefaultListCellRenderer and only replaces the text, so colours,
        // selection highlight and focus painting stay standard.
        combo.setRenderer(new ListCellRenderer() {

            public Component getListCellRendererComponent(JList list, Object value, int i, boolean isSelected, boolean cellHasFocus) {
                Component comp = delegate.getListCellRendererComponent(list, value, i, isSelected, cellHasFocus);
                if (value instanceof String) {
                    if (comp instanceof JLabel) {
                        String folder = (String) value;
                        // The folder path is mapped to a one-character edition code, and that code
                        // is then mapped to a display name; the path itself is never shown.
                        char edition = vsProd.getCodeForPath(folder);
                        ((JLabel) comp).setText(vsProd.getVersionName(edition));
                    }
                }
                return comp;
            }

            // This field is initialized when the anonymous renderer is created, before Swing can
            // call getListCellRendererComponent, so the delegate is always present.
            private ListCellRenderer delegate = new DefaultListCellRenderer();
        });
        // Any change in selection hides the warning balloon, so an error shown for the previous
        // folder does not remain after the user picks another one.
        combo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                clearError();
            }

        });
        folderCombo = combo;
        JPanel cpnl = new JPanel(new BorderLayout());
        cpnl.setOpaque(false);
        cpnl.add(combo, "Center");
        JPanel comboPanel = cpnl;
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        // BoxLayout axis 1 is Y_AXIS, which stacks the heading row above the combo row.
        panel.setLayout(new BoxLayout(panel, 1));
        panel.add(container);
        panel.add(comboPanel);
        comp.add(panel);
        content = comp;
        // This call must follow the assignment of folderCombo, because populateFolders reads the
        // combo's model through that field.
        populateFolders(vsProd, selectedFolder);
    }

    public Component getComponent() {
        return content;
    }

    public Component getFocusComponent() {
        return folderCombo;
    }

    public void setPath(String s) {
        folderCombo.setSelectedItem(s);
    }

    public String getPath() {
        return (String) folderCombo.getSelectedItem();
    }

    /**
     * This toggles whether the combo is enabled, not whether its text is editable, so a false
     * value blocks selection entirely.
     */
    public void setEditable(boolean flag) {
        folderCombo.setEnabled(flag);
    }

    /**
     * The two strings and the component are handed to the balloon unchanged; the balloon panel
     * becomes visible only after it has received the warning.
     */
    public void showError(String s, String s1, Component component) {
        balloon.setWarning(s, s1, component);
        balloon.getPanel().setVisible(true);
    }

    public void clearError() {
        balloon.getPanel().setVisible(false);
    }

    /**
     * Versions are checked in the order 2003, 2005, 2008, and each qualifying one is appended and
     * selected, so the last one wins. For example, if 2003 and 2008 qualify, the list holds both
     * folders and the 2008 folder is selected. A non-null s then overrides the selection. The
     * directory names match the constants in ProductNames.
     */
    public void populateFolders(VisualStudioProduct vsProd, String s) {
        DefaultComboBoxModel model = (DefaultComboBoxModel) folderCombo.getModel();
        // If no version qualifies, the combo stays empty and getPath returns null unless
        // s was set.
        model.removeAllElements();
        if (!vsProd.isVs2003SdeInstalled() && vsProd.isVs2003Installed()) {
            // The path is the installer's absolute install directory plus the platform separator
            // plus "visualstudio".
            String installDir = ((new StringBuffer()).append(InstallerContext2.getInstance().getInstallDir().getAbsolutePath()).append(File.separator).append("visualstudio").toString());
            model.addElement(installDir);
            model.setSelectedItem(installDir);
        }
        if (!vsProd.isVs2005SdeInstalled() && vsProd.isVs2005Installed()) {
            String installDir2 = ((new StringBuffer()).append(InstallerContext2.getInstance().getInstallDir().getAbsolutePath()).append(File.separator).append("visualstudio_2005").toString());
            model.addElement(installDir2);
            model.setSelectedItem(installDir2);
        }
        if (!vsProd.isVs2008SdeInstalled() && vsProd.isVs2008Installed()) {
            String installDir3 = ((new StringBuffer()).append(InstallerContext2.getInstance().getInstallDir().getAbsolutePath()).append(File.separator).append("visualstudio_2008").toString());
            model.addElement(installDir3);
            model.setSelectedItem(installDir3);
        }
        if (s != null) {
            model.setSelectedItem(s);
        }
        // The panel is repainted so the new list and selection show at once, even when the combo
        // is already displayed.
        folderCombo.repaint();
    }

}
