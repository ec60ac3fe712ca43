/*
 * Product page that checks a chosen NetBeans home directory and may patch that installation once
 * the choices are applied. checkPathValid asks the product's settings to accept the directory,
 * then shows or clears an error on the path chooser. applyChoices delegates to the superclass.
 * When that reports completion and the directory's version code is b, c or d, it rewrites
 * netbeans.conf and marks the launchers executable. Both methods cast getPathChooser to
 * MacNetBeansLocation, the type createPathChooser builds.
 */
package app.ui;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

public class NetBeansPathPanel extends ProductPage {

	/**
	 * Constructor for NetBeansPathPanel.
	 * @param settings the component settings
	 */
	public NetBeansPathPanel(ComponentSettings settings) {
		super(settings);
	}

	public void reset() {
		super.reset();
	}

	public void refresh() {

	}

	public OptionPanel createPathChooser(DataView dataView) {
		return new MacNetBeansLocation(dataView.getTitle(), dataView.getDetector().getDescription());
	}

	public boolean applyChoices(String[] titles, Component[] components) {
		MacNetBeansLocation dir = (MacNetBeansLocation) this.getPathChooser();
		boolean complete = super.applyChoices(titles, components);
		if (complete) {
			String value = dir.getPath();
			NetBeansInstall netbeans = (NetBeansInstall)((DataView)this.getProduct().getProduct()).getDetector();
			char version = NetBeansInstall.getVersionCode(new File(value));
			if (version == 'b' || version == 'c' || version == 'd')
				patchNetbeansConf(value);
		}
		return complete;
	} // applyChoices.



	/**
	 * titles may be null and is then replaced by a local two-slot array. components and completes
	 * must still have room at index 0 when the path is rejected, and completes[0] is set to true
	 * only then.
	 */
	public boolean checkPathValid(String[] titles, Component[] components, boolean[] completes) {
		if (titles == null)
			titles = new String[2];

		DataView productData = (DataView) this.getProduct().getProduct();
		MacNetBeansLocation dir = (MacNetBeansLocation) this.getPathChooser();

		boolean complete = productData.getDetector().accepts(new File(dir.getPath()));
		if (!complete)
		{
			components[0] = dir.getComponent();
			titles[0] = "Invalid Path";
			titles[1] = "Please select the home directory of an existing " +
					productData.getTitle() + " installation " +
					"(e.g. " + productData.getDetector().getDescription() + ").\n" +
					"If there is no " + productData.getTitle() + " installed, " +
					"please select the download NetBeans option.";
			completes[0] = true;
		}

		if (!complete)
			dir.showError(titles[0], titles[1], components[0]);
		else {
			dir.clearError();
		}

		return complete;
	}

	// raise the heap limit in netbeans.conf to at least 512m and make the launchers executable
	private void patchNetbeansConf(String netbeansHome) {
		// The config sits under Contents/Resources/NetBeans/etc on Mac OS X and under etc
		// elsewhere. A missing or unreadable file is logged by the outer catch, and the chmod step
		// still runs.
		String newLine = System.getProperty("line.separator");
		File config = null;
		if (ProcessLauncher.isMacOsX())
			config = new File(
				new File(
					new File(
						new File(
							new File(netbeansHome, "Contents"), "Resources"),
							"NetBeans"), "etc"), "netbeans.conf");
		else
    		config = new File(new File(netbeansHome, "etc"), "netbeans.conf");
		boolean modify = false, read = false;
		try {
			StringBuffer output = new StringBuffer(256);
			BufferedReader reader = new BufferedReader(new FileReader(config));

			try {
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					// Only the first netbeans_default_options line is edited. If reading its first
					// value character fails, as for a bare netbeans_default_options= line, the
					// error is logged, modify stays false and the next such line is tried.
					if (!modify && line.startsWith("netbeans_default_options=")) {
						try {
							int index = 0, length = "netbeans_default_options=".length(), end;
							// test for a quoted value.
							if (line.charAt(index + length) == '"')
								end = line.indexOf('"', index + length + 1);
							else
								end = line.length();

							// A quoted value with no closing quote gives -1, so the line keeps its
							// text but is still trimmed and counted as modified.
							if (end != -1) {
								String xmx = "-J-Xmx";
								int lenXmx = xmx.length();
								int ix = line.indexOf(xmx, index + length);
								if (ix > -1) {
									int i = line.indexOf(" ", ix+lenXmx);
                  if (i < 0)
                    i = end;
									// The heap value ends at the next space or at end, and is
									// raised to 512m when smaller. For example 256m becomes 512m,
									// 524288k stays, and 268435456 bytes becomes 512m. A value
									// like 1G matches no branch and is only lower-cased.
									String value = line.substring(ix+lenXmx, i).toLowerCase();
									if (value.endsWith("m")) {
										try {
											if (512 > Integer.parseInt(value.substring(0, value.length()-1)))
                        value = "512m";
									} catch (Exception e) {
										ErrorLog.warning(e);
									}
									} else if (value.endsWith("k")) {
									try {
										if (512 > Integer.parseInt(value.substring(0, value.length() -1)) / 1024)
											value = "512m";
									} catch (Exception e) {
										ErrorLog.warning(e);
									}
									} else if (Character.isDigit(
										value.charAt(value.length()-1))) {
										try {
											if (512 > Integer.parseInt(value.substring(0,value.length())) / 1024 / 1024)
												value = "512m";
										} catch (Exception e) {
											ErrorLog.warning(e);
										}
									}
									line = new StringBuffer().append(line.substring(0,ix+lenXmx))
                        .append(value)
                        .append(line.substring(i)).toString();
								}
							}

							line = line.trim();
							modify = true;
						} catch (Exception e) {
							ErrorLog.error(e);
						}
					}
					output.append(line).append(newLine);
				}
				read = true;
			} catch (Exception e) {
				ErrorLog.error(e);
			}
			reader.close();

			// The file is rewritten only after a complete read, in the platform default charset;
			// if no options line was found, a default line with a 512m heap is appended.
			if (read) {
				if (!modify)
					output.append("netbeans_default_options=\"-J-Xms32m -J-Xmx512m -J-XX:PermSize=32m -J-XX:MaxPermSize=160m -J-ea -J-Dapple.laf.useScreenMenuBar=true\"").append(newLine);
				// write out again.
				FileOutputStream writer = new FileOutputStream(config);

				try {
					writer.write(output.toString().getBytes());
				} catch (Exception e) {
					ErrorLog.error(e);
				}
				writer.close();
			}
		} catch (Exception e) {
			ErrorLog.error(e);
		}

    // grant execution right for the shell launcher
    try {
      // chmod runs only on Unix, and exec starts it without waiting for it to finish.
      if (ProcessLauncher.isUnix()) {
        Runtime.getRuntime().exec(new String[] {"chmod", "u+x", new File(new File(netbeansHome, "bin"), "netbeans").getAbsolutePath()});

        // The first of platform4, platform5 and platform6 that exists is used, or else platform7
        // without a check, as the home of lib/nbexec.
        File file = new File(netbeansHome, "platform4");
        if (!file.exists()) {
          file = new File(netbeansHome, "platform5");
          if (!file.exists()) {
            file = new File(netbeansHome, "platform6");
            if (!file.exists()) {
              file = new File(netbeansHome, "platform7");
            }
          }
        }

        Runtime.getRuntime().exec(new String[] {"chmod", "u+x", new File(new File(file, "lib"), "nbexec/").getAbsolutePath()});
      }
    } catch (Exception e) {
      ErrorLog.error(e);
    }
	}

}
