/*
 * Renders table cells and draws a black drop marker on the row where a drag would insert. Each
 * rendered label is put into one shared wrapper component. The wrapper's paint method draws a bar
 * with small stepped triangles at both ends. The marker goes at the top of the cell whose row
 * equals dropRow, or at the bottom of the last row when the drop is at the end. setDropRow,
 * showDropAtEnd and clearDrop set the state that painting reads. getTableCellRendererComponent
 * records the row being rendered and the table's row count for that paint step.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DropIndicatorRenderer extends DefaultTableCellRenderer {

	private int rowCount = 0;
	
	/**
	 * -1 means the drop goes after the last row, drawn at the bottom of that row.
	 */
	private int dropRow = -1;
	
	// row of the cell rendered last, -2 when none
	private int renderedRow = -2;
	
	/**
	 * Nothing is drawn unless this is true, whatever dropRow holds.
	 */
	private boolean dropActive = false;
	
	public static final int INDICATOR_SIZE = 3;
	
	private JComponent indicatorPanel = new JComponent() {
		public void paint(Graphics g) {
			super.paint(g);
			if (dropActive) {
				if (dropRow == renderedRow) {
					Graphics2D g2 = (Graphics2D)g;
					g2.setColor(Color.BLACK);
					// The bar is INDICATOR_SIZE - 1 pixels high, which is 2 with a size of 3.
					g2.fillRect(0, 0, getWidth(), INDICATOR_SIZE - 1);
					// Below the bar, each step is 2 pixels high and one pixel narrower than the
					// one above. With a size of 3 the steps start at y 2, 4 and 6, with widths 3,
					// 2 and 1, forming a triangle at the left edge.
					for (int i = 0; i < INDICATOR_SIZE; i++) {
						g2.fillRect(0,
							INDICATOR_SIZE - 1 +
								(INDICATOR_SIZE - 1) * i,
							INDICATOR_SIZE - i,
							INDICATOR_SIZE - 1);
						// Mirror of the left step, right-aligned to the cell's width.
						g2.fillRect(getWidth() - (INDICATOR_SIZE - i),
							INDICATOR_SIZE - 1 +
								(INDICATOR_SIZE - 1) * i,
							INDICATOR_SIZE - i,
							INDICATOR_SIZE - 1);
					}
				} else if (dropRow == -1 &&
						renderedRow == rowCount - 1) {
					// End-of-table marker, drawn only in the last row's cell and mirrored to its
					// bottom edge. The bar fills the bottom 2 pixels, and the steps start at h -
					// 2, h - 4 and h - 6.
					Graphics2D g2 = (Graphics2D)g;
					g2.setColor(Color.BLACK);
					int h = getHeight();
					g2.fillRect(0, h - (INDICATOR_SIZE - 1),
							getWidth(), INDICATOR_SIZE - 1);
					for (int i = 0; i < INDICATOR_SIZE; i++) {
						g2.fillRect(0,
							h - (INDICATOR_SIZE - 1 +
								(INDICATOR_SIZE - 1) * i),
							INDICATOR_SIZE - i,
							INDICATOR_SIZE - 1);
						g2.fillRect(getWidth() - (INDICATOR_SIZE - i),
							h - (INDICATOR_SIZE - 1 +
								(INDICATOR_SIZE - 1) * i),
							INDICATOR_SIZE - i,
							INDICATOR_SIZE - 1);
					}
				}
			}
		}
	};
	
	public DropIndicatorRenderer() {
		// BorderLayout lets the label added in the center fill the whole wrapper.
		indicatorPanel.setLayout(new BorderLayout());
	}
	
	public void setDropRow(int row) {
		dropRow = row;
		dropActive = true;
	}
	
	public void clearDrop() {
		dropRow = -1;
		renderedRow = -2;
		dropActive = false;
	}
	
	public void showDropAtEnd() {
		dropRow = -1;
		dropActive = true;
	}
	
	public int getDropRow() {
		return dropRow;
	}
	
	public boolean isDropActive() {
		return dropActive;
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The row count is refreshed on each call, so the end-of-table case compares against the
		// table's current last row.
		rowCount = table.getRowCount(); 
		if (value instanceof Component) {
			// Component values are returned as they are, without the wrapper. -2 keeps the wrapper
			// from treating a stale row as rendered.
			renderedRow = -2;
			return (Component)value;
		}
		renderedRow = row;
		Icon icon = null;
		if (value instanceof FileLocation) {
			FileLocation location = (FileLocation)value;
			File file = location.getFile();
			String name = location.getName();
			if (name == null || name.length() == 0) {
				// A location without a display name falls back to the file's own name from
				// FileViewHelper.
				name = FileViewHelper.getFileName(file);
			}
			value = name;
			icon = FileViewHelper.getFileIcon(file);
			renderedRow = row;
		}
		JLabel label = (JLabel)super.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, row, column);
		label.setIcon(icon);
		SwingFileUtils.styleTableRenderer(this, isSelected, hasFocus);
		// The same wrapper is reused for every cell, so the label is placed in it again each time.
		// Painting then relies on the renderedRow set above.
		indicatorPanel.add(label, BorderLayout.CENTER);
		return indicatorPanel;
	}
	
}
