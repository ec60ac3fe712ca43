package app.ui;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * An individual cell in the grid pop-up menu.
 * Interaction with the mouse is handled through the {@link GridPanel}.
 */

public class CellLabel extends JLabel {
  
   /**
    * This padding sits inside the bevel border.
    */
   private final Insets margins = new Insets(3,3,3,3);
   private final GridSizePicker owner;
    
   public CellLabel(GridSizePicker table, Icon icon) {
     super(icon);
     this.owner = table;
     setBackground(GridSizePicker.getSelectionColor(table));
     setBorder(new CompoundBorder(new SoftBevelBorder(BevelBorder.LOWERED), 
             new EmptyBorder(margins)));
   }
   
   /**
    * Highlighting only makes the label opaque, so the selection-colour background set in the
    * constructor shows through.
    */
   public void setHighlighted(boolean b) { 
     setOpaque(b);
   }
}
