/*
 * Shows labelled row and column digit fields in a flow layout inside the picker's pop-up; the
 * picker writes its current counts into them with setValues.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * The non-grid part of the pop-up menu: the {@link DigitField}s that let
 * the user type the number of rows and columns explicitly.
 */

public class SizeInputPanel extends JComponent {

   public DigitField colField;
   public DigitField rowField;
   private final GridSizePicker owner;

   public SizeInputPanel(GridSizePicker t) {
     super();
     this.owner = t;
     setLayout(new FlowLayout());
     setBorder(new SoftBevelBorder(BevelBorder.LOWERED));     
     JLabel rowLabel = new JLabel("Row:");     
     add(rowLabel);     
     rowField = new DigitField(t);
     rowField.setColumns(3);
     rowField.setHorizontalAlignment(JTextField.RIGHT);
     rowField.addKeyListener(new DimensionKeyAdapter(this, t));
     add(rowField);
     JLabel colLabel = new JLabel("Column:");
     add(colLabel);     
     colField = new DigitField(t);
     colField.setColumns(3);
     colField.setHorizontalAlignment(JTextField.RIGHT);
     colField.addKeyListener(new IntegerFieldKeyListener(this, t));
     add(colField);
   }

   public void setValues(int row, int col) {
     colField.setText("" + col);
     rowField.setText("" + row);
   }
    
   /**
    * Widens the panel to whole cells when it is wider than the selected columns of the grid. With
    * 20-pixel cells and 5 selected columns, a width of 130 becomes 140, and an exact 120 also
    * becomes 140.
    */
   public Dimension getPreferredSize() {
     Dimension mySize = super.getPreferredSize();
     // Before the picker has a grid panel, the layout size is returned unchanged.
     if (GridSizePicker.getGridPanel(owner) == null)
       return mySize;
     int gridWidth = GridSizePicker.getSelectedCols(owner) * GridSizePicker.getCellSize(owner).width;
     if (mySize.width > gridWidth)
       mySize.width = (mySize.width / GridSizePicker.getCellSize(owner).width + 1) 
	 * GridSizePicker.getCellSize(owner).width;
     return mySize;
   }
}
