package app.ui;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A JLabel subclass that shows a tooltip only when its text is truncated.
 */
public class TruncatingLabel extends JLabel {
    public TruncatingLabel(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        initTooltip();
    }

    public String getToolTipText(MouseEvent e) {
        String tip = getText();
        int labelTextWidth = SwingUtilities.computeStringWidth(getFontMetrics(getFont()), tip);
        // A tooltip shows only when the text is wider than the visible area; a null result
        // suppresses it.
        if (getVisibleRect().width >= labelTextWidth) {
            // Not truncated - no tooltip
            tip = null;
        }
        return tip;
    }

    public Point getToolTipLocation(MouseEvent e) {
        // The tooltip appears at the label's own location, so it covers the clipped text.
        return getLocation();
    }

    public TruncatingLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
        initTooltip();
    }

    public TruncatingLabel(String text) {
        super(text);
        initTooltip();
    }

    public TruncatingLabel(Icon icon, int horizontalAlignment) {
        super(icon, horizontalAlignment);
        initTooltip();
    }

    public TruncatingLabel(Icon icon) {
        super(icon);
        initTooltip();
    }

    public TruncatingLabel() {
        initTooltip();
    }

    /**
     * The empty tooltip text registers the label with the tooltip manager, so
     * getToolTipText(MouseEvent) is called; every constructor must call this.
     */
    private void initTooltip() {
        // Register this component to participate in tooltips.
        setToolTipText("");
    }

}
