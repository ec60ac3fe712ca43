/*
 * Deletes a file or a whole directory tree on its own thread, removing children depth-first before
 * their parent. Any Throwable raised in run goes to ErrorLog and is not rethrown.
 */
package app.ui;

import java.io.File;

/**
 * A thread that deletes a file or a whole directory tree.
 * 
 */
public class FileDeleter extends Thread {
	
	private File target;
	
	
	public FileDeleter(File target) {
		this.target = target;
	}
	
	
	public void run() {
		try {
			if (target.exists()) {
				if (target.isDirectory()) {
					deleteRecursively(target);
				} else {
					target.delete();
				}
			}
		} catch (Throwable th) {
			ErrorLog.error(th);
		}
	}
	
	private void deleteRecursively(File dir) {
		File[] children = dir.listFiles();
		if (children != null && children.length > 0) {
			for (int i = children.length - 1; i >= 0; i--) {
				if (children[i].isDirectory()) {
					deleteRecursively(children[i]);
				} else {
					children[i].delete();
				}
			}
		}
		// Runs after the children so the directory can be empty; a failed delete is not reported.
		dir.delete();
	}
	
	
	public void cancel() {
		// ignore
	}
	
}
