/*
 * Extends the button message dialog by placing a "Don't ask me again" check box under the message
 * text, whose state callers read through isChecked or getCheckBox.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import userlanguage.LanguageController;

public class DontAskAgainPanel extends ButtonMessageDialog
{
    private JCheckBox checkBox;
	public DontAskAgainPanel(String message, String title,
		int messageType, String[] buttonLabels, String firstButton,
		String lastButton, char[] mnemonics, int[] returnValues)
	{
		super(message, title, messageType, buttonLabels, firstButton, lastButton,
            mnemonics, returnValues);
    }
	
	public Component createTextPane(String message) {
		JPanel p = new JPanel();
		BorderLayout layout = new BorderLayout();
		p.setLayout(layout);
		Component comp = super.createTextPane(message);
        // BorderLayout gives the inherited text pane the centre, where it takes the spare space,
        // and puts the check box in the south strip.
        p.add("Center", comp);
        p.add("South", createCheckBox());
		
		return (p);
    }
	
	public Component createCheckBox() {
        checkBox = new JCheckBox(LanguageController.instance().getString("Don't ask me again"));
        checkBox.setMnemonic('d');
		return SwingUtils2.wrapWithPadding(checkBox, 0, 0, 0, 0);
    }
    
    /**
     * Reads the box made by the latest createCheckBox call; until that method has run the field is
     * null.
     */
    public boolean isChecked() {
        return checkBox.isSelected();
    }
    
    public JCheckBox getCheckBox() {
        return checkBox;
    }
}
