package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One product on the product selection page: a check box with the product's title and icon. The
 * check box marks the product ready to install. The flag remembers that the page checked the
 * product itself (an installed or licensed product), not the user.
 */
public class OptionCheckPanel {
	private final ComponentSettings option;
	private final JCheckBox checkBox;
	private final JComponent panel;
	private boolean flag;

	public OptionCheckPanel(final ComponentSettings option) {
		this.option = option;
		ProductContext product = option.getProduct();

		final JCheckBox box = new FocusScrollCheckBox(product.getDisplayName());
		box.setOpaque(false);
		box.setSelected(option.isReady());
		box.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				option.setReady(box.isSelected());
			}
		});
		checkBox = box;

		JPanel row = new JPanel(new BorderLayout(5, 0));
		row.setOpaque(false);
		row.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		row.add(new JLabel(product.getIcon()), BorderLayout.WEST);
		row.add(box, BorderLayout.CENTER);
		panel = row;
	}

	public ComponentSettings getOption() {
		return option;
	}

	public Component getPanel() {
		return panel;
	}

	public void setChecked(boolean checked) {
		checkBox.setSelected(checked);
		option.setReady(checked);
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlag() {
		return flag;
	}

	/**
	 * @param enabled false to gray the product out, so the user cannot change its check box
	 */
	public void updateState(boolean enabled) {
		checkBox.setEnabled(enabled);
	}
}
