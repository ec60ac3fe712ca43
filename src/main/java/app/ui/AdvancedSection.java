package app.ui;

import java.awt.Component;
import java.io.File;
import java.util.Objects;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Advanced section of the product configuration page: the workspace folder the installed products
 * start with. Closing it hands the installer the product settings (workspace folder and the
 * installer's proxy), which the installation writes into the install directory.
 */
public class AdvancedSection implements ComponentListHolder {
	private final JComponent panel;
	private final PathField workspaceField;

	public AdvancedSection() {
		JComponent p = new UpdateLegendPanel("Advanced Options");
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		PathField field = new PathField("Workspace Directory (Optional): ");
		field.addActionListener(new FileChooserAction(field, JFileChooser.DIRECTORIES_ONLY));
		p.add(field.getComponent());
		workspaceField = field;
		panel = p;
	}

	public boolean isReady() {
		return true;
	}

	public Component getView() {
		return panel;
	}

	public void reset() {
		ProxyConfig config = InstallerContext2.getInstance().getInstaller().getCallback();
		if (config != null && config.getProductPath() != null) {
			workspaceField.setPath(config.getProductPath());
		}
	}

	public void refresh() {
	}

	/**
	 * An empty workspace leaves the choice to the products; a workspace that is a file is refused.
	 */
	public boolean applyChoices(String[] messages, Component[] focus) {
		String path = Objects.toString(workspaceField.getPath(), "").trim();
		if (path.length() > 0 && new File(path).isFile()) {
			messages[0] = "Invalid Workspace";
			messages[1] = "The workspace directory cannot be a file: \"" + path + "\"";
			focus[0] = workspaceField.getField();
			return false;
		}
		return true;
	}

	public void close() {
		ProxyConfig config = new ProxyConfig();
		String path = Objects.toString(workspaceField.getPath(), "").trim();
		if (path.length() > 0) {
			config.setProductPath(new File(path).getAbsolutePath());
		}
		ProxySettings proxy = InstallerContext2.getInstance().getInstaller().getContext();
		config.setUseProxy(proxy.isEnabled());
		config.setProxyHost(proxy.getHost());
		config.setProxyPort(proxy.getPort());
		config.setNeedLogin(proxy.getUser() != null && proxy.getUser().length() > 0);
		config.setProxyUsername(proxy.getUser());
		config.setProxyPassword(proxy.getPassword());
		InstallerContext2.getInstance().getInstaller().setCallback(config);
	}
}
