/*
 * The list sits without a border in the center of a BorderLayout, and every mouse move over it is
 * routed through the static onMouseMoved to selectRowAt.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Scrollable list that selects the item under the mouse pointer.
 */
public class ListScrollPanel extends ContextMenu2
{
	private JList list;
	
	public ListScrollPanel(JList list)
	{
		this.list = list;
		setLayout(new BorderLayout());
		
		// Add list into scroll pane
		JScrollPane detailsScrollPane = new JScrollPane(this.list);
		detailsScrollPane.setBorder(null);
		add("Center", detailsScrollPane);
		this.list.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent e)
			{
				ListScrollPanel.onMouseMoved(ListScrollPanel.this, e);
			}
		});
	}
	
	private void selectRowAt(MouseEvent e)
	{
		Point point = e.getPoint();
		// locationToIndex returns the nearest row even below the last one, and -1 for an empty
		// list, which is skipped.
		int row = list.locationToIndex(point);
		
		if (row >= 0)
			list.setSelectedIndex(row);
	}
	
	/**
	 * Static forwarder used by the motion listener.
	 */
	public static void onMouseMoved(ListScrollPanel instance, MouseEvent e)
	{
		instance.selectRowAt(e);
	}
}
