package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import userlanguage.LanguageController;

/**
 * @see FrameHostPanel
 */
public class ErrorDialog extends FrameHostPanel {
	/**
	 * Used by adjustSize so the window is at least height plus height times this ratio wide; for a
	 * height of 100 that is 100 + 161 = 261.
	 */
	public static final float GOLDEN_RATIO = 1.618034f;

	private JPanel detailsPanel;
	private JButton detailsButton;
	private JButton okButton;

	/**
	 * The value returned by getResult().
	 */
	private MessageSink result;

	/**
	 * Window size saved when the details were last hidden.
	 */
	private Dimension savedSize;

	/**
	 * Constructs an instance of this class. This is a dialog that shows an
	 * ERROR.
	 */
	private ErrorDialog(String message, String advisory, MessageSink feedback) {
		this.detailsPanel = null;
		this.savedSize = null;
		// Passing a null error builds the layout without the details button and details panel.
		this.buildLayout(message, null, advisory, feedback);
	}

	/**
	 * Constructs an instance of this class. This is a dialog that shows an
	 * ERROR and its accompanying stack trace.
	 */
	private ErrorDialog(String message, Throwable error, String advisory, MessageSink feedback) {
		this.detailsPanel = null;
		this.savedSize = null;
		this.buildLayout(message, error, advisory, feedback);
	}

	private void buildLayout(String message,
			Throwable error,
			String advisory,
			MessageSink result) {
		LanguageController controller = LanguageController.instance();
		this.result = result;

		JLabel icon = new JLabel();
		icon.setIcon(UIManager.getIcon("OptionPane.errorIcon"));

		JTextArea title = new JTextArea();
		title.setEditable(false);
		title.setFocusable(false);
		title.setFont(UIManager.getFont("OptionPane.font"));
		title.setWrapStyleWord(false);
		title.setText(message);
		title.setOpaque(false);

		JLabel advisoryLabel = null;
		ErrorLinkLabel advisoryLink = null;
		if ( advisory != null ) {
			advisoryLabel = new JLabel();
			advisoryLabel.setFont(UIManager.getFont("OptionPane.font"));
			advisoryLabel.setText(controller.getString("For more information"));
			advisoryLabel.setBorder(null);

			advisoryLink = new ErrorLinkLabel(this, advisory);
		}

		/*
		 * Build dialog layout
		 */
		this.okButton = new JButton();
		this.okButton.setText(controller.getString("OK"));
		this.okButton.setMnemonic('O');
		// OK is both the default and the cancel button, so Enter and Escape both close the dialog.
		this.setDefaultButton(this.okButton);
		this.setCancelButton(this.okButton);

		this.okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				applyPending();
			}
		});

		this.setLayout(new GridBagLayout());
		this.add(icon, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTH, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));

		this.add(title, new GridBagConstraints(1, 0, 1, 1, 1, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));

		// Without an advisory, glue fills row 1 so the button row stays at grid row 3 in both
		// cases.
		if ( advisoryLabel != null && advisoryLink != null ) {
			this.add(advisoryLabel, new GridBagConstraints(1, 1, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 5, 0, 5), 0, 0));

			this.add(advisoryLink, new GridBagConstraints(1, 2, 1, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0, 5, 5, 5), 0, 0));
		}
		else {
			this.add(Box.createGlue(), new GridBagConstraints(1, 1, 1, 1, 0, 0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(10, 0, 0, 0), 0, 0));
		}

		if ( error != null ) {
			/* Here's the Details line: */
			this.detailsButton = new JButton();
			this.detailsButton.setText(controller.getString("Show Details"));
			this.detailsButton.setMnemonic('D');
			this.detailsButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					// Toggles on the panel's current visibility, so the button text and panel
					// state stay in step.
					setDetailsVisible(! getDetailsPanel(ErrorDialog.this).isVisible());
				}
			});

			// Gives Details and OK the same width, at least 75 pixels.
			ComponentWidthEqualizer equalizer = new ComponentWidthEqualizer();
			equalizer.setMinimumWidth(75);
			equalizer.addComponent(this.detailsButton);
			equalizer.addComponent(this.okButton);

			JPanel buttons = new JPanel();
			buttons.setLayout(new GridBagLayout());
			buttons.add(this.detailsButton, new GridBagConstraints(0, 0, 1, 1, 1,
					0, GridBagConstraints.EAST, GridBagConstraints.NONE,
					new Insets(5, 0, 5, 3), 0, 0));

			buttons.add(this.okButton, new GridBagConstraints(1, 0, 1, 1, 0, 0,
					GridBagConstraints.EAST, GridBagConstraints.NONE,
					new Insets(5, 3, 5, 0), 0, 0));

			/*
			 * Build the details panel to have a layout resembling to:
			 * ----------------
			 * |         Copy |
			 * |---------------
			 * | Details      |
			 * |---------------
			 */
			this.detailsPanel = new JPanel() {
				private JTextArea textArea;

				private void copyToClipboard() {
					// Copies the full text shown, which is the stack trace set below rather than
					// the bare message.
					StringSelection content = new StringSelection(this.textArea.getText());
					Clipboard clipboard = Toolkit.getDefaultToolkit()
						.getSystemClipboard();

					clipboard.setContents(content, content);
				}
				{
					LanguageController controller = LanguageController.instance();

					JButton copyButton = new JButton();
					copyButton.setText(controller.getString("Copy"));
					copyButton.setMnemonic('c');

					Dimension size = copyButton.getPreferredSize();
					// The Copy button is widened to 75 pixels only when its natural width is
					// smaller; its height is kept.
					if ( size.width < 75 ) {
						copyButton.setPreferredSize(new Dimension(75, size.height));
						copyButton.setMinimumSize(copyButton.getPreferredSize());
					}

					copyButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent actionEvent) {
							copyToClipboard();
						}
					});

					this.textArea = new JTextArea();
					this.textArea.setEditable(false);
					this.textArea.setRows(8);
					// This message text is replaced a few lines down by the full stack trace.
					this.textArea.setText(error.getMessage());

					JScrollPane pane = new JScrollPane(this.textArea);
					// The minimum size is taken while the area holds only the message, before the
					// trace is set.
					pane.setMinimumSize(pane.getPreferredSize());

					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					PrintStream printStream = new PrintStream(bytes);
					error.printStackTrace(printStream);
					this.textArea.setText(bytes.toString());

					this.setLayout(new GridBagLayout());
					this.add(copyButton, new GridBagConstraints(0, 0, 1, 1, 0, 0,
							GridBagConstraints.EAST, GridBagConstraints.NONE,
							new Insets(3, 0, 1, 0), 0, 0));

					this.add(pane, new GridBagConstraints(0, 1, 1, 1, 1, 1,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(1, 0, 2, 0), 0, 0));
				}
			};

			// Details start hidden; setDetailsVisible is the only place they are shown.
			this.detailsPanel.setVisible(false);

			/* Add new components into the frame. */
			this.add(buttons, new GridBagConstraints(0, 3, 0, 1, 1, 0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(0, 5, 0, 5), 0, 0));

			this.add(this.detailsPanel, new GridBagConstraints(0, 4, 0, 1, 1, 1,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 5, 5, 5), 0, 0));

			// The literal 10 and 0 are the GridBagConstraints anchor and fill values CENTER and
			// NONE.
			this.add(Box.createGlue(), new GridBagConstraints(1, 4, 1, 1, 0, 1, 10, 0,
					new Insets(0, 0, 0, 0), 0, 0));
		}
		else {
			Dimension size = this.okButton.getPreferredSize();
			// Without a details row OK stands alone, so it is held to at least 75 pixels here
			// instead of by the equalizer.
			if ( size.width < 75 )
				this.okButton.setPreferredSize(new Dimension(75, size.height));

			this.add(this.okButton, new GridBagConstraints(0, 3, 0, 1, 1, 0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(5, 5, 5, 5), 0, 0));
		}
	}

	/**
	 * Returns focus to OK, which is also the default and cancel button.
	 */
	public void onHide() {
		this.okButton.requestFocus();
	}

	/**
	 * Widens the window to at least the golden ratio of its height.
	 */
	public void adjustSize() {
		Dimension size = SwingUtilities.getRoot(this).getPreferredSize();
		// Example: with a preferred size of 200 by 100 the width becomes 100 + 161 = 261; if it is
		// wide enough already, the window is packed to that size.
		if ( size.width < size.height + (size.height * GOLDEN_RATIO) )
			this.setFrameSize(new Dimension(size.height + (int)(size.height * GOLDEN_RATIO), size.height));
		else
			getHost().pack();
	}

	/**
	 * Returns the MessageSink object associated with the panel.
	 * @return The MessageSink object associated with the panel.
	 */
	public MessageSink getResult() {
		return this.result;
	}

	/**
	 * Controls the visibility of the details panel.
	 * @param visible Determines the visibility of the details panel.
	 */
	public void setDetailsVisible(boolean visible) {
		LanguageController controller = LanguageController.instance();

		if ( visible ) {
			// The panel's preferred height is read before it is shown; the first time, this is how
			// much the window grows.
			Dimension size = this.detailsPanel.getPreferredSize();

			// The window can be maximized only while the details are showing.
			setMaximizable(true);
			this.detailsPanel.setVisible(true);

			/* Except for the first time, restore the last window size. */
			if ( this.savedSize != null ) {
				setFrameSize(this.savedSize);
			}
			else {
				Dimension dimension = getFrameSize();
				setFrameSize(new Dimension(dimension.width, dimension.height + size.height));
			}

			this.detailsButton.setText(controller.getString("Hide Details"));
		}
		else {
			// The current size is saved before hiding, so showing again brings back any resize the
			// user made.
			this.savedSize = getFrameSize();
			this.detailsPanel.setVisible(false);

			setMaximizable(false);
			// Shrinks the window back to its golden-ratio size without the details.
			adjustSize();
			this.detailsButton.setText(controller.getString("Show Details"));
		}
	}

	/**
	 * Shows the dialog with the given title and message.
	 * @param owner The parent component
	 * @param title The title of the dialog
	 * @param message The message to display
	 */
	public static void show(Component owner, String title, String message) {
		show(owner, title, message, null, null);
	}

	/**
	 * Shows the dialog with the given title and message.
	 * @param owner The parent component
	 * @param title The title of the dialog
	 * @param message The message to display
	 * @param advisory Additional information to display
	 * @param result message sink to hold processing data
	 */
	public static void show(Component owner,
			String title,
			String message,
			String advisory,
			MessageSink result) {
		// The dialog is made not resizable here; showing the details makes it maximizable only.
		DialogWindow dialog = DialogWindow.createDialogModal(owner, true, 4);

		dialog.setDialogTitle(title);
		dialog.setResizable(false);

		ErrorDialog panel = new ErrorDialog(message, advisory, result);
		dialog.setContent(panel);

		// The dialog is packed before adjustSize, because adjustSize reads the root's preferred
		// size.
		dialog.packDialog();
		panel.adjustSize();
		dialog.showDialog();
	}

	/**
	 * Shows the dialog with the given title, message, and error, with a
	 * details button.
	 * @param owner The parent component
	 * @param title The title of the dialog
	 * @param message The message to display
	 * @param error The exception thrown
	 */
	public static void showError(Component owner,
			String title,
			String message,
			Throwable error) {
		// Details start hidden, with no advisory and no message sink.
		showError(owner, title, message, error, false, null, null);
	}

	/**
	 * Shows the dialog with the given title, message, and error, with a
	 * details button.
	 * @param owner The parent component
	 * @param title The title of the dialog
	 * @param message The message to display
	 * @param error The exception thrown
	 * @param advisory Additional information to display
	 * @param result message sink to hold processing data
	 */
	public static void showError(Component owner,
			String title,
			String message,
			Throwable error,
			String advisory,
			MessageSink result) {
		showError(owner, title, message, error, false, advisory, result);
	}

	/**
	 * Shows the dialog with the given title, message, and error, with a
	 * details button.
	 * @param owner The parent component
	 * @param title The title of the dialog
	 * @param message The message to display
	 * @param error The exception thrown
	 * @param detailsVisible Whether the details are shown at first
	 */
	public static void showError(Component owner,
			String title,
			String message,
			Throwable error,
			boolean detailsVisible) {
		showError(owner, title, message, error, detailsVisible, null, null);
	}

	/**
	 * Shows the dialog with the given title, message, and error, with a
	 * details button.
	 * @param owner The parent component
	 * @param title The title of the dialog
	 * @param message The message to display
	 * @param error The exception thrown
	 * @param detailsVisible Whether the details are shown at first
	 * @param advisory Additional information to display
	 * @param result message sink to hold processing data
	 */
	public static void showError(Component owner,
			String title,
			String message,
			Throwable error,
			boolean detailsVisible,
			String advisory,
			MessageSink result) {
		DialogWindow dialog = DialogWindow.createDialogModal(owner, true, 4);

		dialog.setDialogTitle(title);
		dialog.setResizable(false);

		ErrorDialog panel = new ErrorDialog(message, error, advisory, result);
		dialog.setContent(panel);

		dialog.packDialog();
		panel.adjustSize();
		// This runs after packing and sizing, so the first show grows the window by the details
		// panel's height.
		if ( detailsVisible )
			panel.setDetailsVisible(detailsVisible);

		dialog.showDialog();
	}

	/**
	 * Returns null when the dialog was built without an error.
	 */
	public static JPanel getDetailsPanel(ErrorDialog dialog) {
		return dialog.detailsPanel;
	}
}
