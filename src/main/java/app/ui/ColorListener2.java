package app.ui;

import java.awt.Color;

/**
 * ColorListener2 is a more powerful listener interface that informs
 * color changes in different aspects such as background/foreground/border.
 */
public interface ColorListener2 {
    /**
     * color has been changed onto a component for foreground.
     */
	public void setForegroundColor(Color c);
    
    /**
     * color has been changed onto a component for background.
     */
	public void setBackgroundColor(Color c);
    
    /**
     * color has been changed onto a component for object border.
     */
	public void setBorderColor(Color c);
}
