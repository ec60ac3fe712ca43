/*
 * A tree with angled lines and root handles that turns mouse, selection and key events into empty
 * hooks for subclasses to override: a left double-click calls onDoubleClick, a popup trigger calls
 * onPopup, Delete calls onDelete, and every selection change calls onSelectionChanged. The two
 * public flags, reachable directly or through their accessors, switch off the Delete hook and the
 * reselecting of the node under a popup click.
 */
package app.ui;

import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ContextTree extends JTree {
	
	public boolean deleteEnabled = true;
	public boolean popupSelectEnabled = true;
	
	public ContextTree(TreeModel treeModel) {
		// Chains to the no-argument constructor first so the listeners and row height are in place
		// before the model is set.
		this();
		setModel(treeModel);
	}
	
	public ContextTree() {
		super();
		
		putClientProperty("JTree.lineStyle", "Angled");
		setShowsRootHandles(true);
		
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				handleDoubleClick(e);
			}
			public void mousePressed(MouseEvent e) {
				handleMousePressed(e);
			}
	        public void mouseReleased(MouseEvent e) {
	        	handleMouseReleased(e);
	        }
	    });
		
		addTreeSelectionListener(new TreeSelectionListener(){
			public void valueChanged(TreeSelectionEvent ev) {
				handleSelection(ev);
			}
		});
		
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ev) {
				handleKeyPressed(ev);
			}
		});
		
		setRowHeight(18);
	}
	
	public void setDeleteEnabled(boolean b) {
		deleteEnabled = b;
	}
	
	public boolean isDeleteEnabled() {
		return deleteEnabled;
	}
	
	public void setPopupSelectEnabled(boolean b) {
		popupSelectEnabled = b;
	}
	
	public boolean isPopupSelectEnabled() {
		return popupSelectEnabled;
	}

	private void handleDoubleClick(MouseEvent e) {
		if(e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
			onDoubleClick(e.getPoint());
		}
	}
	
	/**
	 * Called on both press and release because which of them is the popup trigger depends on the
	 * platform.
	 */
	public void handlePopup(MouseEvent ev) {
		TreePath[] selected = getSelectionPaths();

		if (ev.isPopupTrigger()) {
	        Point pt = ev.getPoint();
	        // Null when the point is not on any row, so no selected path matches and that null
	        // path is passed to setSelectionPath.
	        TreePath clickPath = getPathForLocation(pt.x, pt.y);
	        
	        // Right-clicking a node already in a multi-selection keeps the whole selection;
	        // clicking any other node replaces it with that node alone.
	        if(isPopupSelectEnabled()) {
		        boolean found = false;
		        if(selected != null) {
		        	for (int i = 0; i < selected.length; i++) {
		        		if(selected[i].equals(clickPath)) {
		        			found = true;
		        			break;
		        		}
		        	}
		        }
		        
		        // clear selection and select popup clicked node
		        if(!found) {
		        	setSelectionPath(clickPath);
		        }
	        }
	        
	        onPopup(pt);
	    }
	}
	
	private void handleMousePressed(MouseEvent ev) {
		handlePopup(ev);
	}
	
	private void handleMouseReleased(MouseEvent ev) {
		handlePopup(ev);
	}
	
	public void onPopup(Point pt) {
	}
	
	public void onDoubleClick(Point pt) {
	}
	
	public void onDelete() {
	}
	
	public void onSelectionChanged() {
	}
	
	private void handleKeyPressed(KeyEvent ev) {
		int keyCode = ev.getKeyCode();
		// Only the Delete key triggers the hook; Backspace does not.
		if (isDeleteEnabled() && keyCode == KeyEvent.VK_DELETE) {
			onDelete();
        }
	}

	private void handleSelection(TreeSelectionEvent ev) {
		onSelectionChanged();
	}

	/**
	 * Saves and restores the row height around the UI reinstall, which would otherwise replace the
	 * 18 pixels or any value set later.
	 */
	public void updateUI() {
		int height = getRowHeight();
		super.updateUI();
		setRowHeight(height);
	}
	
}
