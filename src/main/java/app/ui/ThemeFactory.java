/*
 * Returns a ShellRootsList only while the Windows look and feel is installed; otherwise it returns
 * null, which callers must check.
 */
package app.ui;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import javax.swing.UIManager;

public class ThemeFactory {
    public static ComponentSource createWindowsStyle() {
        if (UIManager.getLookAndFeel() instanceof WindowsLookAndFeel)
            return new ShellRootsList();
        else
            return null;
    }
}
