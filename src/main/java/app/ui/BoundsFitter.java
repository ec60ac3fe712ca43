/*
 * Runs on its own thread to measure the combined area of all screens, store it in the owner, and,
 * when the requested bounds would have to move to fit, re-clamp the frame on the event dispatch
 * thread.
 */
package app.ui;

import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class BoundsFitter extends Thread {

	private final ScreenBounds owner;
	private final Rectangle bounds;
	private final JFrame frame;
	
	public BoundsFitter(ScreenBounds sb, Rectangle bounds, JFrame f) {
		super();
		
		this.owner = sb;
		this.bounds = bounds;
		this.frame = f;
	}
	
	public void run() {
		// Thread was built with no Runnable, so this call does nothing.
		super.run();
		
		try {
			// obtain screen boundaries
			owner.setScreenBounds(owner.computeScreenBounds());
			
			// clamp to screen
			Rectangle newbounds = owner.clampToScreen(bounds);
			if(!bounds.equals(newbounds)) {
				// Clamps the frame's bounds as they are when the task runs, not the rectangle
				// captured at construction.
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						frame.setBounds(owner.clampToScreen(frame.getBounds()));
					}
				});
			}
		}catch(Throwable t) { ErrorLog.log(t); }
		
	}
	
}
