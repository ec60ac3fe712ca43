package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A prompt that shows the warning icon when invalid input is supplied.
 * 
 */
public abstract class AbstractOptionPrompt extends LicenseRow implements ResultHolder {

	public static final char RESULT_1 = 1;

	public static final char RESULT_2 = 2;

	public static final char RESULT_3 = 3;

	private final JComponent row;

	/**
	 * Create an instance of AbstractOptionPrompt.
	 * 
	 * @param settings The settings of the panel(e.g. background, foreground) and some global settings(e.g. position).
	 * @param title The title of the dialog.
	 */
	public AbstractOptionPrompt(ComponentSettings settings, String title) {
		super(settings, title);

		// Each edit of the path goes to the listener, which shows or hides the warning icon after
		// the row.
		final InfoBalloon icon = createIcon();
		final LicenseDialogCallback listener = createListener();
		icon.getPanel().setVisible(false);
		row = new JPanel(new BorderLayout());
		row.setOpaque(false);
		row.add(super.getComponent(), BorderLayout.CENTER);
		row.add(icon.getPanel(), BorderLayout.EAST);
		getPathField().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				listener.onResult(AbstractOptionPrompt.this, icon);
			}

			public void removeUpdate(DocumentEvent e) {
				listener.onResult(AbstractOptionPrompt.this, icon);
			}

			public void changedUpdate(DocumentEvent e) {
				listener.onResult(AbstractOptionPrompt.this, icon);
			}
		});
	}

	public Component getComponent() {
		return row;
	}

	public Component getAnchor() {
		return getPathField().getField();
	}

	/**
	 * Gets the listener that checks the entry as it is typed.
	 */
	public abstract LicenseDialogCallback createListener();

	/**
	 * Create a warning panel, which shows a warning icon if the input supply results in a warning/invalid input.
	 */
	public final InfoBalloon createIcon() {

		WarningPanel panel = new WarningPanel(Color.RED);
		return panel;
	}

	/**
	 * To check whether the input supply results in a warning/invalid input.
	 * 
	 * @param out Used to hold the message and the title. If the input results in a warning, the message(and the title)
	 *            will be shown in the balloon dialog. Put a string containing the message to be shown in the balloon at
	 *            the first element of the array and put one(another string) at the second element of the array.
	 * @return True if it is OK.
	 */
	public abstract boolean checkInput(String[] out);

	public final void updatePanel(ResultHolder holder, InfoBalloon panel) {

		String[] result = new String[2];

		boolean ok = this.chooseResult(result) == AbstractOptionPrompt.RESULT_1 ? true : false;

		final String message = result[0];
		final String title = result[1];

		if (ok == false) {
			panel.setWarning(message, title, holder.getAnchor());
			panel.getPanel().setVisible(true);
		}
		else {
			panel.getPanel().setVisible(false);
		}
	}

	/**
	 * 
	 * @param output Used to hold the message and the title. If the input results in a warning, the message(and the title)
	 *            will be shown in the balloon dialog. Put a string containing the message to be shown in the balloon at
	 *            the first element of the array and put one(another string) at the second element of the array.
	 * @return A result flag to indicate what result the input should lead to: If RESULT_1 returns, no need to update
	 *         the output variable as the input is valid; If RESULT_2 or RESULT_3 return, the output variable should be
	 *         updated to contain the message and title of the balloon.
	 * 
	 */
	public abstract char chooseResult(String[] output);
}
