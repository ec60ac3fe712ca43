/*
 * A JComboBox whose three constructors each mirror a JComboBox constructor and then attach a
 * ScrollOnFocusListener bound to the new box.
 */
package app.ui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class ScrollComboBox extends JComboBox
{
    public ScrollComboBox()
    {
        super();
        this.addFocusListener(new ScrollOnFocusListener(this));
    }

    public ScrollComboBox(Object[] items)
    {
        super(items);
        this.addFocusListener(new ScrollOnFocusListener(this));
    }

    public ScrollComboBox(ComboBoxModel aModel)
    {
        super(aModel);
        this.addFocusListener(new ScrollOnFocusListener(this));
    }
}
