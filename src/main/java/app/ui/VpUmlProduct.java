/*
 * Describes one installable product option for the installer. The constructor passes fixed names,
 * an icon and edition data to InstallOption, and the other methods return fixed paths, file
 * mappings and shortcut lists. On macOS, afterInstall finds the launcher's app bundle and calls
 * patchInfoPlist. That method streams the bundle's Info.plist through readPlistValue into a
 * buffer, replaces the string after CFBundleName when it equals the expected value, and rewrites
 * the file only after that replacement.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;

public class VpUmlProduct extends InstallOption {

	public VpUmlProduct() {
		super("vpuml", "VP-UML", "7.1", "VP-UML", "Model Studio for UML", ResourceLoader.getDefault().loadResourceIcon("icon/VPUML32.png"), ProductNames.ALL_EDITIONS, new EditionProperties(), "http://www.modelstudio.example/product/vpuml/vpumlfeaturecomparison.jsp");
	}

	public boolean isSupported() {
		return true;
	}

	public boolean isEditable() {
		// Only an exact, case-sensitive Viewer edition name makes the option non-editable; a null
		// name keeps it editable.
		return !("Viewer".equals(getSettings().getName()));
	}

	public String getLicenseProductName() {
		return ".zvpl";
	}

	public String combineTitle(String name, String editionName) {
		return name + " " + editionName;
	}

	public boolean isIncluded() {
		return true;
	}

	/**
	 * Each inner pair holds a path under the product folder and a path under lib or doc; the guide
	 * mappings each list two parts.
	 */
	public String[][] getHelpFileMappings() {
		return new String[][] { { "vp-uml/vpuml-help.jar", "lib/vpuml-help.jar" } };
	}

	public String[][] getUserGuidePdfMappings() {
		String[][] map = new String[][] { { "vp-uml/vp-uml_users_guide_part_1.pdf", "doc/vp-uml/vp-uml_users_guide_part_1.pdf" }, { "vp-uml/vp-uml_users_guide_part_2.pdf", "doc/vp-uml/vp-uml_users_guide_part_2.pdf" } };
		return map;
	}

	public String[][] getUserGuideHtmlMappings() {
		String[][] map = new String[][] { { "vp-uml/vp-uml_users_guide_part_1_html.zip", "doc/vp-uml/vp-uml_users_guide_part_1_html.zip" }, { "vp-uml/vp-uml_users_guide_part_2_html.zip", "doc/vp-uml/vp-uml_users_guide_part_2_html.zip" } };
		return map;
	}

	public boolean isLaunchable() {
		return true;
	}

	public String getInstalledMarkerPath() {
		return "bin" + File.separator + "vpuml" + File.separator + "vpumlinstalled.xml";
	}

	public String[] getDirectories() {
		return new String[] { "resources", "bin" };
	}

	public String[] getPlatformDataDirectories() {
		return new String[] { "resources" + File.separator + "vpuml", // for documentation
				"bin" + File.separator + "vpuml" }; // for .vmoptions
	}

	public ConnectionInfo[] getWindowsShortcuts() {
		// Slashes in the display name become " and ", so display name A/B with edition Standard
		// gives the title A and B Standard Edition.
		String realTitle = getDisplayName().replaceAll("/", " and ") + " " + getSettings().getName() + " Edition";
		Collection shortcuts = new ArrayList();

		shortcuts.add(new ConnectionInfo(getName() + "_launcher", realTitle, getLauncherName() + ".exe", resourcesDir + "vpuml.ico"));
		shortcuts.add(new ConnectionInfo(getName() + "_uninstaller", uninstallDir + realTitle + " Uninstaller", uninstallerDir + File.separator + "uninstall_vpuml.exe", resourcesDir + "uninstall.ico"));

		// The four user guide entries follow the launcher and uninstaller entries, giving six
		// shortcuts in that order.
		ConnectionInfo[] otherShortcuts = createUserGuideShortcuts(documentationDir);
		int otherShortcutCount = otherShortcuts == null ? 0 : otherShortcuts.length;

		for (int i = 0; i < otherShortcutCount; i++) {
			shortcuts.add(otherShortcuts[i]);
		}

		ConnectionInfo[] result = new ConnectionInfo[shortcuts.size()];
		shortcuts.toArray(result);
		return result;
	}

	public ConnectionInfo[] getLinuxShortcuts() {
		Collection shortcuts = new ArrayList();
		shortcuts.add(new ConnectionInfo(getName(), "Model Studio for UML " + getVersion(), "Visual_Paradigm_for_UML_" + getVersion() + ".desktop", null));
		// Linux gets one desktop entry plus the same four guide entries, with titles prefixed by
		// the suite documentation folder instead.
		ConnectionInfo[] otherShortcuts = createUserGuideShortcuts(suiteDocumentationDir);
		int otherShortcutCount = otherShortcuts == null ? 0 : otherShortcuts.length;

		for (int i = 0; i < otherShortcutCount; i++) {
			shortcuts.add(otherShortcuts[i]);
		}

		ConnectionInfo[] result = new ConnectionInfo[shortcuts.size()];
		shortcuts.toArray(result);
		return result;
	}

	private ConnectionInfo[] createUserGuideShortcuts(String folder) {
		// The folder string is put in front of each title; each HTML entry points at index.html
		// under a folder named after that guide part.
		ConnectionInfo[] otherShortcuts = new ConnectionInfo[] { new ConnectionInfo(getName() + "_usersguide_pdf_1", folder + "Model Studio for UML User's Guide Part I", docDir + "vp-uml" + File.separator + "vp-uml_users_guide_part_1.pdf", resourcesDir + "pdf.ico"),
				new ConnectionInfo(getName() + "_usersguide_pdf_2", folder + "Model Studio for UML User's Guide Part II", docDir + "vp-uml" + File.separator + "vp-uml_users_guide_part_2.pdf", resourcesDir + "pdf.ico"),
				new ConnectionInfo(getName() + "_usersguide_html_1", folder + "Model Studio for UML User's Guide Part I (html)", docDir + "vp-uml" + File.separator + "vp-uml_users_guide_part_1_html" + File.separator + "index.html", resourcesDir + "html.ico"),
				new ConnectionInfo(getName() + "_usersguide_html_2", folder + "Model Studio for UML User's Guide Part II (html)", docDir + "vp-uml" + File.separator + "vp-uml_users_guide_part_2_html" + File.separator + "index.html", resourcesDir + "html.ico"), };
		return otherShortcuts;
	}

	public String getLauncherName() {
		return launcherDir + "run_vpuml";
	}

	public void afterInstall() {
		if (ProcessLauncher.isMacOsX()) {
			try {
				File dataDir = InstallerContext2.getInstance().getInstallDir();
				// Spaces in the launcher name become underscores, and .app is appended to locate
				// the bundle folder under the install directory.
				File appDir = new File(dataDir, getLauncherName().replaceAll(" ", "_") + ".app");
				patchInfoPlist(appDir, "run_vpuml", "VP-UML");
			}
			catch (Exception ex) {
				ErrorLog.log(ex);
			}
		}
	}

	public static void patchInfoPlist(File appFolder, String originalValue, String newValue) {
		File contents = new File(appFolder, "Contents");
		File plist = new File(contents, "Info.plist");

		// A missing plist is only warned about; nothing is created.
		if (plist.exists()) {
			boolean patched = false;
			StringBuffer output = new StringBuffer(1024);

			try {
				Reader reader = new FileReader(plist);

				try {
					String lineSeparator = System.getProperty("line.separator");
					BufferedReader breader = new BufferedReader(reader);
					boolean keyFound = false;
					PlistValue value;
					String line = breader.readLine();
					String oldLine = line;

					while (line != null) {
						if (!patched) {
							// Once CFBundleName has been seen, the next element must be a string;
							// an unparsable one raises an IOException that is logged, and nothing
							// is written.
							if (keyFound) {
								value = readPlistValue(line, "string", breader, output);

								if (value == null) {
									throw new IOException("Cannot parse the file");
								}

								// The value is compared after trimming, and the rest of the line
								// from the closing tag onward is appended unchanged.
								if (PlistValue.getValue(value).trim().equals(originalValue)) {
									output.append(PlistValue.getValue(value).replaceAll(originalValue, newValue));
									output.append(PlistValue.getLine(value).substring(PlistValue.getIndex(value)));
									output.append(lineSeparator);
									patched = true;
									ErrorLog.log(">>> done plist: " + PlistValue.getValue(value));
								}
								else {
									ErrorLog.log(">>> not match plist originalValue: " + PlistValue.getValue(value));
									// A different value returns at once, leaving the file as it
									// was.
									return;
								}
							}
							else {
								value = readPlistValue(line, "key", breader, output);

								if (value != null) {
									if (PlistValue.getValue(value).trim().equals("CFBundleName")) {
										keyFound = true;
									}

									output.append(PlistValue.getValue(value));
									// For a line like <key>A</key><string>x</string>, the text
									// after </key> up to the next < is copied, and line becomes
									// <string>x</string> for the next pass.
									int index = PlistValue.getLine(value).indexOf("<", PlistValue.getIndex(value) + 1);

									if (index > -1) {
										output.append(PlistValue.getLine(value).substring(PlistValue.getIndex(value), index));
										line = PlistValue.getLine(value).substring(index);
									}
									else {
										output.append(PlistValue.getLine(value).substring(PlistValue.getIndex(value)));
										output.append(lineSeparator);
									}
								}
								else {
									// Lines without a key tag, including self-closing ones, are
									// copied as they are.
									output.append(line);
									output.append(lineSeparator);
								}
							}
						}
						else {
							output.append(line);
							output.append(lineSeparator);
						}

						// A new line is read only when line was not replaced by a remainder above;
						// otherwise that remainder would be skipped.
						if (oldLine.equals(line)) {
							line = breader.readLine();
						}

						oldLine = line;
					}
				}
				finally {
					reader.close();
				}
			}
			catch (Exception ex) {
				ErrorLog.log(ex);
			}

			// Only a completed replacement lets the buffered text overwrite the plist.
			if (patched) {
				try {
					OutputStream out = new FileOutputStream(plist);

					try {
						out.write(output.toString().getBytes());
					}
					finally {
						out.close();
					}
				}
				catch (Exception ex) {
					ErrorLog.log(ex);
				}
			}
		}
		else {
			ErrorLog.warning("plist file not found for " + originalValue);
		}
	}

	/**
	 * Finds an opening tag of the form <key> or <key followed by a space, appends the line through
	 * its > to output, and returns the text up to the next </ together with the line holding that
	 * closing tag and the tag's index. Null means there is no such tag or the tag is self-closing,
	 * and in that case nothing is appended.
	 */
	private static PlistValue readPlistValue(String line, String key, BufferedReader breader, StringBuffer output) throws IOException {

		// find position of the opening tag
		int index = line.indexOf("<" + key + ">");

		if (index <= -1) {
			index = line.indexOf("<" + key + " ");
		}
		// if the opening tag found
		if (index > -1) {
			// find position of '>' of the first opening tag
			int end = line.indexOf(">", index);

			// if '>' found
			if (end > -1) {
				// For a tag like <string/>, the character before > is the slash, so there is no
				// value.
				if (line.charAt(end - 1) == '/') {
					// empty value
					return null;
				}

				output.append(line.substring(0, end + 1));
				// Example: for <key>CFBundleName</key> the opening > is at 4 and </ is at 17, so
				// the value is characters 5 to 16.
				int stop = line.indexOf("</", end);

				if (stop > -1) {
					return new PlistValue(line.substring(end + 1, stop), line, stop);
				}
				else {
					// A value that spans lines keeps its line breaks; the returned line and index
					// then refer to the later line that holds the closing tag.
					String lineSeparator = System.getProperty("line.separator");
					StringBuffer buffer = new StringBuffer(256);
					buffer.append(line.substring(end + 1));
					buffer.append(lineSeparator);
					line = breader.readLine();

					while (line != null) {
						stop = line.indexOf("</");

						// found end tag in the line
						// build the value and return it
						if (stop > -1) {
							buffer.append(line.substring(0, stop));
							return new PlistValue(buffer.toString(), line, stop);
						}
						else {
							buffer.append(line);
							buffer.append(lineSeparator);
						}

						line = breader.readLine();
					}

					throw new IOException("Cannot parse the file");
				}
			}
		}

		return null;
	}

}
