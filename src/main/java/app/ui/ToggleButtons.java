/*
 * Contract for dialogs that expose their OK and Cancel buttons, let them be enabled or disabled,
 * and report the result code the dialog closed with.
 */
package app.ui;

import javax.swing.AbstractButton;

/**
 * A collection of methods that control the state of the buttons at the base of the <code>DialogWIndow</code> class.
 */

public interface ToggleButtons extends DialogKeys {

    public void setOkEnabled(boolean b);
    public boolean isOkEnabled();
    public void setCancelEnabled(boolean b);
    public boolean isCancelEnabled();

    public void setOkButton(AbstractButton b);
    public AbstractButton getOkButton();
    public void setCancelButton(AbstractButton b);
    public AbstractButton getCancelButton();

    /**
     * CheckSelectionDialog sets 0 on OK and 2 on Cancel.
     */
    public int getResult();
}
