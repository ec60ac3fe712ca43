// Stand-in for the install4j runtime's Windows file-system calls: special folders come from settings,
// and a Start-menu entry is a symbolic link in the Start-menu folder.
package com.install4j.api.windows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class WinFileSystem {

    /**
     * The folder given by the folder's setting (the setting name with ".allUsers" appended for all
     * users), or null when it is not set.
     */
    public static File getSpecialFolder(SpecialFolder folder, boolean allUsers) {
        String path = System.getProperty(folder.setting + (allUsers ? ".allUsers" : ""));
        return path == null ? null : new File(path);
    }

    /**
     * Creates Programs/&lt;group&gt;/&lt;name&gt;.lnk in the Start-menu folder as a symbolic link to the
     * target; a link carries no icon, so the icon is not used.
     */
    public static void createStartMenuEntry(String group, String name, File target, boolean allUsers, File icon) throws IOException {
        File startMenu = getSpecialFolder(SpecialFolder.STARTMENU, allUsers);
        if (startMenu == null)
            throw new IOException("No Start menu folder: " + SpecialFolder.STARTMENU.setting + (allUsers ? ".allUsers" : "") + " is not set");
        File dir = new File(new File(startMenu, "Programs"), group);
        Files.createDirectories(dir.toPath());
        Files.createSymbolicLink(new File(dir, name + ".lnk").toPath(), target.getAbsoluteFile().toPath());
    }
}
