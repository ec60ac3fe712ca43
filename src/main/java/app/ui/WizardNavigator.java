/*
 * Builds the wizard window: a white header with the installer name, a description area and the
 * logo, a scrolling page container in the center, and Back, Next, Finish and Cancel buttons. A
 * ScreenNavigator listener keeps the header text, page content and buttons in line with the
 * current screen. Buttons and keys either call the StepSequence controller or end the process.
 * Closing the window, Cancel and Esc all go through handleNextOrFinish. show centers the frame and
 * makes it visible.
 */
package app.ui;

import com.vp.platform.installer.screen.ScreenNavigatorListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class WizardNavigator {

	private final JFrame window;

	private final JLabel titleLabel;

	private final JTextArea descriptionArea;

	private final ScreenNavigator navigator;

	private final StepSequence controller;

	private final ScrollContainer pages;

	private final JButton nextButton, backButton, cancelButton, finishButton;

	/**
	 * Static and overwritten by every constructed navigator, so it refers to the last frame built.
	 */
	public static Component frame;

	public WizardNavigator(PanelView[] screens, StepSequence controller) {

		JFrame frame = new JFrame(InstallerContext2.getInstance().getInstaller().getName());

		Image frameIcon = InstallerContext2.getInstance().getInstaller().getImage();

		if (frameIcon != null) {
			frame.setIconImage(frameIcon);
		}

		this.controller = controller;
		// create screen navigator
		navigator = new ScreenNavigator(frame, screens);

		navigator.addListener(new ScreenNavigatorListener() {
			public void onScreenChanged(PanelView now, PanelView previous) {
				titleLabel.setText(now.getTitle());
				descriptionArea.setText(now.getDescription2());

				// The container is switched on or off before the new content is set.
				if (now.isDirty()) {
					pages.activate();
				} else {
					pages.deactivate();
				}

				pages.setContent(now.getComponent(), now.isEmpty());
				updateButtons(now);
			}

			// All three update callbacks recompute every button from the current screen.
			public void updateNextButton() {
				updateButtons(navigator.getCurrent());
			}

			public void updatePreviousButton() {
				updateButtons(navigator.getCurrent());
			}

			public void updateCancelButton() {
				updateButtons(navigator.getCurrent());
			}

			public void onReset() {
				pages.setContent(navigator.getCurrent().getComponent(), navigator.getCurrent().isEmpty());
			}
		});

		// The close box does not dispose the frame; windowClosing decides what happens.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		frame.addWindowListener(new WindowListener() {
			public void windowActivated(WindowEvent e) {
			}

			public void windowClosing(WindowEvent e) {
				// Closing the window is handled the same way as Cancel.
				handleNextOrFinish();
			}

			public void windowDeactivated(WindowEvent e) {
			}

			public void windowIconified(WindowEvent e) {
			}

			public void windowDeiconified(WindowEvent e) {
			}

			public void windowOpened(WindowEvent e) {
			}

			public void windowClosed(WindowEvent e) {
			}
		});

		// build frame contents
		JComponent content = new JPanel(new BorderLayout());

		// create header
		ProductConfiguration installer = InstallerContext2.getInstance().getInstaller();
		// This label becomes titleLabel, so the first screen change replaces the installer name
		// with the screen title.
		JLabel l = new JLabel(installer.getName());
		l.setFont(l.getFont().deriveFont(Font.BOLD));

		JLabel logo = new JLabel(installer.getIcon());

		JTextArea area = SwingUtils.createTextArea();
		area.setBorder(BorderFactory.createEmptyBorder(0, 10, 5, 0));

		JComponent compositeText = new JPanel(new BorderLayout());
		compositeText.setOpaque(false);
		compositeText.add(l, BorderLayout.NORTH);
		compositeText.add(area, BorderLayout.CENTER);

		JComponent header = new JPanel(new BorderLayout());
		header.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		header.setOpaque(true);
		header.setBackground(Color.WHITE);
		header.add(logo, BorderLayout.EAST);
		header.add(compositeText, BorderLayout.CENTER);

		// The listener callbacks read these final fields.
		titleLabel = l;
		descriptionArea = area;

		ScrollContainer scrollContainer = new ScrollContainer();
		pages = scrollContainer;

		JComponent buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		nextButton = new JButton("Next");
		backButton = new JButton("Back");
		cancelButton = new JButton("Cancel");
		finishButton = new JButton("Finish");

		nextButton.setMnemonic('N');
		backButton.setMnemonic('B');
		cancelButton.setMnemonic('C');
		finishButton.setMnemonic('F');

		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				goNext();
			}
		});

		backButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				goBack();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleNextOrFinish();
			}
		});

		finishButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				finish(false);
			}
		});

		// Added in this order; the right-aligned FlowLayout keeps them in this order at the right
		// edge.
		buttons.add(backButton);
		buttons.add(nextButton);
		buttons.add(finishButton);
		buttons.add(cancelButton);

		content.add(header, BorderLayout.NORTH);
		content.add(scrollContainer.getComponent(), BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);

		frame.setContentPane(content);
		frame.setSize(600, 480);

		window = frame;

		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the keys work while focus is anywhere inside
		// the content pane, unless the focused component consumes them. Alt+Right is mapped to the
		// same action as Enter.
		InputMap keyboardMap = content.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		keyboardMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
		keyboardMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC");
		keyboardMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_DOWN_MASK), "ENTER");
		keyboardMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_DOWN_MASK), "BACK");
		content.getActionMap().put("ENTER", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// doClick runs the button's own listeners, and a disabled button fires none.
				if (finishButton.isEnabled() && finishButton.isVisible()) {
					finishButton.doClick();
				} else {
					nextButton.doClick();
				}
			}
		});

		content.getActionMap().put("BACK", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				backButton.doClick();
			}
		});

		content.getActionMap().put("ESC", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				cancelButton.doClick();
			}
		});
		WizardNavigator.frame = frame;
	}

	private void goNext() {
		// Next does nothing unless the current screen's isEnabled2 is true; likewise goBack needs
		// isCancelable.
		if (navigator.getCurrent().isEnabled2()) {
			controller.onEnter(controller.getCurrent());
		}
	}

	private void goBack() {
		if (navigator.getCurrent().isCancelable()) {
			controller.onLeave(controller.getCurrent());
		}
	}

	/**
	 * A busy screen finishes with check=true; a modified screen pauses all steps and exits; any
	 * other screen leaves the window open.
	 */
	private void handleNextOrFinish() {
		// if current page is final page, perform actual cleanup
		if (navigator.getCurrent().isBusy()) {
			finish(true);
		} else if (navigator.getCurrent().isModified()) {
			controller.pauseAll();
			System.exit(0);
		}
	}

	/**
	 * The screen is confirmed first and steps resumed second; System.exit then ends the JVM in
	 * every case.
	 */
	private void finish(boolean check) {
		navigator.getCurrent().confirm(check);
		controller.resumeAll();
		System.exit(0);
	}

	/**
	 * Visibility comes from the current screen's position and enabled state from the screen passed
	 * in. With two screens, index 0 shows Next and hides Back, and index 1 shows Back and hides
	 * Next.
	 */
	private void updateButtons(PanelView screen) {
		PanelView current = navigator.getCurrent();
		int index = navigator.indexOf(current);
		int count = navigator.getScreenCount();

		nextButton.setVisible(index < count - 1);
		nextButton.setEnabled(screen.isVisibleState());

		backButton.setVisible(index > 0);
		backButton.setEnabled(screen.isActive());

		finishButton.setVisible(screen.isBusy());
		finishButton.setEnabled(screen.isBusy());
		cancelButton.setEnabled(screen.isReadOnly());

		// move focus back to a reachable button if the focused cancel button
		// has been disabled
		if (cancelButton.hasFocus() && !cancelButton.isEnabled()) {
			if (finishButton.isEnabled() && finishButton.isVisible()) {
				finishButton.requestFocus();
			} else if (backButton.isEnabled() && backButton.isVisible()) {
				backButton.requestFocus();
			} else if (nextButton.isEnabled() && nextButton.isVisible()) {
				nextButton.requestFocus();
			}
		}
	}

	public void centerWindow() {
		// center frame on screen
		Component frame = getWindow();
		Dimension d1 = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension d2 = frame.getSize();
		// A 1920x1080 screen and a 600x480 frame give the location (660, 300).
		frame.setLocation((d1.width - d2.width) / 2, (d1.height - d2.height) / 2);
	}

	public void show() {
		centerWindow();
		// show main frame
		window.setVisible(true);
	}

	public Component getWindow() {
		return window;
	}
}
