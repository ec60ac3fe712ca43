package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The first reset applies the license files once; each later reset rebuilds the license list
 * again.
 */
public abstract class ServerConfigPanel2 extends WizardScreen {
	private final String serverName;
	/**
	 * Holds one license row per product context so a selection survives each reset's rebuild;
	 * isEnabled2 also checks the rows kept here.
	 */
	private final Map componentCache;

	private final JComponent contentPanel;

	private final JComponent licenseListPanel;
	private final JTextField portField;
	private final JTextField secondPortField;
	private boolean initialized = false;

	/**
	 * Constructs an instance of this class.
	 * @param serverName The name of the server being configured.
	 * @param showLicenseText Determines if the license text will be shown.
	 */
	public ServerConfigPanel2(String serverName, boolean showLicenseText) {
		this.serverName = serverName;
		this.componentCache = new Hashtable();

		JComponent portNumberLine = SwingUtils.createBanner("Port used on " + serverName);

		/* Port row */
		JPanel portRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		portRow.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		portRow.setOpaque(false);

		JLabel portLabel = new JLabel(getPortLabel());

		JTextField portField = new ScrollingTextField(getDefaultPort());
		portField.setColumns(6);

		portRow.add(portLabel);
		portRow.add(portField);

		this.portField = portField;

		// When there is no second port, the field stays null and isEnabled2 skips it.
		if (hasSecondPort()) {
			JLabel secondPortLabel = new JLabel(getSecondPortLabel());

			JTextField secondPortField = new ScrollingTextField(getDefaultSecondPort());
			secondPortField.setColumns(6);

			portRow.add(secondPortLabel);
			portRow.add(secondPortField);

			this.secondPortField = secondPortField;
		} else {
			this.secondPortField = null;
		}

		JLabel portInfoLabel = new JLabel();
		portInfoLabel.setText("Enter the port number which will be used on " + serverName + ": ");

		JPanel portPanel = new JPanel(new BorderLayout());
		portPanel.setOpaque(false);
		portPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		portPanel.add(portInfoLabel, BorderLayout.NORTH);
		portPanel.add(portRow, BorderLayout.CENTER);

		/* Port section */
		JComponent portSection = new JPanel(new BorderLayout());
		portSection.setOpaque(false);
		portSection.add(portNumberLine, BorderLayout.NORTH);
		portSection.add(portPanel, BorderLayout.CENTER);

		/*
		 * Extended attributes
		 */
		JComponent extraPanel;
		extraPanel = this.createExtraPanel();

		/* License section */
		JPanel licenseSectionPanel = new JPanel();
		licenseSectionPanel.setOpaque(false);
		licenseSectionPanel.setLayout(new BoxLayout(licenseSectionPanel, BoxLayout.Y_AXIS));
		licenseSectionPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));

		JComponent licenseLine = SwingUtils.createBanner("License");

		JPanel licenseListWrapper = new JPanel(new BorderLayout());
		licenseListWrapper.setOpaque(false);

		JPanel licenseList = new JPanel();
		licenseList.setOpaque(false);
		licenseList.setLayout(new BoxLayout(licenseList, BoxLayout.Y_AXIS));
		this.licenseListPanel = licenseList;

		licenseListWrapper.add(licenseList, BorderLayout.CENTER);
		licenseSectionPanel.add(licenseListWrapper);

		if (showLicenseText) {
			LicenseTextPanel licenseTextPanel = new LicenseTextPanel();
			licenseSectionPanel.add(licenseTextPanel.getView());
		}

		JComponent licenseSection = new JPanel(new BorderLayout());
		licenseSection.setOpaque(false);
		licenseSection.add(licenseLine, BorderLayout.NORTH);
		licenseSection.add(licenseSectionPanel, BorderLayout.CENTER);

		JPanel contentPanel = new JPanel();
		contentPanel.setOpaque(false);
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));

		// the optional extra panel goes above the port section
		if( extraPanel!=null ) {
			contentPanel.add( extraPanel );
			contentPanel.add( Box.createVerticalStrut( 20 ) );
		}

		contentPanel.add(portSection);
		contentPanel.add(Box.createVerticalStrut(20));
		contentPanel.add(licenseSection);

		this.contentPanel = contentPanel;
	}

	public final String getServerName() {
		return this.serverName;
	}

	/**
	 * Checks a port entry.
	 * @param input The entered port.
	 * @param errorMessage Gets the message in its first element if the
	 * 					check fails.
	 * @return true if the entry is accepted; false, otherwise.
	 */
	public abstract boolean validateEntry(String input, String[] errorMessage);

	/**
	 * Gets the default port number.
	 * @return The default port.
	 */
	public abstract String getDefaultPort();

	/**
	 * Gets the label tied to the port text box.
	 * @return The port label.
	 */
	public abstract String getPortLabel();

	/**
	 * Specifies whether this component contains a second port.
	 * @return True if this component has a second port; false, otherwise.
	 */
	public abstract boolean hasSecondPort();

	/**
	 * Gets the default second port number.
	 * @return The default second port.
	 */
	public abstract String getDefaultSecondPort();

	/**
	 * Gets the label tied to the second port text box.
	 * @return The port label.
	 */
	public abstract String getSecondPortLabel();

	/**
	 * Determines whether or not the content in this panel is read only.
	 * @return True if the content of this panel is read only; false, otherwise.
	 */
	public abstract boolean isReadOnly2();

	/**
	 * Gets the corresponding license component for a product context,
	 * creating it on first use.
	 * @param context A product context.
	 * @return The appropriate license component.
	 */
	private LicenseRow getLicenseComponent(ProductContext context) {
		// Creates a row the first time a context is asked for and reuses it after that.
		LicenseRow panel = (LicenseRow)this.componentCache.get(context);
		if (panel == null) {
			panel = this.createLicenseComponent(context);
			this.componentCache.put(context, panel);
		}

		return panel;
	}

	/**
	 * Creates a corresponding license component for a product context.
	 * @param context A product context.
	 * @return The license component.
	 */
	public LicenseRow createLicenseComponent(ProductContext context) {
		return new LicenseRow(context.getSettings(), ".zvpl");
	}

	/**
	 * Creates the panel above the port panel where extra information can be
	 * displayed.
	 * @return The extra panel, or null for none.
	 */
	public JComponent createExtraPanel() {
		return null;
	}

	/**
	 * Hook for subclasses, called after the port has been stored.
	 */
	public void onShow() {
	}

	public final Component getComponent() {
		return this.contentPanel;
	}

	public final String getTitle() {
		return "Server Configuration";
	}

	public String getDescription2() {
		return "Set the port number, and select the license key (*.zvpl) for "
			+ this.serverName + ".";
	}

	public final boolean isDirty() {
		return true;
	}

	public final void reset() {
		// Licenses are read from the config directory only on the first call.
		if ( !this.initialized ) { //passed just the first time
			this.initialized = true;

			ProductConfiguration configuration = InstallerContext2.getInstance().getInstaller();
			PathProvider provider = InstallerContext2.getInstance().getSettings();
			LicenseManager.applyLicenses(configuration.getProducts(),
					LicenseManager.findLicenseFiles(provider.getConfigDir()));
		}

		ProductContext[] products = InstallerContext2.getInstance().getInstaller().getProducts();
		int contexts = (products == null) ? 0 : products.length;

		boolean licensePrompt = false;
		// The loop stops at the first product whose current value differs from its initial one.
		// The flag is not read further in this method.
		for (int index = 0; ! licensePrompt && index < contexts; index++) {
			ComponentSettings settings = products[index].getSettings();

			if ((products[index].isIncluded() || products[index].isAvailable())
			&& ! settings.isLicenseFixed()
			&& ! settings.getName().equals(products[index].getDefaultEdition()) )
				licensePrompt = true;
		}

		if ( !this.isReadOnly2() ) {
			/*
			 * populate the license panel
			 */
			this.licenseListPanel.removeAll();
			for (int index = 0; index < contexts; index++) {
				ProductContext context = products[index];

				if (context.isIncluded() || context.isAvailable()) {
					LicenseRow panel = this.getLicenseComponent(context);

					if (context.getSettings().getLicenseFile() != null)
						panel.setFile(context.getSettings().getLicenseFile());

					panel.setEnabled(true);
					this.licenseListPanel.add(panel.getComponent());
				}
			}
		} else {
			// In read-only mode the license list is left alone and only the port field gets focus.
			this.portField.requestFocus();
		}
	}

	public final void close() {
	}

	public boolean isEnabled2() {
		boolean canProceed = true;
		String errorMessage = null;

		JTextField[] portFields = new JTextField[] {
			this.portField,
			this.secondPortField
		};

		for (int index = 0; index < portFields.length; index++) {
			JTextField field = portFields[index];
			if (field != null) {
				String fieldValue = field.getText();

				boolean hasValidPort = false;
				try {
					// Text that is not a number fails here. Any value of 0 or more passes this
					// check; for example, 0 and 99999 both pass and are left to validateEntry.
					int port = Integer.parseInt(fieldValue);
					hasValidPort = (port > -1);
				} catch (Exception e) {
					/*
					 * In this case, do nothing since the hasValidPort flag will
					 * show its value as false by default.
					 */
				}

				if (!hasValidPort) {
					errorMessage = "Invalid Port Number";
					canProceed = false;

					/* Make the port text field active for editing. */
					field.requestFocus();
				} else {
					String[] errorMessages = new String[1];
					if (!validateEntry(field.getText(), errorMessages)) {
						// When both fields fail, the message and focus from the last field checked
						// are the ones kept.
						errorMessage = errorMessages[0];
						canProceed = false;

						field.requestFocus();
					}
				}
			}
		}

		if ( canProceed ) {
			Iterator iterator = this.componentCache.keySet().iterator();
			if ( iterator != null ) {
				while( canProceed && iterator.hasNext() ) {
					LicenseRow prompt = this.getLicenseComponent((ProductContext)iterator.next());
					if (prompt instanceof AbstractOptionPrompt) {
						String[] messages = new String[2];
						if (! ((AbstractOptionPrompt)prompt).checkInput(messages)) {
							// checkInput returns its message in the second element, not the first.
							errorMessage = messages[1];
							canProceed = false;
						}
					}
				}
			}
		}

		if ( canProceed ) {
			String[] messages = new String[1];
			canProceed = validateFields(messages);
			// The message from validateFields is taken even on success, where it stays null.
			errorMessage = messages[0];
		}

		/* Show the message if there's any. */
		if (!canProceed) {
			// A failure with no message returns false without showing a dialog.
			if (errorMessage != null) {
				Dialogs.showMessageDialog(this.getComponent(), errorMessage,
					"Server Configuration",
					2);
			}
			return false;
		} else {
			AbstractProduct product = (AbstractProduct)InstallerContext2.getInstance().getInstaller();
			// The title is set to the first port field's text and the home dir to the second's,
			// before onShow runs.
			product.setTitle(this.portField.getText());
			if (this.secondPortField != null)
				product.setHomeDir(this.secondPortField.getText());
			this.onShow();

			ProductContext[] allContexts = product.getProducts();

			int size = (allContexts == null) ? 0 : allContexts.length;
			for (int index = 0; index < size; index++) {
				ProductContext context = allContexts[index];
				ComponentSettings settings = context.getSettings();

				if (! settings.isLicenseFixed()) {
					File value = null;

					// The license is cleared first, so a row with no existing file leaves the
					// product with no license.
					settings.setLicenseFile(value, false);
					LicenseRow panel = this.getLicenseComponent(context);
					value = panel.getFile();
					if (value != null && value.exists()) {
						context.getSettings().setLicenseFile(value, false);
					}
				}
			}
		}

		// Reached only after every check has passed.
		return super.isEnabled2();
	}

	public boolean validateFields(String[] messages) {
		return true;
	}
}
