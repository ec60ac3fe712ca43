package app.ui;

import java.awt.Component;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Optional features of the chosen products: one check box for each product that offers
 * downloads. The download page fetches the downloads of the ticked products; closing the section
 * drops the downloads of the others.
 */
public class FeatureSection implements ComponentListHolder {
	private final JComponent panel;
	private final boolean showEditions;
	private final Map boxes = new LinkedHashMap();

	/**
	 * @param showEditions whether products have editions; each check box then names the edition
	 */
	public FeatureSection(boolean showEditions) {
		this.showEditions = showEditions;
		JComponent p = new UpdateLegendPanel("Optional Features");
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		panel = p;
	}

	public boolean isReady() {
		return true;
	}

	public Component getView() {
		return panel;
	}

	public void reset() {
		panel.removeAll();
		boxes.clear();
		ProductContext[] products = InstallerContext2.getInstance().getInstaller().getActiveProducts();
		int count = products == null ? 0 : products.length;
		for (int i = 0; i < count; i++) {
			ComponentSettings settings = products[i].getSettings();
			if (settings.hasDownloads()) {
				String edition = showEditions && settings.getName() != null ? " " + settings.getName() : "";
				JCheckBox box = new FocusScrollCheckBox("Download the optional files of " + products[i].getDisplayName() + edition);
				box.setOpaque(false);
				box.setSelected(true);
				panel.add(box);
				boxes.put(box, settings);
			}
		}
	}

	public void refresh() {
	}

	public boolean applyChoices(String[] messages, Component[] focus) {
		return true;
	}

	public void close() {
		for (Iterator i = boxes.keySet().iterator(); i.hasNext();) {
			JCheckBox box = (JCheckBox) i.next();
			if (!box.isSelected()) {
				((ComponentSettings) boxes.get(box)).clearDownloads();
			}
		}
	}
}
