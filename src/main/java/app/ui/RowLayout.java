/*
 * Layout manager for RowLayoutPanel that stacks rows of RowCells from top to bottom, each row as
 * tall as its tallest cell. Cells keep their own x positions: before a row is placed, fitRow
 * restores saved positions and then shifts cells left from the right edge so each gets at least
 * its minimum width. The preferred size takes the widest row's summed preferred widths and adds up
 * the row heights, and the minimum size equals it. The container is cast to RowLayoutPanel, so no
 * other container can use this layout.
 */
package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class RowLayout implements LayoutManager
{
	public void addLayoutComponent(String name,Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	public void layoutContainer(Container ctner)
	{
		RowLayoutPanel panel = (RowLayoutPanel)ctner;
		RowCell [][]grid = panel.getRows();
		int rowCount = grid.length;

		if(rowCount > 0)
		{
			int containerWidth = ctner.getWidth();
			int rowSeparator = 0;

			for(int i = 0;i < rowCount;i++)
			{
				RowCell [] row = grid[i];
				int cellCount = row.length;

				// move cell position if needed
				fitRow(row,containerWidth);

				// First Pass	: Find the max height
				int maxHeight = 0;
				int rowWidth = 0;
				
				for(int c = 0;c < cellCount;c++)
				{
					RowCell cell = row[c]; 
					Dimension sz = cell.getPreferredSize();
					int ht = sz.height;
					if(ht > maxHeight)
						maxHeight = ht;						
				}

				// Second Pass : Layout components in each cell
				for(int c = 0;c < cellCount;c++)
				{
					RowCell cell = row[c];
					int wd = -1;

					int cellLeft = cell.getCellX();
					
					// A cell that is not last is as wide as the gap to the next cell's x; for
					// example, cells at x 0 and 120 make the first one 120 wide.
					if(c != cellCount -1)
					{
						int nextLeft = row[c+1].getCellX();
						wd = nextLeft - cellLeft;
					}
					else
					{
						// last column
						wd = containerWidth - rowWidth;

						if(wd < 0)
							wd = 0;
						else
						{
							// limited to preferred size, otherwise the component will be stretched
							int prefW = cell.getPreferredSize().width;

							if(wd > prefW)
								wd = prefW;
						}
					}

					cell.setBounds(cellLeft,rowSeparator,
						wd,maxHeight);

					rowWidth += cell.getWidth();
				}

				// The next row starts directly below this one's tallest cell.
				rowSeparator += maxHeight;
			}
		}
	}

	private void fitRow(RowCell []row,int containerWidth)
	{
		// restore first
		int count = row.length;
		int lastCell = count - 1;

		// start from 1, this to ensure that the first cell
		// should be align (x == 0).
		for(int i = lastCell;i >= 1;i--)
		{
			RowCell cell = row[i];
			int savedX = cell.savedX;
			
			// A saved x of -1 means no position was saved, so the cell keeps its current x.
			if(savedX != -1)
			{
				cell.restoreX(savedX);
			}
		}

		int rightLimit = containerWidth;
		
		for(int i = lastCell;i >= 1;i--)
		{
			RowCell cell = row[i];
			int likedWidth = cell.getMinimumSize().width;
			int currentWidth = rightLimit - cell.getCellX();

			// Example: container width 300, last cell at x 260 with minimum width 80, so it moves
			// to 220, and 220 becomes the right limit for the cell before it.
			if(currentWidth < likedWidth)
			{
				cell.setX(rightLimit - likedWidth);
			}

			rightLimit = cell.getCellX();
		}
	}

	public Dimension minimumLayoutSize(Container ctner)
	{
		return preferredLayoutSize(ctner);
	}

	public Dimension preferredLayoutSize(Container ctner)
	{
		int maxWidth = 0;
		int maxHeight = 0;
		
		RowLayoutPanel panel = (RowLayoutPanel)ctner;
		RowCell [][]grid = panel.getRows();
		int rowCount = grid.length;

		if(rowCount > 0)
		{
			for(int i = 0;i < rowCount;i++)
			{
				RowCell [] row = grid[i];
				int cellCount = row.length;

				if(cellCount > 0)
				{
					int width = 0;
					int height = 0;
					for(int c = 0;c < cellCount;c++)
					{
						RowCell cell = row[c];
						Dimension sz = cell.getPreferredSize();

						width += sz.width;

						if(sz.height > height)
							height = sz.height;
					}

					if(width > maxWidth)
						maxWidth = width;

					// Rows with no cells add nothing to the height.
					maxHeight += height;
				}
			}	
		}

		return new Dimension(maxWidth,maxHeight);
	}
}
