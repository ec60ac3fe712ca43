/*
 * Test frame showing a one-row table whose first column uses the color cell editor and renderer,
 * started from main after font defaults are applied.
 */
package app.ui;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.UnsupportedLookAndFeelException;

public class ToolbarTestFrame extends JFrame
  {
    private JTable table;

    
    public ToolbarTestFrame()
      {
        super();
	setSize(400, 400);
	buildTable();
	setVisible(true);
	setDefaultCloseOperation(3);
      }

    private void buildTable()
      {
        // The data row holds three white colors, but the column count comes from the single header
        // name "1", so only the first color is shown.
        table = new JTable
	  (new Object[][]
	     {
	       new Object[]
	         {
		   ColorRegistry.WHITE.getColor(),
		   ColorRegistry.WHITE.getColor(),
		   ColorRegistry.WHITE.getColor()
                 }
            },
	   new Object[]
	     {
		 "1"
            });
	table.getColumnModel().getColumn(0).setCellEditor
	  (new ColorCellEditor(ColorPalette2.getInstance()));
	table.getColumnModel().getColumn(0).setCellRenderer
	  (new ColorCellRenderer());
	getContentPane().add (table);
      }

    
    public static void main(String[] arguments)
	throws ClassNotFoundException,
	       InstantiationException,
	       IllegalAccessException,
	       UnsupportedLookAndFeelException
      {
        // Font defaults are applied before the frame is built, so its components are created with
        // them.
        SwingUtils.applyFontDefaults();
	new ToolbarTestFrame();
      }
  }
