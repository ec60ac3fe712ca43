/*
 * Runs before installation and, only in unattended mode, sets up logging, loads install_config.xml
 * into the products, validates their paths and applies licenses. A failed configuration or path
 * check throws UserCanceledException, which cancels the installation.
 */
package com.vp.platform.installer.action;

import com.install4j.api.actions.AbstractInstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import app.ui.ErrorLog;
import app.ui.FileUtils;
import app.ui.InstallerContext2;
import app.ui.InstallerLocations;
import app.ui.InstallerLogger;
import app.ui.LicenseManager;
import app.ui.ProductConfiguration;
import app.ui.ProductContext;
import app.ui.SelectionHandler;

public class PreInstallAction extends AbstractInstallAction {

	public ProductConfiguration createInstallationRegistry() {
		return new SelectionHandler();
	}
	
	public String getLogName() {
		return "suite_installer";
	}
	
	public boolean install(InstallerContext context) throws UserCanceledException {
		if (context.isUnattended()) {
			InstallerLocations locations = new InstallerLocations(context);
			InstallerContext2.getInstance().setSettings(locations);
			
			// The default log is suite_installer.log in the install directory, unless
			// redirectLog.properties overrides it.
			File logFile = new File(locations.getInstallDir(), getLogName() + ".log");
			try {
				File redirectFile = new File(locations.getInstallDir(), "redirectLog.properties");
				if (redirectFile.exists()) {
					InputStream input = new FileInputStream(redirectFile);
					try {
						Properties props = new Properties();
						props.load(input);
						String path = props.getProperty("path");
						// A non-empty path property redirects the log there; an empty or missing
						// one sets logFile to null, which selects the logger made by
						// InstallerLogger instead.
						if (path != null && path.length() > 0) {
							logFile = new File(path);
						} else {
							logFile = null;
						}
					} finally {
						input.close();
					}
				}
			} catch (Exception ex) {}
			
			// Falls back to createLogger when no log file was chosen or the file is not writable;
			// read errors above are swallowed, leaving logFile as it was when they occurred.
			if (logFile != null && FileUtils.isWritable(logFile)) {
				InstallerLogger.registerLogger(new FileLogListener(this, logFile));
			} else {
				InstallerLogger.createLogger(getLogName(), ".log");
			}
			
			// The registry is stored first because InstallConfigReader and InstallPathValidator
			// read the installer back from InstallerContext2.
			InstallerContext2.getInstance().setInstaller(createInstallationRegistry());
			ProductConfiguration installer = InstallerContext2.getInstance().getInstaller();
			ProductContext[] o_productArray = installer.getProducts();
			int productCount = o_productArray == null ? 0 : o_productArray.length;
			if (productCount > 0) {
				if (!new InstallConfigReader(null).applyConfig(locations, context, o_productArray)) {
					ErrorLog.message("[Installation Rejected]");
					ErrorLog.getOut().println("[Installation Rejected]");
					throw new UserCanceledException();
				}
				
				ErrorLog.message("");
				ErrorLog.getOut().println("");
				
				boolean valid = true;
				InstallPathValidator validator = new InstallPathValidator(null);
				// Stops at the first failing product; products that applyConfig did not mark ready
				// are skipped.
				for (int i = 0; valid && i < productCount; i++) {
					ProductContext product = o_productArray[i];
					if (!product.getSettings().isReady()) {
						continue;
					}
					valid = validator.validate(product, null, true);
				}
				if (!valid) {
					ErrorLog.message("[Installation Rejected]");
					ErrorLog.getOut().println("[Installation Rejected]");
					throw new UserCanceledException();
				}
				if (valid) {
					// Licenses are looked up in the config directory and applied to the
					// installer's products only after every check has passed.
					File[] o_files = LicenseManager.findLicenseFiles(locations.getConfigDir());
					LicenseManager.applyLicenses(installer.getProducts(), o_files);
				}
				return valid;
			} else {
				return true;
			}
		}
		/* -- unattended installation -- */
		
		return true;
	}
	
	public int getPercentOfTotalInstallation() {
		return 0;
	}
}
