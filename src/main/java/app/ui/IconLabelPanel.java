/*
 * Shows a component inside a transparent panel. When that component is a JLabel with an icon, the
 * icon moves to a separate DimmableLabel placed before the label, separated by a strut as wide as
 * the label's icon-text gap. The panel answers contains and getBounds with the wrapped component's
 * values, and under the Aqua look and feel paints its own area in that component's background
 * color.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class IconLabelPanel extends JPanel {
    public static final int LAYOUT_FLOW = 0;
    public static final int LAYOUT_BOX = 1;
    private DimmableLabel iconLabel;
    private JComponent component;

    public IconLabelPanel() {
        this(0);
    }

    /**
     * 1 (LAYOUT_BOX) lays children out along the x axis; any other value uses a left-aligned
     * FlowLayout with no gaps.
     */
    public IconLabelPanel(int n) {
        if (n == 1) {
            this.setLayout(new BoxLayout(this, 0));
        } else {
            this.setLayout(new FlowLayout(0, 0, 0));
        }

        this.setOpaque(false);
        this.iconLabel = new DimmableLabel();
    }

    public void setComponent(JComponent jComponent) {
        this.setComponentWithWidth(jComponent, 0);
    }

    public void setComponentWithWidth(JComponent jComponent, int n) {
        this.component = jComponent;
        this.removeAll();
        // The icon is taken off the label, so wrapping the same label a second time finds no icon
        // and adds the label alone.
        if (jComponent instanceof JLabel) {
            JLabel jLabel = (JLabel) jComponent;
            Icon icon = jLabel.getIcon();
            if (icon != null) {
                JLabel jLabel2 = this.iconLabel;
                jLabel2.setOpaque(false);
                jLabel2.setIcon(icon);

                jLabel.setIcon(null);

                this.add(jLabel2);
                this.add(Box.createHorizontalStrut(jLabel.getIconTextGap()));
                this.add(jComponent);

                if (n > 0) {
                    // Width left for the text after the icon, gap and one spare pixel, capped at
                    // the label's minimum width. For example, n = 200, icon 16 and gap 4 give 179;
                    // with a minimum width of 120, 120 is used.
                    int n2 = n - icon.getIconWidth() - jLabel.getIconTextGap() - 1;
                    if (n2 > jComponent.getMinimumSize().width) {
                        n2 = jComponent.getMinimumSize().width;
                    }
                    jComponent.setPreferredSize(new Dimension(n2, jComponent.getPreferredSize().height));
                }

                return;
            }
        }

        this.add(jComponent);
    }

    public void paint(Graphics graphics) {
        if (FileViewHelper.isAquaLookAndFeel) {
            // Uses the wrapped component's background, so under Aqua a component must be set
            // before painting.
            graphics.setColor(this.component.getBackground());
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        }

        super.paint(graphics);
    }

    public JComponent getComponent() {
        return this.component;
    }

    public boolean isIconVisible() {
        // Reports and sets the icon label's dimmed state.
        return this.iconLabel.isDimmed();
    }

    public void setIconVisible(boolean bl) {
        this.iconLabel.setDimmed(bl);
    }

    public boolean contains(int n, int n2) {
        if (this.component != null) {
            return this.component.contains(n, n2);
        }

        return super.contains(n, n2);
    }

    public Rectangle getBounds() {
        if (this.component != null) {
            return this.component.getBounds();
        }

        return super.getBounds();
    }
}
