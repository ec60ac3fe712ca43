/*
 * Keeps the most recently added files first, capped at maxSize entries. A file that is added again
 * moves to the front instead of appearing twice.
 */
package app.ui;

import java.io.File;
import java.util.Vector;

public class RecentFileList {

	private int maxSize;
	
	private Vector files;
	
	public RecentFileList(int maxSize) {
		this.maxSize = maxSize;
		files = new Vector(this.maxSize);
	}
	
	private void trim() {
		int n;
		// Drops entries from the end. With maxSize 3 and files [d, c, b, a], the oldest file, a,
		// goes.
		while ((n = files.size()) > maxSize) {
			files.remove(n - 1);
		}
	}
	
	private void moveToFront(File file) {
		files.remove(file);
		files.add(0, file);
	}
	
	public void add(File file) {
		moveToFront(file);
		trim();
	}
	
	public void addAll(File[] children) {
		if (children == null) return;
		for (int i = 0; i < children.length; i++) {
			// Each child is moved to the front in turn, so the last array element ends up first;
			// trimming happens once afterwards.
			moveToFront(children[i]);
		}
		trim();
	}
	
	public Vector getFiles() {
		return files;
	}
	
	/**
	 * The list is taken as given; it is trimmed only on the next add.
	 */
	public void setFiles(Vector files) {
		this.files = files;
	}
	
}
