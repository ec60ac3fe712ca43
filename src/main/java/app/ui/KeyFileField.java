package app.ui;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

/**
 * The choice of one licence key file for all products: a radio button and, below it, the path of
 * the key file with a browse button that offers files of the given extension. The browse button
 * follows the path field when the field is enabled or disabled.
 */
public class KeyFileField {
	private final AbstractButton radioButton;
	private final PathField pathField;
	private final JComponent component;

	public KeyFileField(String extension) {
		JRadioButton radio = new JRadioButton("Single License Key");
		radio.setOpaque(false);
		radioButton = radio;

		final PathField field = new PathField("");
		field.addActionListener(new FileChooserAction(field, JFileChooser.FILES_ONLY,
			new ExtensionFileFilter(extension.startsWith(".") ? extension.substring(1) : extension, "License Key")));
		field.getField().addPropertyChangeListener("enabled", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				field.setEnabled(Boolean.TRUE.equals(evt.getNewValue()));
			}
		});
		pathField = field;

		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		JComponent fieldPanel = field.getComponent();
		fieldPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
		panel.add(radio, BorderLayout.NORTH);
		panel.add(fieldPanel, BorderLayout.CENTER);
		component = panel;
	}

	public AbstractButton getRadioButton() {
		return radioButton;
	}

	public JTextComponent getPathField() {
		return (JTextComponent) pathField.getField();
	}

	public JComponent getComponent() {
		return component;
	}
}
