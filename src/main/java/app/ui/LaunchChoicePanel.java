/*
 * Builds the installer panel that lets the user start an installed product. populateLaunchers
 * fills a radio group from the installer's products and maps each product button to a launcher
 * path relative to the install directory. It also adds a support notice when a product failed to
 * install. runSelectedLauncher later runs the path for the selected button and then clears the
 * map, so populateLaunchers must run before each launch.
 */
package app.ui;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class LaunchChoicePanel {

    private final JComponent root;

    private final JPanel launcherPanel;

    /**
     * Maps each product radio button to its launcher path. The "Don't start" button is never a
     * key, so selecting it launches nothing. The map is null after a run.
     */
    private Map launcherCommands;

    private final JPanel footerPanel;

    public LaunchChoicePanel() {
        // Launcher choices go at the top and the failure footer at the bottom; both panels are
        // non-opaque, so the parent's background shows through.
        JComponent root = new JPanel();
        root.setOpaque(false);
        root.setLayout(new BorderLayout());

        JPanel launcherPanel = new JPanel();
        launcherPanel.setLayout(new BoxLayout(launcherPanel, BoxLayout.Y_AXIS));
        launcherPanel.setOpaque(false);
        launcherPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 0, 10));
        this.launcherPanel = launcherPanel;
        this.launcherCommands = new HashMap();

        JPanel footerPanel = new JPanel(new BorderLayout());
        footerPanel.setOpaque(false);
        footerPanel.setBorder(BorderFactory.createEmptyBorder(50, 0, 0, 0));
        this.footerPanel = footerPanel;

        root.add(launcherPanel, BorderLayout.NORTH);
        root.add(footerPanel, BorderLayout.SOUTH);
        this.root = root;
    }

    public JComponent getComponent() {
        return root;
    }

    public void populateLaunchers() {
        // Clears earlier content so the method can run again without duplicating buttons.
        launcherPanel.removeAll();
        footerPanel.removeAll();
        this.launcherCommands = new HashMap();
        ProductContext[] products;
        int productCount, j;
        boolean foundFailed = false, seenDefaultChecked;
        JPanel panel = null;
        ButtonGroup bg = null;
        // The labeled block lets the method skip the "Don't start" button when no product produced
        // a launcher, while still reaching the failure check below.
        end: {
            {
                products = ((InstallerContext2.getInstance().getInstaller()).getProducts());
                productCount = (products == null) ? 0 : products.length;

                seenDefaultChecked = false;
                JRadioButton radioButton;
                String ext = null;
                for (j = 0; j < productCount; j++) {
                    ProductContext product = products[j];
                    ComponentSettings settings = product.getSettings();

                    if (!settings.isReady()) {
                        continue;
                    }
                    // An unavailable product is skipped only when there is more than one product,
                    // so a lone product is listed even if it is unavailable.
                    if (!product.isAvailable() && productCount > 1) {
                        continue;
                    }

                    String launcherName = product.getLauncherName();
                    if (launcherName == null)
                        continue;
                    // The header label, button group and file suffix are created once, by the
                    // first product that gets a button.
                    if (panel == null) {
                        panel = launcherPanel;
                        JLabel label = new JLabel("Start the installed product:");
                        label.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
                        panel.add(label);
                        bg = new ButtonGroup();
                        // Suffix by platform: for example, launcher "My Tool" becomes "My
                        // Tool.exe" on Windows, "My_Tool" on Unix and
                        // My_Tool.app/Contents/MacOS/JavaApplicationStub otherwise.
                        if (ProcessLauncher.isWindows()) {
                            ext = ".exe";
                        } else if (ProcessLauncher.isUnix()) {
                            ext = "";
                        } else { // Mac
                            ext = ".app" + File.separator + "Contents" + File.separator + "MacOS"
                                    + File.separator + "JavaApplicationStub";
                        }
                        this.launcherCommands = new HashMap();
                    }
                    // Launchers on non-Windows systems have underscores where the names have
                    // spaces.
                    if (!ProcessLauncher.isWindows()) {
                        launcherName = launcherName.replaceAll(" ", "_");
                    }

                    radioButton = new JRadioButton(product.getDisplayName());
                    radioButton.setOpaque(false);
                    panel.add(radioButton);
                    bg.add(radioButton);

                    // A product with file errors is shown disabled and never becomes the default,
                    // but it is still mapped.
                    if (product.getSettings().hasFileErrors()) {
                        radioButton.setEnabled(false);
                        radioButton.setText(radioButton.getText() + " (Installation Failed)");
                        foundFailed = true;
                    } else {
                        if (!seenDefaultChecked) {
                            // 默认选中第一个
                            radioButton.setSelected(true);
                            seenDefaultChecked = true;
                        }
                    }
                    launcherCommands.put(radioButton, launcherName + ext);
                }
            }
            if (panel == null) {
                // there are no launcher radio object
                break end;
            }

            // Added after the products and selected only when no enabled product button was, for
            // example when every product failed.
            JRadioButton radioButton = new JRadioButton("Don't start");
            radioButton.setOpaque(false);
            panel.add(radioButton);
            bg.add(radioButton);
            if (!seenDefaultChecked) {
                radioButton.setSelected(true);
                seenDefaultChecked = true;
            }
            panel.revalidate();
        }
        // The footer text and support link appear when at least one listed product had file
        // errors.
        if (foundFailed) {
            JPanel failedPanel = footerPanel;
            JTextArea textArea = SwingUtils.createTextArea();
            textArea.setText("There are some problems during installation. "
                    + "\nPlease contact our technical support team for assistance.");
            String url = "http://www.vendor.example/support/";
            LinkLabel label = new LinkLabel(url, url);
            failedPanel.add(textArea, BorderLayout.NORTH);
            failedPanel.add(label, BorderLayout.SOUTH);
        }
    }

    public void runSelectedLauncher() {
        final Map map = this.launcherCommands;
        if (map != null) {
            final Collection set = map.keySet();
            // Run product
            if (set != null) {
                String[] envp = null;

                // Every key is checked; at most one button is selected because they all share one
                // ButtonGroup.
                for (final Iterator i = set.iterator(); i.hasNext();) {
                    final AbstractButton button = (AbstractButton) i.next();
                    if (button.isSelected()) {
                        String launcherPath = (String) map.get(button);
                        try {
                            // Runs the launcher by its full path under the install directory,
                            // which is also the working directory.
                            ProcessLauncher.exec(new String[] { InstallerContext2.getInstance()
                                    .getInstallDir() + File.separator + launcherPath }, envp,
                                    InstallerContext2.getInstance().getInstallDir());

                            // Outside Windows, the call waits three seconds after starting the
                            // launcher before it continues.
                            if (!ProcessLauncher.isWindows()) {
                                try {
                                    Thread.sleep(3000);
                                } catch (Exception ex) {
                                }
                            }
                        } catch (final IOException e) {
                            // On failure, logs the working directory, the relative launcher path
                            // and whether that file exists, then the exception.
                            ErrorLog.log(">>> execute failed, working dir: "
                                    + InstallerContext2.getInstance().getInstallDir() + ", "
                                    + "launcher: " + launcherPath + ", "
                                    + new File(InstallerContext2.getInstance().getInstallDir(),
                                            launcherPath).exists());
                            ErrorLog.log(e);
                        }
                    }
                }
            }
            // Cleared after every run, so a second call launches nothing until populateLaunchers
            // builds the map again.
            launcherCommands = null;
        }
    }
}
