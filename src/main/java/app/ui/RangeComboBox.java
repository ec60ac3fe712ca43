/*
 * Editable combo box filled with integers from min to max in steps of step, edited through
 * RangeEditor. For example (1, 10, 4) gives 1, 5 and 9, so max appears only when it is reached
 * exactly.
 */
package app.ui;

import javax.swing.JComboBox;

public class RangeComboBox extends JComboBox {
    private final int minValue;
    private final int maxValue;
    private final int step;

    public RangeComboBox(int n, int n2, int n3) {
        this.setEditable(true);
        this.minValue = n;
        this.maxValue = n2;
        this.step = n3;

        // step must be positive, or the loop never reaches past maxValue.
        for (int i = this.minValue; i <= this.maxValue; i += this.step) {
            this.addItem(new Integer(i));
        }

        this.setEditor(new RangeEditor(this));
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public int getMinValue() {
        return this.minValue;
    }
}
