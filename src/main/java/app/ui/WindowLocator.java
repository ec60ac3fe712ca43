package app.ui;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * the class is useful to locate a window component to a desired position with ease.
 */
public class WindowLocator
{
    private Window window;
    
    private void unusedFlag(int $unused) {}

	/**
	 * Creates a WindowLocator instance.
	 */
	public WindowLocator() {
    }
	
	/**
	 * Creates a WindowLocator instance.
	 */
	public WindowLocator(Window w) {
		this();

		setWindow(w);
    }
	
	/**
	 * set the window component that will be positioned.
	 */
	public void setWindow(Window w) {
		this.window = w;
    }
	
	/**
	 * move window to the center of a rectangle area in screen.
	 */
	public void centerOn(Rectangle r) {
		Point p = r.getLocation();
		int x = p.x;
		int y = p.y;
		Dimension d = r.getSize();
		int w = d.width;
		int h = d.height;
		
		d = window.getSize();
		int x2 = d.width;
		int y2 = d.height;
		
		x = x + w / 2 - x2 / 2;
		y = y + h / 2 - y2 / 2;
		
		window.setLocation(x, y);
    }
	
	/**
	 * move the window to the center of the screen.
	 */
	public void centerOnScreen() {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		
		centerOn(new Rectangle(0, 0, d.width, d.height));
    }
	
	/**
	 * move the window to the center of its graphics device.
     * if no window is set or its device bounds cannot be read,
     * the window will be moved onto the center of screen.
	 */
	public void centerOnOwner() {
        try {
            if(window != null) {
                centerOn(window.getGraphicsConfiguration().getBounds());
            }
            else {
                centerOnScreen();
            }
        }
        catch (Throwable e) {
            centerOnScreen();
        }
	}
	
	/**
	 * move the window to the center of the given window's bounds.
	 */
	public void centerOnWindow(Window w) {
		Point p = w.getLocation();
		Dimension d = w.getSize();
		centerOn(new Rectangle(p, d));
    }
	
	/**
	 * move the window to be center of the window's parent.
	 */
	public void centerOnParent() {
		if(window instanceof Dialog) {
			centerOnWindow(((Dialog) window).getOwner());
        }
		else {
			centerOnOwner();
        }
    }
	
	/**
	 * position the window to be maximized except the windows's taskbar.
	 */
	public void maximize() {
		if(window instanceof Frame) {
            if (window instanceof PlacedFrame) {
                ((PlacedFrame) window).setWindowVisible(true);
            }
			((Frame) window).setExtendedState(Frame.MAXIMIZED_BOTH);
        }
		else {
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			
			int reserved = 28;
			window.setBounds(0, 0, d.width, d.height - reserved);
        }
    }
	
	/**
	 * apply a flags for window positioning.
	 * flag can be the bitwise OR'd flags, and may contain the following flags
	 * <ul>
	 * <li>{@link #FLAG_NOTHING}
	 * <li>{@link #FLAG_OWNER}
	 * <li>{@link #FLAG_PARENT}
	 * <li>{@link #FLAG_MAXIMIZED}
	 * </ul>
	 */
	public void positionByFlags(int flag) {
		if((flag & FLAG_MAXIMIZED) > 0) {
			maximize();
        }
		if((flag & FLAG_PARENT) > 0) {
			centerOnParent();
        }
		else if((flag & FLAG_OWNER) > 0) {
			centerOnOwner();
        }
    }

	/**
	 * flag indicating nothing will be done when position window.
	 */
	public static final int FLAG_NOTHING = 0x00;
	
	/**
	 * flag indicating the window will be centered at its owner.
	 */
	public static final int FLAG_PARENT = 0x02;
	
	/**
	 * flag indicating the window will be centered at its graphics device,
	 * or at the screen if the device bounds are not available.
	 */
	public static final int FLAG_OWNER = 0x04;
	
	/**
	 * flag indicating the window will be maximized.
	 */
	public static final int FLAG_MAXIMIZED = 0x08;
}
