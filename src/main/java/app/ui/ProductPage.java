/*
 * Builds and validates one product's page in the installer wizard: a label, an optional edition
 * selector and a directory chooser for the target installation. An edition change is written to
 * the settings name, and every path change triggers validatePath. Validation runs a detector check
 * and a conflict check, then shows or clears the error on the chooser. It can also revalidate the
 * other ready product pages so their errors stay current. close writes the chosen path back into
 * the settings, and reset rebinds the chooser before validating.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProductPage implements ComponentListHolder {
	private final ComponentSettings product;
	private final Component panel;
	private final OptionPanel pathChooser;

	public ProductPage(ComponentSettings product) {
		this.product = product;
		DataView view = (DataView) product.getProduct();

		JComponent root = new UpdateLegendPanel(view);
		final JLabel name = new JLabel(view.getLabel());
		// Stays null when the product lists no editions; the header then shows only the name
		// label.
		final EditionSelector selector;

		String[] editions = view.getEditions();

		//	set edition selector
		if (editions != null && editions.length > 0) {
			// The selector starts at the edition currently stored as the settings name.
			selector = new EditionSelector(view.getEditions(), product.getName(), view.getSummary2());
			selector.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					product.setName(selector.getSelectedEdition());
				}
			});
			product.addListener(new ReentrantChangeListener(selector));
		} else {
			selector = null;
		}

		JComponent header = new JPanel(new BorderLayout(5, 0));
		header.setOpaque(false);
		header.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		header.add(name, BorderLayout.WEST);

		if (selector != null) {
			header.add(selector.getComponent(), BorderLayout.CENTER);
		}

		final OptionPanel chooser;
		pathChooser = chooser = createPathChooser(view);
		final PathChangeListener chooserListener = createChooserListener();

		// A product that already has product info is pinned to its recorded root path, and the
		// chooser is made read-only.
		if (product.hasProductInfo()) {
			chooser.setEditable(false);
			chooser.setPath(product.getRootPath());
		}

		if (chooserListener != null) {
			chooser.addListener(chooserListener);
		}

		JPanel pathPanel;
		pathPanel = new JPanel();
		pathPanel.setOpaque(false);
		pathPanel.setLayout(new BoxLayout(pathPanel, BoxLayout.Y_AXIS));
		pathPanel.add(header);
		pathPanel.add(Box.createVerticalStrut(5));
		pathPanel.add(chooser.getComponent());

		root.add(pathPanel, BorderLayout.CENTER);
		this.panel = root;
	}

	public Component getView() {
		return panel;
	}

	public boolean isReady() {
		return true;
	}

	public final ComponentSettings getProduct() {
		return this.product;
	}

	public final OptionPanel getPathChooser() {
		return pathChooser;
	}

	public OptionPanel createPathChooser(DataView view) {
		return new DirectoryChooserPanel(view.getTitle(), view.getDetector().getDescription());
	}

	public final PathChangeListener createChooserListener() {
		return new PathChangeListener() {
			public void onPathChanged(OptionPanel source) {
				validatePath();
			}
		};
	}

	/**
	 * Passes true, so the other product pages are revalidated as well.
	 */
	public boolean applyChoices(String[] messages, Component[] component) {
		return this.validatePathWithFlag(messages, component, true);
	}

	public final boolean validatePath() {
		return this.validatePathWithFlag(null, null, true);
	}

	/**
	 * messages receives a title at index 0 and a body at index 1, and location receives the
	 * component to point at; callers may pass null to use scratch arrays. reason becomes true when
	 * any check wrote an error, and that decides between showing and clearing it.
	 */
	private final boolean validatePathWithFlag(String[] messages, Component[] location, boolean flag) {
		if (messages == null) {
			messages = new String[2];
		}

		if (location == null) {
			location = new Component[1];
		}

		boolean[] reason = new boolean[]{false};
		boolean valid;
		OptionPanel pathChooser;

		valid = this.checkPathValid(messages, location, reason);

		// checkInstallConflicts runs even when the path check already failed, because it is
		// evaluated before the ternary picks a value. Its messages replace the detector's when a
		// component conflict is found.
		valid = this.checkInstallConflicts(messages, location, flag, reason) ? valid : false;

		pathChooser = getPathChooser();

		if (reason[0]) {
			pathChooser.showError(messages[0], messages[1], location[0]);
		} else {
			pathChooser.clearError();
		}

		return valid;
	}

	public boolean checkPathValid(String[] messages, Component[] location, boolean[] reason) {
		boolean valid;
		DataView view = (DataView) getProduct().getProduct();
		OptionPanel chooser = getPathChooser();
		// The detector decides whether the chosen directory is an acceptable home. On failure, the
		// message cites the detector description as an example.
		valid = view.getDetector().accepts(new File(chooser.getPath()));
		if (!valid) {
			location[0] = chooser.getFocusComponent();
			messages[0] = "Invalid Path";
			messages[1] = "" +
					"Please select the home directory of an existing " + view.getTitle() + " installation " +
					"(e.g. " + view.getDetector().getDescription() + ").";
			reason[0] = true;
		}
		return valid;
	}

	/**
	 * Runs two checks. First, each component already listed in the chosen directory conflicts when
	 * its launcher differs from this installer's canonical install directory, or its version
	 * differs from this product's. Second, every other ready product page whose path resolves to
	 * the same canonical directory conflicts, but its message is written only if nothing failed
	 * earlier here, so a component conflict keeps precedence. An exception in the first check is
	 * logged and the second still runs.
	 */
	private boolean checkInstallConflicts(String[] messages, Component[] location, boolean flag, boolean[] reason) {
		boolean valid = true;

		if (getProduct().getProduct() instanceof DataView) {
			DataView dv = (DataView) getProduct().getProduct();
			String version = dv.getVersion();
			String path = getPathChooser().getPath();

			try {
				//	check installed
				String installDir = InstallerContext2.getInstance().getInstallDir().getCanonicalPath();
				ProductInfo[] instances = ComponentUtil.listComponents(new File(path));
				int length = instances == null ? 0 : instances.length;

				for (int i = 0; i < length; i++) {
					ProductInfo ci = instances[i];

					if (ci != null) {
						// A component installed by another suite directory, or by this suite at
						// another version, makes the path invalid; the last such component found
						// supplies the message.
						if (!ci.getLauncher().equals(installDir) || !ci.getVersion().equals(version)) {
							valid = false;
							messages[0] = "Invalid Path";
							messages[1] = "\"" + dv.getDisplayName() + "\" and " +
									"\"" + ci.getName() + " " + ci.getVendor() + "\"" +
									" (installed by Suite \"" + ci.getLauncher() + "\")" +
									"\r\ncannot be installed in the same " + dv.getTitle() + " installation.\n";
							location[0] = getPathChooser().getFocusComponent();
							reason[0] = true;
						}
					}
				}
			} catch (Exception e) {
				ErrorLog.log(e);
			}

			ProductConfiguration installer = InstallerContext2.getInstance().getInstaller();
			Iterator products = installer.productIterator();

			if (products != null) {
				while (products.hasNext()) {
					ProductContext product = (ProductContext) products.next();

					if (product.getSettings().isReady()) {
						ComponentListHolder handler = installer.createHandler(product);

						// createHandler may return this very page, which is skipped so a page
						// never conflicts with itself.
						if (this != handler && handler instanceof ProductPage) {
							try {
								ProductPage page = (ProductPage) handler;
								String otherPath = page.getPathChooser().getPath();

								if (new File(path).getCanonicalPath().equals(new File(otherPath).getCanonicalPath())) {
									if (valid) {
										messages[0] = "Invalid Path";
										String str = "\"" + dv.getDisplayName() + "\" and " +
												"\"" + page.getProduct().getProduct().getDisplayName() + "\"" +
												" cannot be installed in the same directory \"" + path + "\".";
										messages[1] = str;
										location[0] = getPathChooser().getFocusComponent();
										reason[0] = true;
									}
									valid = false;
								}

								// Every other ready page is revalidated, whether or not its path
								// matched. Passing false keeps that page from revalidating the
								// others in turn.
								if (flag) {
									page.validatePathWithFlag(new String[2], new Component[1], false);
								}
							} catch (Exception e) {
								// A failure to resolve either path is logged, and that page is
								// then skipped.
								ErrorLog.log("invalid path on checking 2: " + path);
							}
						}
					}
				}
			}
		}

		return valid;
	}

	/**
	 * The chosen path reaches the settings only here; validation reads it straight from the
	 * chooser.
	 */
	public void close() {
		getProduct().setRootPath(getPathChooser().getPath());
	}

	public void reset() {
		ComponentSettings product = this.product;
		OptionPanel chooser = this.pathChooser;
		// Binding the settings first means validation checks the path taken from them.
		chooser.bindSettings(product);
		validatePath();
	}

	public void refresh() {
	}
}
