/*
 * Lets a keyboard user answer an option dialog with a letter. keyPressed reads the dialog's option
 * type, and when the letter matches, it stores the chosen option index as the dialog value and
 * hides the dialog.
 */
package app.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JOptionPane;

/**
 * Acts as a listener to wait the specified keys press to simulate showing the
 * option dialog (<code>javax.swing.JOptionPane</code>) a result to be selected
 * after receiving the corresponding key press.
 * 
 */
public class OptionKeyListener implements KeyListener {

	private OptionPaneAdapter dialog;

	public OptionKeyListener(OptionPaneAdapter dialog) {
		this.dialog = dialog;
	}

	/**
	 * Left empty because key codes such as VK_O are reported only on pressed and released events,
	 * not on typed ones.
	 */
	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {

		final int optionType = this.dialog.getOptionType();

		// The stored indexes follow the JOptionPane constants: 0 for yes or OK, 1 for no and 2 for
		// cancel.
		if (optionType == JOptionPane.DEFAULT_OPTION) {
			if (e.getKeyCode() == KeyEvent.VK_O) {
				Object[] list = this.dialog.getOptions();
				// O closes a default-option dialog only when it offers at most one choice, so a
				// dialog with several custom options ignores the key.
				if (list == null || list.length <= 1) {
					this.dialog.setValue(new Integer(0));
					this.dialog.setVisible(false);
				}
			}
		}
		else if (optionType == JOptionPane.YES_NO_OPTION) {
			if (e.getKeyCode() == KeyEvent.VK_Y) {
				this.dialog.setValue(new Integer(0));
				this.dialog.setVisible(false);
			}
			else if (e.getKeyCode() == KeyEvent.VK_N) {
				// Negative answers also reset the input value, so a caller reading it sees no
				// entered input.
				this.dialog.setInputValue(JOptionPane.UNINITIALIZED_VALUE);
				this.dialog.setValue(new Integer(1));
				this.dialog.setVisible(false);
			}
		}
		else if (optionType == JOptionPane.OK_CANCEL_OPTION) {
			if (e.getKeyCode() == KeyEvent.VK_O) {
				this.dialog.setValue(new Integer(0));
				this.dialog.setVisible(false);
			}
			else if (e.getKeyCode() == KeyEvent.VK_C) {
				this.dialog.setInputValue(JOptionPane.UNINITIALIZED_VALUE);
				this.dialog.setValue(new Integer(2));
				this.dialog.setVisible(false);
			}
		}
		else if (optionType == JOptionPane.YES_NO_CANCEL_OPTION) {
			if (e.getKeyCode() == KeyEvent.VK_Y) {
				this.dialog.setValue(new Integer(0));
				this.dialog.setVisible(false);
			}
			else if (e.getKeyCode() == KeyEvent.VK_N) {
				this.dialog.setValue(new Integer(1));
				this.dialog.setInputValue(JOptionPane.UNINITIALIZED_VALUE);
				this.dialog.setVisible(false);
			}
			else if (e.getKeyCode() == KeyEvent.VK_C) {
				this.dialog.setValue(new Integer(2));
				this.dialog.setInputValue(JOptionPane.UNINITIALIZED_VALUE);
				this.dialog.setVisible(false);
			}
		}
	}

	public void keyReleased(KeyEvent e) {
	}
}
