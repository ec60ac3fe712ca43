package app.ui;

import java.io.File;

/**
 * Singleton that creates start menu or desktop shortcuts and writes the name it chose back into
 * each ConnectionInfo.
 */
public class ShortcutCreator {
	
	private static ShortcutCreator instance = new ShortcutCreator();
	
	/**
	 * Gets singleton instance
	 * @return ShortcutCreator instance
	 */
	public static ShortcutCreator getInstance() {
		return instance;
	}
	
	/**
	 * constructor
	 */
	private ShortcutCreator() {
	}
	
	/**
	 * Creates link files in installation directory and register to start menu
	 * @param shorts Array of Shortcut instances
	 * @param folder Target start menu folder
	 * @param linkExtension File extension used by start menu shortcuts
	 */
	public void createWindowsShortcuts(ConnectionInfo[] shorts, File folder, String linkExtension) {
		int len = shorts == null ? 0 : shorts.length;
		for (int i = 0; i < len; i++) {
			ConnectionInfo item = shorts[i];
			// A shortcut is only made when there is no target path or the target file is missing,
			// so existing shortcuts are not duplicated.
			if(item.getFilePath() == null || !new File(item.getFilePath()).exists()) {
				String targetName = createWindowsShortcut(item, folder, linkExtension);
				
				if(targetName != null) {
					item.setName(targetName);
				}
			}
		}
	}

	/**
	 * Creates link file in installation directory and register to start menu
	 * @param item Shortcut instance
	 * @param folder Target start menu folder
	 * @param linkExtension File extension used by start menu shortcuts
	 */
	private String createWindowsShortcut(ConnectionInfo item, File folder, String linkExtension) {
		InstallerContext2 ctx = InstallerContext2.getInstance();
		PathProvider pp = ctx.getSettings();
		// Shortcuts are only created when the settings report portable mode. In all other cases
		// this returns null and the name is left unchanged.
		if(pp.isPortable()) {
			File targetdir = ctx.getInstallDir();
			File f = new File(targetdir, item.getSourceFileName());
			ErrorLog.log("create window shortcut, from: " + f + ", exists: " + f.exists() + ", " + pp);
			if(f.exists()) {
				try {
					// ensure that target has unique name
					String fileBasename = item.getName();
					// Name clashes get numbered from 2 upward. For example, "App" becomes "App
					// (2)", then "App (3)". The existence check uses the link extension.
					int count = 2;
					while(new File(folder, fileBasename + linkExtension).exists()) {
						fileBasename = item.getName() + " (" + (count++) + ")";
					}
					
					File link = new File(targetdir, item.getLinkFileName());
					pp.registerLauncher(fileBasename, f, link);
					ErrorLog.log("shortcut: " + link + ", " + link.exists());
					
					// A failure to register is logged and gives null, so the caller keeps the
					// original name.
					return fileBasename;
				}catch(Exception ex) {
					ErrorLog.error(ex);
				}
			}else{
				ErrorLog.log("Cannot create start menu on windows, file not found: " + f);
			}
		}
		return null;
	}

	/**
	 * Creates link files in the target folder
	 * @param shorts Array of Shortcut instances
	 * @param folder Target start menu folder
	 */
	public void createLinuxShortcuts(ConnectionInfo[] shorts, File folder) {
		int len = shorts == null ? 0 : shorts.length;
		for (int i = 0; i < len; i++) {
			ConnectionInfo curr = shorts[i];
			String s = createLinuxShortcut(curr, folder);
			if(s != null) {
				curr.setName(s);
			}
		}
	}

	/**
	 * Creates link file in the target folder
	 * @param sc Shortcut instance
	 * @param folder Target start menu folder
	 * @return Name of the file, seen by user
	 */
	private String createLinuxShortcut(ConnectionInfo sc, File folder) {
		// An existing path is returned as the name, and no new link is made.
		if(sc.getExistingPath() != null) {
			return sc.getExistingPath(); // return existing shortcut
		}
		
		File file = new File(InstallerContext2.getInstance().getInstallDir(), sc.getSourceFileName());
		if(file.exists()) {
			// ensure that target has unique name
			String targetName = sc.getName();
			int count = 2;
			while(new File(folder, targetName).exists()) {
				targetName = sc.getName() + " (" + (count++) + ")";
			}
			
			File slink = new File(folder, targetName);
			
			// .desktop files are copied so the desktop reads them as launchers. Any other file is
			// symlinked.
			if(file.getName().endsWith(".desktop")) {
				FileUtils.copyFile(file, slink);
			}else{
				LauncherLinks.createSymlink(file, slink);
			}
			
			return targetName;
		}else{
			ErrorLog.log("create linux shortcut, but source not found: " + file.getAbsolutePath() + ", " + sc.getName());
		}
		return null;
	}
	
}
