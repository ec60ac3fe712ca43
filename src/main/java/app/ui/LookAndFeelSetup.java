/*
 * Switches Swing to the Metal look and feel and logs any failure instead of throwing it.
 */
package app.ui;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class LookAndFeelSetup {

    public static void applyLookAndFeel() {
        try {
            UIManager.setLookAndFeel(new MetalLookAndFeel());
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

}
