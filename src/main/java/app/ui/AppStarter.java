/*
 * Builds and runs the product launcher window. The static start sets up the look and feel and the
 * installer context, reads which products are installed, then on the Swing event thread builds the
 * window, hands it to the callback and replaces the splash with it. The constructor preselects the
 * last started product. Start runs that product's platform launcher from the install directory's
 * bin folder, with the callback's file as its only argument. A successful start saves the product
 * name for next time and closes the window; a failed one logs, shows an error and keeps the window
 * open.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The suite's product launcher window: it lists the products this suite installed, starts the
 * chosen one's launcher in <tt>bin</tt> with the file the launcher was given, and remembers the
 * choice for the next time.
 */
public class AppStarter implements FileHolder {

	private final StarterCallback callback;
	/**
	 * Parallel to buttons: buttons[i] selects products[i], and startSelected relies on that
	 * pairing.
	 */
	private final ProductContext[] products;
	private final JRadioButton[] buttons;
	private final JLabel fileLabel;
	private final JFrame frame;

	/**
	 * Reads the installed products of the suite in the current directory and opens the window.
	 * 
	 * @param bpva whether a BpVa product that is not installed is listed in the install directory
	 */
	public static void start(boolean bpva, final StarterCallback callback) {
		LookAndFeelSetup.applyLookAndFeel();
		// Set before the registry below is created, since the later lookups go through the
		// installer context.
		InstallerContext2.getInstance().setSettings(new FileEntry(new File(".")));

		SelectionHandler registry = new SelectionHandler();
		InstallerContext2.getInstance().setInstaller(registry);
		final ImageSplash splash = new ImageSplash(registry.getIcon());
		splash.showSplash();

		// Attaches the suite's record to each recorded product and clears it on the others, so
		// hasProductInfo below reflects what is installed.
		ComponentUtil.refresh(registry.getProducts());
		ProductContext[] all = registry.getProducts();
		for (int i = 0; i < all.length; i++) {
			ComponentSettings settings = all[i].getSettings();
			// A recorded product is offered; with bpva, an unrecorded BpVaProduct is also offered,
			// rooted at the install directory.
			if (settings.hasProductInfo()) {
				settings.setReady(true);
			} else if (bpva && all[i] instanceof BpVaProduct) {
				settings.setRootPath(InstallerContext2.getInstance().getInstallDir().getAbsolutePath());
				settings.setReady(true);
			}
		}
		// Taken only after the loop above has set the ready flags.
		final ProductContext[] products = registry.getActiveProducts();

		// The Swing components are built on the event thread, and the splash stays up until the
		// window is visible.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				AppStarter starter = new AppStarter(products, callback);
				// The callback gets the starter before the window shows, so a file delivered later
				// can reach setFile.
				callback.setSelection(starter);
				starter.frame.setVisible(true);
				splash.dispose();
			}
		});
	}

	private AppStarter(ProductContext[] products, StarterCallback callback) {
		this.callback = callback;
		// A null list counts as empty, which leaves the window with the "No product" label and a
		// disabled Start.
		this.products = products == null ? new ProductContext[0] : products;
		this.buttons = new JRadioButton[this.products.length];

		JFrame frame = new JFrame("Product Selector");
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		if (InstallerContext2.getInstance().getInstaller().getImage() != null) {
			frame.setIconImage(InstallerContext2.getInstance().getInstaller().getImage());
		}
		this.frame = frame;

		JPanel list = new JPanel();
		list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
		list.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		LauncherProperties last = LauncherProperties.load();
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < this.products.length; i++) {
			JRadioButton button = new JRadioButton(this.products[i].getDisplayName());
			group.add(button);
			list.add(button);
			// the product started the last time is chosen again, else the first one
			if (i == 0 || last != null && last.matchesProduct(this.products[i].getName())) {
				// The ButtonGroup keeps a single selection: with products A, B, C and B started
				// last, A is selected at i=0 and then B replaces it.
				button.setSelected(true);
			}
			this.buttons[i] = button;
		}
		if (this.products.length == 0) {
			list.add(new JLabel("No product is installed"));
		}

		fileLabel = new JLabel();
		fileLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		// Shows the file known at construction; later files arrive through setFile.
		showFile(callback.getFile());

		JButton startButton = new JButton("Start");
		startButton.setEnabled(this.products.length > 0);
		startButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startSelected();
			}
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AppStarter.this.frame.dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(startButton);
		buttonPanel.add(cancelButton);

		JPanel south = new JPanel(new BorderLayout());
		south.add(fileLabel, BorderLayout.NORTH);
		south.add(buttonPanel, BorderLayout.SOUTH);

		JComponent content = (JComponent) frame.getContentPane();
		content.setLayout(new BorderLayout());
		content.add(SwingUtils.createBanner("Select the product to start"), BorderLayout.NORTH);
		content.add(list, BorderLayout.CENTER);
		content.add(south, BorderLayout.SOUTH);
		// Enter presses Start.
		frame.getRootPane().setDefaultButton(startButton);
		frame.pack();
		frame.setLocationRelativeTo(null);
	}

	public File getFile() {
		// Reads the callback each time rather than the file shown in the label.
		return callback.getFile();
	}

	/**
	 * Shows the file delivered after start (on macOS, a file opened with the launcher).
	 */
	public void setFile(final File file) {
		// May be called from any thread, so the label is changed on the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				showFile(file);
			}
		});
	}

	private void showFile(File file) {
		// A single space rather than empty text keeps the label's height when there is no file.
		fileLabel.setText(file == null ? " " : "File: " + file.getAbsolutePath());
	}

	private void startSelected() {
		// Exactly one button is selected whenever there are products; with none the loop finds
		// nothing and returns.
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].isSelected()) {
				// On failure the window stays open so another product can be tried.
				if (start(products[i])) {
					frame.dispose();
				}
				return;
			}
		}
	}

	/**
	 * Runs the product's launcher in <tt>bin</tt>, with the file if there is one, and remembers
	 * the product.
	 */
	private boolean start(ProductContext product) {
		File installDir = InstallerContext2.getInstance().getInstallDir();
		File bin = new File(installDir, "bin");
		File launcher;
		// Windows uses the .exe and Unix a file without an extension; any other platform is
		// treated as macOS, where the executable inside the .app bundle's Contents/MacOS folder is
		// run.
		if (ProcessLauncher.isWindows()) {
			launcher = LauncherLinks.getBinaryFile(product, installDir, ".exe", false);
		} else if (ProcessLauncher.isUnix()) {
			launcher = LauncherLinks.getBinaryFile(product, installDir, "", true);
		} else {
			launcher = new File(LauncherLinks.getBinaryFile(product, installDir, ".app", true),
					"Contents" + File.separator + "MacOS" + File.separator + "JavaApplicationStub");
		}
		File file = callback.getFile();
		// With file /tmp/a.txt the command is {launcher path, "/tmp/a.txt"}; without a file it is
		// the launcher path alone.
		String[] command = file == null ? new String[] { launcher.getAbsolutePath() }
				: new String[] { launcher.getAbsolutePath(), file.getAbsolutePath() };
		try {
			ProcessLauncher.exec(command, null, bin);
			// Saved only after exec returns without an exception, so a failed start is not
			// remembered.
			new LauncherProperties(product.getName()).save();
			return true;
		} catch (Exception ex) {
			// The exception goes to the log; the user sees only the product's name.
			ErrorLog.message("cannot start " + launcher);
			ErrorLog.debug(ex);
			JOptionPane.showMessageDialog(frame, "Failed to start " + product.getDisplayName() + ".",
					frame.getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
}
