/*
 * An icon-only toggle button that sets its background before each paint when the look and feel is
 * named Workshop, using one color when selected and another when not.
 */
package app.ui;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class WorkshopToggleButton
     extends JToggleButton {

    /**
     * The java.vm.version property is compared as a string against "1.4"; a lower value makes each
     * constructor set a small custom margin.
     */
    private static boolean modernJvm =
        System.getProperty("java.vm.version").compareTo("1.4") >= 0;

    public WorkshopToggleButton(final Icon icon) {
        super(null, icon);
        if (!modernJvm) {
            setMargin(new Insets(2, 1, 0, 1));
        }
    }

    public WorkshopToggleButton(final Icon icon, final boolean selected) {
        super(null, icon, selected);
        if (!modernJvm) {
            setMargin(new Insets(2, 1, 0, 1));
        }
    }

    private static boolean isWorkshopLookAndFeel() {
        boolean looks = false;
        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        if (lookAndFeel != null) {
            looks = ("Workshop".equals(lookAndFeel.getName()));
        }
        return looks;
    }

    /**
     * The background is set inside paint, so it follows the current selection state and look and
     * feel each time the button is drawn.
     */
    public void paint(final Graphics g) {
        if (isWorkshopLookAndFeel()) {
            if (isSelected()) {
                setBackground(UIManager.getColor("ToggleButton.background"));
            } else {
                setBackground(UIManager.getColor("Tree.selectionBackground"));
            }
        }

        super.paint(g);
    }
}
