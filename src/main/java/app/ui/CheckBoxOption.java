package app.ui;

import java.awt.Component;

import javax.swing.JCheckBox;

/**
 * A Dialog for options with a check box, an arbitrary data table
 * and a set of buttons.
 */
abstract public class CheckBoxOption extends OptionDialog {
   
   private JCheckBox checkBox;
   
   /**
    * Construct a dialog with data table.
    * 
    * @param title title of the dialog
    * @param indicator message indicator
    * @param check text of the check box
    * @param state defaut state of check box
    * @param columns definition of columns
    * @param list data
    */
   public CheckBoxOption( String title, 
                          String indicator, 
                          String check, 
                          boolean state,
                          ColumnDef[] columns, 
                          Object[] list ) {
      // The superclass builds the south component during construction, which creates checkBox, so
      // the box can be configured here.
      super( title, indicator, columns, list );
      checkBox.setText( check );
      checkBox.setSelected( state );
   }

   /**
    * Construct a dialog with indicator.
    * 
    * @param title title of the dialog
    * @param indicator message indicator
    * @param check text of the check box
    * @param state defaut state of check box
    * @param columns definition of columns
    */
   public CheckBoxOption( String title, 
                          String indicator, 
                          String check, 
                          boolean state, 
                          ColumnDef[] columns ) 
   {
      super( title, indicator, columns );
      checkBox.setText( check );
      checkBox.setSelected( state );
   }
   
   /**
    * Construct a dialog with no data table.
    * 
    * @param title title of the dialog
    * @param indicator message indicator
    * @param check text of the check box
    * @param state defaut state of check box
    * @param buttons string labels for buttons
    * @param mnemonics character keys for buttons
    * @param handlers button action hanlders
    * @param defaultID default button (from 0)
    * @param cancelID ID for optional cancel button (-1 for none)
    */
   public CheckBoxOption( String title, 
                          String indicator, 
                          String check, 
                          boolean state,
                          String[] buttons, 
                          char[] mnemonics, 
                          ButtonHandler[] handlers,
                          int defaultID, 
                          int cancelID )
   {
      super( title, indicator, buttons, mnemonics, handlers, defaultID, 
       cancelID );
      checkBox.setText( check );
      checkBox.setSelected( state );
   }
   
   /**
    * A new check box is created on each call; the field keeps the latest one, which the
    * constructors and isChecked use.
    */
   public Component createSouthComponent() {
      checkBox = new JCheckBox();
      return checkBox;
   }
   
   /**
    * Test if the check is checked.
    */
   public boolean isChecked() {
      return checkBox.isSelected();
   }
   
}
