/*
 * A wizard screen that lists one view per active product for changing its edition, or a grey
 * notice when none is active. reset runs the writability check and, when the launcher under bin
 * exists but the registry is empty, offers to start it; it then rebuilds the view, and close
 * empties it. Visibility follows whether any products are active, and enabling also requires the
 * writability check to pass. A successful launch waits briefly and then exits this JVM.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ProductEditionPanel extends WizardScreen {

	private final JComponent panel;

	
	public ProductEditionPanel() {
		JPanel p = new JPanel(new BorderLayout());
		p.setOpaque(false);
		
		panel = p;
	}

	private void rebuildView() {
		// Called from reset on each entry, so the panel is cleared first to avoid stacking old
		// views.
		panel.removeAll();
		
		JComponent l = SwingUtils.createBanner("Product Edition Manager");
		panel.add(l, BorderLayout.NORTH);
		
		ProductConfiguration pc = InstallerContext2.getInstance().getInstaller();
		ProductContext[] pa = pc.getActiveProducts();
		// A null product array counts as empty and shows the placeholder label.
		int count = (pa == null ? 0 : pa.length);
		if(count > 0) {
			int i;
			JPanel p = new JPanel();
			p.setOpaque(false);
			p.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
			p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
			for(i = 0; i < count; i++) {
				ComponentListHolder ph = pc.createHandler(pa[i]);
				JComponent bHandler = (JComponent) ph.getView();
				p.add(bHandler);
				// Struts go only between entries, so three products get two 5-pixel gaps.
				if(i < count - 1)
					p.add(Box.createVerticalStrut(5));
			}
			panel.add(p, BorderLayout.CENTER);
		} else {
			JLabel label = new JLabel("No product is installed");
			label.setBorder(BorderFactory.createEmptyBorder(50, 50, 0, 50));
			label.setVerticalAlignment(JLabel.CENTER);
			label.setHorizontalAlignment(JLabel.CENTER);
			label.setFont(label.getFont().deriveFont(Font.BOLD));
			label.setForeground(Color.GRAY);
			panel.add(label, BorderLayout.CENTER);
		}
	}
	
    public Component getComponent() {
        return panel;
    }

    public String getTitle() {
        return "Products Edition";
    }

    public String getDescription2() {
        return "Change the installed product's edition.";
    }

	public boolean isDirty() {
		return true;
	}
	
	private boolean prepareParentWindow() {
		// Uses the navigator's frame as the dialog parent when it has one, otherwise the panel's
		// root, and returns the writability check's result.
		Component c;
		if(this.getNavigator().getFrame() != null)
			c = this.getNavigator().getFrame();
		else
			c = SwingUtilities.getRoot(getComponent());
		return InstallerContext2.getInstance().checkWritable(c);
	}
	
	public void reset() {
		// The result is ignored here, so reset continues even when the check fails.
		prepareParentWindow();
		
		File exec = launcherFile();
		if(exec != null && exec.exists()) {
			ItemRegistry r = ComponentUtil.getItemRegistry();
			ProductInfo[] infos = (r == null ? null : r.toArray());
			// Prompts only when the registry is null or holds no products.
			if((infos == null ? 0 : infos.length) <= 0) {
				int choice = JOptionPane.showConfirmDialog(panel,
						"There is no product installed. Do you want to install the product(s) first?",
						"No Product Installed", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if(choice == JOptionPane.YES_OPTION) {
					// A successful launch exits the JVM, so the error dialog appears only when
					// launch returns false.
					if(!ProductEditionPanel.launch(exec))
						JOptionPane.showMessageDialog(panel, "Failed to start VP Suite automatically.",
								InstallerContext2.getInstance().getInstaller().getName(), JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		
		rebuildView();
	}
	
	public void close() {
		panel.removeAll();
	}

	public boolean isEnabled2() {
		if(prepareParentWindow() == false)
			return false;
		return super.isEnabled2();
	}

	public boolean isVisibleState() {
		return productsInstalled();
	}
	
	private boolean productsInstalled() {
		ProductConfiguration pc = InstallerContext2.getInstance().getInstaller();
		ProductContext[] pa = pc.getActiveProducts();
		// A null or empty array means no products, which hides the screen.
		return (pa == null || pa.length == 0 ? false : true);
	}
	
	private static File launcherFile() {
		// Picks the launcher path by platform, checking Windows, then Unix, then macOS; the macOS
		// path points at the stub inside the app bundle, and any other platform gets the Unix
		// name.
		File dir = new File(InstallerContext2.getInstance().getInstallDir(), "bin");
		if(ProcessLauncher.isWindows())
			return new File(dir, "VP Suite.exe");
		if(ProcessLauncher.isUnix())
			return new File(dir, "VP_Suite");
		if(ProcessLauncher.isMacOsX())
			return new File(dir, "VP_Suite.app" + File.separator + "Contents" + File.separator + "MacOS" + File.separator + "JavaApplicationStub");
		return new File(dir, "VP_Suite");
	}
	
	private static boolean launch(File f) {
		// A missing file is logged and yields false; exceptions from starting, sleeping or exiting
		// are logged at debug level and also yield false.
		if(f.exists()) {
			File dir = new File(InstallerContext2.getInstance().getInstallDir(), "bin");
			try {
				String[] args = {f.getCanonicalPath()};
				ProcessLauncher.exec(args, null, dir);
				// Waits 2000 ms after starting the process before System.exit ends this installer.
				Thread.sleep(2000);
				System.exit(0);
				return true;
			} catch (Exception ex) {
				ErrorLog.debug(ex);
				return false;
			}
		} else {
			ErrorLog.message("VP Suite not found: " + f.toString());
			return false;
		}
	}
	
}
