package app.ui;

import java.awt.Color;

/**
 * A prompt that shows the warning icon when invalid input is supplied.
 * 
 */
public abstract class AbstractOptionPrompt extends PromptBase {

	public static final char RESULT_1 = 1;

	public static final char RESULT_2 = 2;

	public static final char RESULT_3 = 3;

	/**
	 * Create an instance of AbstractOptionPrompt.
	 * 
	 * @param settings The settings of the panel(e.g. background, foreground) and some global settings(e.g. position).
	 * @param title The title of the dialog.
	 */
	public AbstractOptionPrompt(ComponentSettings settings, String title) {
		super(settings, title);
	}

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
