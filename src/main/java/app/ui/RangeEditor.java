/*
 * Combo-box editor for integers that keeps input within the RangeComboBox's minimum and maximum,
 * falling back to the last value set.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RangeEditor extends JTextField implements ComboBoxEditor {
    private RangeComboBox bounds;
    private int value;

    public RangeEditor(RangeComboBox bounds) {
        setHorizontalAlignment(SwingConstants.LEFT);
        this.bounds = bounds;
    }

    public Component getEditorComponent() {
        return this;
    }

    /**
     * Expects an Integer, and any other type throws ClassCastException. The stored value is the
     * fallback for getItem.
     */
    public void setItem(Object anObject) {
        value = ((Integer) anObject).intValue();
        setText(String.valueOf(value));
    }

    /**
     * Parses the trimmed text, and non-numeric or out-of-range input returns the last set value,
     * with both bounds inclusive. With bounds 1 to 10 and value 5: "12" gives 5, "10" gives 10,
     * "x" gives 5.
     */
    public Object getItem() {
        int newValue = value;
        try {
            newValue = Integer.parseInt(getText().trim());
            if (newValue > bounds.getMaxValue())
                newValue = value;
            else if (newValue < bounds.getMinValue())
                newValue = value;
        } catch (Throwable ex) {
        }
        return new Integer(newValue);
    }

    public void addActionListener(ActionListener l) {
        super.addActionListener(l);
    }

}
