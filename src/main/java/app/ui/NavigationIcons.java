/*
 * Lazily created singleton that loads the back and forward navigation icons from classpath
 * resources on first request and caches them in fields.
 */
package app.ui;

import javax.swing.ImageIcon;

public class NavigationIcons {

    private static NavigationIcons instance;
    private ImageIcon backIcon;
    private ImageIcon forwardIcon;

    private NavigationIcons() {
    }

    public static NavigationIcons getInstance() {
        if (instance == null) {
            instance = new NavigationIcons();
        }
        return instance;
    }

    /**
     * If loading throws, the error is logged, null is returned and the field stays null, so the
     * next call tries again; getForwardIcon follows the same pattern.
     */
    public ImageIcon getBackIcon() {
        if (backIcon == null) {
            try {
                backIcon = new ImageIcon(
                        getClass().getClassLoader().getResource("uiwidgetIcons/icon_back.gif"));
                return backIcon;
            } catch (Exception e) {
                ErrorLog.warning(e);
                return null;
            }
        } else {
            return backIcon;
        }
    }

    public ImageIcon getForwardIcon() {
        if (forwardIcon == null) {
            try {
                forwardIcon = new ImageIcon(
                        getClass().getClassLoader().getResource("uiwidgetIcons/icon_forward.gif"));
                return forwardIcon;
            } catch (Exception e) {
                ErrorLog.warning(e);
                return null;
            }
        } else {
            return forwardIcon;
        }
    }


}
