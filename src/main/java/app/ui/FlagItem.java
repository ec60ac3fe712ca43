package app.ui;

import java.awt.Color;

/**
 * A color holder that can be enabled or disabled.
 *
 */
public class FlagItem extends ColorHolder {
    /**
     * Create a new <tt>FlagItem</tt>.
     * 
     */
    public FlagItem() {

    }

    /**
     * Create a new <tt>FlagItem</tt> with the given enabled and color settings.
     * @param enabled true for enabled, false otherwise
     * @param color the color to hold
     */
    public FlagItem(boolean enabled, Color color) {
        setEnabled(enabled);
        setColor(color);
    }
    
    /**
     * @return true for enabled, false otherwise.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @param enabled true for enabled, false otherwise
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    private boolean enabled;
}
