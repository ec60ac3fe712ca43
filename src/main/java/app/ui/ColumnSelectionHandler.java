/*
 * Renders table header cells with one of three shared JButtons. The column the SortableTableModel
 * reports as selected gets a button with an up or down BevelIcon, and every other column gets the
 * plain button. The direction comes from isAscending, while the separate sortColumn field, set
 * through setSortColumn, decides which header is drawn pressed. On Java 1.6 the header's own
 * renderer is also consulted, so the button borrows its border and grows to at least its size. The
 * static contentAreaFilled flag is read only in the constructor, so it must be set before
 * instances are created.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer for column headers, drawn as buttons.
 * The header of the sort column shows an ascending or descending
 * glyph, based on the sort state of the SortableTableModel.
 */
public class ColumnSelectionHandler implements TableCellRenderer
{ /** Whether the header buttons of new instances fill their content area. */
  /**
   * Defaults to false. A change affects only instances created afterwards.
   */
  private static boolean contentAreaFilled;
  
  /**
   * Set whether the header buttons of new instances fill their content area.
   */
  public static void setContentAreaFilled(boolean flag)
  { contentAreaFilled = flag;
  }
  
  /**
   * Whether the header buttons of new instances fill their content area.
   */
  public static boolean isContentAreaFilled()
  { return contentAreaFilled;
  }
  
  /** Constants: */
  public static final int ICON_UP = 0,
                          TEXT_LEFT = 2,
                          ICON_DOWN = 1;

  /** Column whose header is shown pressed. */
  public int sortColumn = -1;
  
  /** Standard and glyph buttons for table header: */
  public JButton plainButton;
  public JButton ascendingButton;
  public JButton descendingButton;
  
  /**
   * Null unless the handler runs on Java 1.6 with a table that has a header. While it is null, the
   * border and size matching in getTableCellRendererComponent is skipped.
   */
  private final TableCellRenderer defaultRenderer;
 
  /**
   * Creates a new instance without a connected table.
   */
  public ColumnSelectionHandler() 
  { this(null);
  }
  
  /**
   * Creates a new instance for the specified table.
   */
  public ColumnSelectionHandler(JTable client)
  {
	
	  // Only version strings starting with "1.6" match; every other version, and the no-argument
	  // constructor with its null client, leave defaultRenderer null.
	  if(System.getProperty("java.version").startsWith("1.6")){
		// On Java 1.6, use the header's default renderer for borders and sizes
	    JTableHeader th = client == null ? null : client.getTableHeader();
	    if(th != null)
	      defaultRenderer = th.getDefaultRenderer();
	    else
	      defaultRenderer = null;
	  }else{
		  defaultRenderer = null;
	  }

    // Initialize the buttons to a common state:
    sortColumn = -1;
    // Leading alignment default
    plainButton = new JButton();
    plainButton.setMargin(new Insets(0, 0, 0, 0));  
    plainButton.setHorizontalAlignment(JButton.LEADING); 
    plainButton.setContentAreaFilled( isContentAreaFilled() );

    ascendingButton = new JButton();
    ascendingButton.setMargin(new Insets(0, 0, 0, 0));  
    ascendingButton.setHorizontalAlignment(JButton.LEADING); 
    ascendingButton.setHorizontalTextPosition(JButton.LEFT);
    ascendingButton.setIcon(new BevelIcon(0, false, false));
    // Swing paints the pressed icon while the button model is both pressed and armed, which the
    // renderer sets for the sortColumn header.
    ascendingButton.setPressedIcon(new BevelIcon(0, false, true));
    ascendingButton.setContentAreaFilled( isContentAreaFilled() );

    descendingButton = new JButton();
    descendingButton.setMargin(new Insets(0, 0, 0, 0));  
    descendingButton.setHorizontalAlignment(JButton.LEADING);     
    descendingButton.setHorizontalTextPosition(JButton.LEFT);
    descendingButton.setIcon(new BevelIcon(1, false, false));
    descendingButton.setPressedIcon(new BevelIcon(1, false, true));
    descendingButton.setContentAreaFilled( isContentAreaFilled() );
    
    // One look-and-feel border is read once and shared by all three buttons.
    Border borderUI = UIManager.getBorder("TableHeader.cellBorder");
    plainButton.setBorder(borderUI);
    ascendingButton.setBorder(borderUI);
    descendingButton.setBorder(borderUI);
  }
  
  /**
   * @inheritDoc
   */
  public Component getTableCellRendererComponent(JTable table,
                                                 Object value, 
                                                 boolean isSelected, 
                                                 boolean hasFocus, 
                                                 int row, 
                                                 int column)
  {
    // Set up the button:
    JButton button = plainButton;
    int modelIndex = table == null ? column : table.convertColumnIndexToModel(column);
    if(table != null) 
    { // Determine if the models match in sort column:
      // The table model must be a SortableTableModel, or this cast throws ClassCastException.
      SortableTableModel tableModel =
        (SortableTableModel) table.getModel();

      // For example, with selected index 2, the column whose model index is 2 gets the ascending
      // or descending button, and all other columns keep plainButton.
      if(tableModel.getSelectedIndex() == modelIndex) 
        if(isAscending(tableModel))
          button = ascendingButton;
        else
          button = descendingButton;
    }
    
    // Apply styles from table-header to button to match as closely as possible:
    JTableHeader tableHeader = table == null ? null : table.getTableHeader();
    if(tableHeader != null)
    { button.setForeground(tableHeader.getForeground());
      button.setBackground(tableHeader.getBackground());
      button.setFont(tableHeader.getFont());
    }

    // Set the text object in the foreground:
    button.setText(value == null ? "" : value.toString());
    // Show the header of the sort column as pressed: 
    boolean isHeaderPainted = (modelIndex == sortColumn);
    // Pressed and armed are reset on every call because the same button objects render every
    // column. Otherwise state from one cell would leak into the next.
    button.getModel().setPressed(isHeaderPainted);
    button.getModel().setArmed(isHeaderPainted);

    // Take the border and the larger sizes from the default header renderer:
    if(defaultRenderer != null)
    { Component sortDecoration = defaultRenderer.getTableCellRendererComponent(table, 
                                                                               value, 
                                                                               isSelected, 
                                                                               hasFocus, 
                                                                               row, 
                                                                               column);
      // Only a JComponent exposes a border, so other renderer components are ignored.
      if(sortDecoration instanceof JComponent)
      { JComponent decoration = (JComponent) sortDecoration;
        // Border:
        if(button.getBorder() == null)
          button.setBorder(decoration.getBorder());
        // Size:
        Dimension sortSize = decoration.getSize();
        Dimension buttonSize = button.getSize();
        if(sortSize == null)
          sortSize = new Dimension(0, 0);
        if(buttonSize == null)
          buttonSize = new Dimension(0, 0);
        // The size only ever grows here. For example, a header size of 80x20 and a button size of
        // 60x24 give 80x24.
        if((sortSize.width > buttonSize.width) ||
           (sortSize.height > buttonSize.height))
          button.setSize(new Dimension(Math.max(sortSize.width, buttonSize.width),
                                       Math.max(sortSize.height, buttonSize.height)));
        // Preferred Size:
        Dimension sortPreferredSize = decoration.getPreferredSize();
        Dimension buttonPreferredSize = button.getPreferredSize();
        if(sortPreferredSize == null)
          sortPreferredSize = new Dimension(0, 0);
        if(buttonPreferredSize == null)
          buttonPreferredSize = new Dimension(0, 0);
        // Preferred size follows the same grow-only rule as the size above, taking the larger
        // width and the larger height.
        if((sortPreferredSize.width > buttonPreferredSize.width) ||
           (sortPreferredSize.height > buttonPreferredSize.height))
          button.setPreferredSize(new Dimension(Math.max(sortPreferredSize.width, buttonPreferredSize.width),
                                                Math.max(sortPreferredSize.height, buttonPreferredSize.height)));               
      }
    }
    
    return button;
  }

  /**
   * Determine whether the model's sort is ascending.
   */
  public boolean isAscending(SortableTableModel stm)
  {
    // The model's isSelectable result is the direction: true selects ascendingButton.
    return stm.isSelectable();
  }
  
  /**
   * Change the column whose header is shown pressed.
   * @param columnIndex the model index of the column.
   */
  public void setSortColumn(int columnIndex)
  {
    // This changes only which header looks pressed, not the sort glyph, and it takes effect the
    // next time the header is painted.
    sortColumn = columnIndex;
  }
  
  /**
   * Set the horizontal alignment of all header buttons.
   */
  public void setAlignment(int alignment) 
  { ascendingButton.setHorizontalAlignment(alignment);
    // All three buttons are updated because any of them may render a given cell.
    descendingButton.setHorizontalAlignment(alignment);
    plainButton.setHorizontalAlignment(alignment);
  }
}
