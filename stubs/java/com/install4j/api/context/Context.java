// Stand-in for the install4j runtime's installer/uninstaller context (the host's side of the wizard).
// Variables live in a map; the installation directory comes from the setting install4j.installationDir.
package com.install4j.api.context;

import com.install4j.api.screens.Screen;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Context {

    private final Map<String, Object> variables = new HashMap<String, Object>();

    private File installationDirectory = new File(System.getProperty("install4j.installationDir", System.getProperty("user.dir")));

    private final WizardContext wizardContext = new WizardContext();

    private final List<Screen> screens;

    private int current;

    /**
     * @param screens the wizard's screens in the order the host shows them
     */
    public Context(Screen... screens) {
        this.screens = Arrays.asList(screens);
    }

    public File getInstallationDirectory() {
        return installationDirectory;
    }

    public void setInstallationDirectory(File installationDirectory) {
        this.installationDirectory = installationDirectory;
    }

    public Object getVariable(String name) {
        return variables.get(name);
    }

    /**
     * True for a Boolean true or the text "true"; false when the variable is not set.
     */
    public boolean getBooleanVariable(String name) {
        return Boolean.parseBoolean(String.valueOf(variables.get(name)));
    }

    public void setVariable(String name, Object value) {
        variables.put(name, value);
    }

    public WizardContext getWizardContext() {
        return wizardContext;
    }

    /**
     * Unattended when the setting install4j.unattended is true.
     */
    public boolean isUnattended() {
        return Boolean.getBoolean("install4j.unattended");
    }

    /**
     * The first of the wizard's screens of the given type, or null if there is none.
     */
    public Screen getFirstScreen(Class<? extends Screen> type) {
        for (Screen screen : screens) {
            if (type.isInstance(screen))
                return screen;
        }
        return null;
    }

    /**
     * Makes the given screen the current one; a screen not in the wizard leaves the position as it is.
     */
    public void gotoScreen(Screen screen) {
        int index = screens.indexOf(screen);
        if (index >= 0)
            current = index;
    }

    /**
     * Moves the given number of screens forward; false when that would leave the wizard. The two
     * flags are the host's options for the screens passed on the way, which this stand-in does not have.
     */
    public boolean goForward(int count, boolean option1, boolean option2) {
        if (current + count < 0 || current + count >= screens.size())
            return false;
        current += count;
        return true;
    }

    /**
     * The screen the wizard is at, or null when it has no screens.
     */
    public Screen getCurrentScreen() {
        return screens.isEmpty() ? null : screens.get(current);
    }
}
