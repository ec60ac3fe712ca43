package app.ui;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.JFrame;

/**
 * Singleton that keeps the union of all screen device bounds. The value is computed off the event
 * thread and stays null until then.
 */
public class ScreenBounds {
	
	private static ScreenBounds instance = new ScreenBounds();
	/**
	 * This is volatile because it is written by background threads and read on the event thread.
	 * While null, clamping does nothing.
	 */
	private volatile Rectangle screenBounds;
	
	/**
	 * Singleton constructor
	 */
	private ScreenBounds() {
	}
	
	/**
	 * Gets singleton reference
	 */
	public static ScreenBounds getInstance() {
		return instance;
	}
	
	/**
	 * Adjusts the specified bounds so it fits in the screen area
	 * @param bounds Rectangle
	 * @return Rectangle
	 */
	public Rectangle clampToScreen(Rectangle bounds) {
		// A null input gives back null. Otherwise a copy is returned and the argument is never
		// changed.
		if(bounds == null) {
			return bounds;
		}
		
        Rectangle newbounds = new Rectangle(bounds);

		if(screenBounds != null) {
			// force entire window to be shown within the screen area
			
			// panel wider than screen, then snap to left
	        if(newbounds.width > screenBounds.width) {
	        	newbounds.x = screenBounds.x;
	        	newbounds.width = screenBounds.width;
	        }
	        // panel right edge out of screen, then move panel to left
	        else if(newbounds.x + newbounds.width > screenBounds.x + screenBounds.width) {
	        	newbounds.x -= (newbounds.x + newbounds.width) - (screenBounds.x + screenBounds.width); 
	        }
	        // panel left edge out of screen, then move panel to right
	        else if(newbounds.x < screenBounds.x){
	        	newbounds.x = screenBounds.x;
	        }
	        
	        // panel higher than screen, then snap to top
	        if(newbounds.height > screenBounds.height) {
	        	newbounds.y = screenBounds.y;
	        	newbounds.height = screenBounds.height;
	        }
	        // panel bottom edge out of screen, then move panel to top
	        else if(newbounds.y + newbounds.height > screenBounds.y + screenBounds.height) {
	        	newbounds.y -= (newbounds.y + newbounds.height) - (screenBounds.y + screenBounds.height); 
	        }
	        // panel top edge out of screen, then move panel to bottom
	        else if(newbounds.y < screenBounds.y){
	        	newbounds.y = screenBounds.y;
	        }
		}
		
        return newbounds;
 	}
	
	/**
	 * Sets the bounds of the specified frame so it snaps to a screen
	 * @param frame JFrame
	 * @param bounds Rectangle
	 */
	public void placeFrame(JFrame frame, Rectangle bounds) {
		// If the bounds are known, the frame is clamped right away. If not, the raw bounds are
		// applied now and a BoundsFitter corrects them once the screens have been measured.
		if(screenBounds != null) {
			// clamp to screen
			Rectangle newbounds = clampToScreen(bounds);
			frame.setBounds(newbounds);
		}
		else {
			// set first
			frame.setBounds(bounds);
			
	        // fit to screen later
			Thread t = new BoundsFitter(this, bounds, frame);
			t.start();
		}
	}
	
	public void refreshBoundsAsync() {
		// Screens are measured at most once while the result is unknown. Calls after that do
		// nothing, even if the monitor layout changes.
		if(screenBounds == null) {
			Thread t = new Thread(new Runnable(){
				public void run() {
					screenBounds = computeScreenBounds();
				}
			});
			t.start();
		}
	}
	
	void setScreenBounds(Rectangle bounds) {
		screenBounds = bounds;
	}
	
	/**
	 * Computes device boundaries
	 * @return Rectangle
	 */
	Rectangle computeScreenBounds() {
		Rectangle bounds = null;
		
		GraphicsDevice[] gds = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		// The result is the union of every configuration of every device, so on multi-monitor
		// setups it can include areas no screen covers. It is null when there are no devices.
		for (int i = 0; i < gds.length; i++) {
			GraphicsConfiguration[] gcs = gds[i].getConfigurations();
			for (int j = 0; j < gcs.length; j++) {
				if(bounds == null) {
					bounds = gcs[j].getBounds();
				}else{
					bounds = bounds.union(gcs[j].getBounds());
				}
			}
		}
		
		return bounds;
	}
	
}
