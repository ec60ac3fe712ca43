package app.ui;

import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;

import javax.swing.JWindow;

/**
 * An extension of <tt>JWindow</tt> that positions itself according to its level when shown.
 * 
 * 
 */
public class BaseFrame extends JWindow implements BitFlags {
    /**
     * Create a new <tt>BaseFrame</tt>.
     * 
     */
    public BaseFrame() {
        super();
    }

    /**
     * Create a new <tt>BaseFrame</tt>.
     * 
     * @param level the positioning level
     */
    public BaseFrame(int level) {
        this();
        setLevel(level);
    }

    /**
     * Create a new <tt>BaseFrame</tt>.
     * 
     * @param owner the owner frame
     */
    public BaseFrame(Frame owner) {
        super(owner);
    }

    /**
     * Create a new <tt>BaseFrame</tt>.
     * 
     * @param owner the owner frame
     * @param level the positioning level
     */
    public BaseFrame(Frame owner, int level) {
        this(owner);
        setLevel(level);
    }

    /**
     * Create a new <tt>BaseFrame</tt>.
     * 
     * @param config the graphics configuration
     */
    public BaseFrame(GraphicsConfiguration config) {
        super(config);
    }

    /**
     * Create a new <tt>BaseFrame</tt>.
     * 
     * @param config the graphics configuration
     * @param level the positioning level
     */
    public BaseFrame(GraphicsConfiguration config, int level) {
        this(config);
        setLevel(level);
    }

    /**
     * Create a new <tt>BaseFrame</tt>.
     * 
     * @param owner the owner window
     */
    public BaseFrame(Window owner) {
        super(owner);
    }

    /**
     * Create a new <tt>BaseFrame</tt>.
     * 
     * @param owner the owner window
     * @param level the positioning level
     */
    public BaseFrame(Window owner, int level) {
        this(owner);
        setLevel(level);
    }

    /**
     * Create a new <tt>BaseFrame</tt>.
     * 
     * @param owner the owner window
     * @param config the graphics configuration
     */
    public BaseFrame(Window owner, GraphicsConfiguration config) {
        super(owner, config);
    }

    /**
     * Create a new <tt>BaseFrame</tt>.
     * 
     * @param owner the owner window
     * @param config the graphics configuration
     * @param level the positioning level
     */
    public BaseFrame(Window owner, GraphicsConfiguration config, int level) {
        this(owner, config);
        setLevel(level);
    }

    /**
     * Positions this window according to its level, then shows it.
     * 
     * @see java.awt.Window#show()
     */
    public void show() {
        getPopupHelper().positionByFlags(level);
        super.show();
    }

    /**
     * @return popup helper for positioning, created on first use
     */
    private WindowLocator getPopupHelper() {
        if (popupHelper == null) {
            popupHelper = new WindowLocator(this);
        }
        return popupHelper;
    }

    /**
     * Set the positioning level used when the window is shown.
     * 
     * @param level the level to set
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * @return the current level
     */
    public int getLevel() {
        return level;
    }

    private WindowLocator popupHelper;
    private int level;
}
