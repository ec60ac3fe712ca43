/*
 * Installer product that configures a floating license server. It reads saved server settings from
 * the install's bin folder and holds them as strings. On prepare it writes them back and copies
 * each product's license key file into that folder. loadConfig tries a line-based settings file
 * first and falls back to an XML file only if the first was not read. deactivate handles
 * post-install chores: it removes the service scripts when the service executable exists but is
 * not installed, and marks Unix scripts executable.
 */
package app.ui;

import com.install4j.api.ServiceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

public class LicenseServerConfig extends AbstractProduct {
    // class constants
	public static final String DEFAULT_PORT = "1998";

    // state
    private String port;
    private String adminEmail;
    private String serverEmail;
    private String mailServerHost;
    private String mailServerPort;
    private String mailServerUser;

    public LicenseServerConfig() {
		super(
			"Floating License Server Configuration",
			"icon/LicenseServer.png", 
			DEFAULT_PORT,
			null
		);
	}

	/**
	 * Registers one floating-license product context with no style and marks its settings ready.
	 */
	public final void initialize() {
    	ProductContext ctx = new FloatingLicenseServerProduct();
    	addProduct(ctx, (Style) null);
        ComponentSettings config = ctx.getSettings();
        config.setReady(true);
	}
    
    public final void loadConfig() {
        File binFolder = getInstallDir2();
        // When the bin folder is missing nothing is loaded and the fields keep their current
        // values.
        if (binFolder.exists()) {
            boolean configured = false;
            // Lines are read in the order writeSettings writes them: title, port, admin email,
            // server email, mail host, mail port. Lines past the end of the file come back as
            // null, and the mail-server user is always applied as null.
            File configFile = new File(binFolder, "SuiteInstaller.LicenseServer.server.PortSetting");
            if (configFile.exists()) {
                FileInputStream inp;
                try {
                    inp = new FileInputStream(configFile);
                    try {
                        BufferedReader b = new BufferedReader(new InputStreamReader(inp));
                        String title = b.readLine();
                        String port = b.readLine();
                        String adminEmail = b.readLine();
                        String serverEmail = b.readLine();
                        String mailServerHost = b.readLine();
                        String mailServerPort = b.readLine();
                        String mailServerUser = null;
                        
                        setTitle(title);
                        applyValues(port, adminEmail, serverEmail, mailServerHost, mailServerPort, mailServerUser);
                        // configured becomes true only after the values are applied, so any
                        // exception while opening or reading leaves it false and the XML file is
                        // tried.
                        configured = true;
                    } finally {
                        inp.close();
                    }
                } catch (Exception ex) {
                    ErrorLog.debug(ex);
                }
            }
            if (!configured) {
                try {
                    File configFile2 = new File(binFolder, "vpLicenseServerConfig.xml");
                    if (configFile2.exists()) {
                        // Each read passes the value currently held as its default.
                        DomElement rootDom = new XmlParser().parseFile(configFile2).getRootElement();
                        String title = rootDom.getStringOrDefault("port", getTitle());
                        String port = rootDom.getStringOrDefault("adminEmail", getPort());
                        String adminEmail = rootDom.getStringOrDefault("serverEmail", getAdminEmail());
                        String serverEmail = rootDom.getStringOrDefault("mailServerHost", getServerEmail());
                        String mailServerHost = rootDom.getStringOrDefault("mailServerPort", getMailServerHost());
                        String mailServerPort = rootDom.getStringOrDefault("mailServerUser", getMailServerPort());
                        String mailServerUser = null;
                        
                        setTitle(title);
                        applyValues(port, adminEmail, serverEmail, mailServerHost, mailServerPort, mailServerUser);
                    }
                } catch (Exception ex) {
                    ErrorLog.debug(ex);
                }
            }                            
        }        
    }
    
    /**
     * A blank or whitespace-only port or admin email becomes null; the other values are stored as
     * given. For example, port "  " is stored as null, while a server email of "" stays "".
     */
    public final void applyValues(String port, String adminEmail, String serverEmail, String mailServerHost, String mailServerPort, String mailServerUser) {
    	if (port != null && port.trim().length() == 0) {
            port = null;
    	}
        if (adminEmail != null && adminEmail.trim().length() == 0) {
            adminEmail = null;
    	}
        this.port = port;
        this.adminEmail = adminEmail;
        this.serverEmail = serverEmail;
        this.mailServerHost = mailServerHost;
        this.mailServerPort = mailServerPort;
        this.mailServerUser = mailServerUser;
    }

    public String getPort() {
		return port;
	}

	public String getAdminEmail() {
		return adminEmail;
	}

	public String getServerEmail() {
		return serverEmail;
	}

	public String getMailServerHost() {
		return mailServerHost;
	}

	public String getMailServerPort() {
		return mailServerPort;
	}

	public String getMailServerUser() {
		return mailServerUser;
	}
	
	/**
	 * Settings are written first, then the key file of every registered product context is copied.
	 */
	public void prepare() {
    	writeSettings();
		ProductContext[] contexts = getProducts();
		for (ProductContext ctx:contexts) {
			copyKeyFile(ctx);
		}
    }
    
	/**
	 * Copies a product's license file into the bin folder under the same name. An existing copy
	 * whose name ends in ".keys" is first renamed to the first free _backupN name: with
	 * server.keys and server_backup1.keys present it becomes server_backup2.keys. Existing files
	 * with other names are overwritten in place.
	 */
	private void copyKeyFile(ProductContext ctx) {
        ComponentSettings config = ctx.getSettings();
    	File keyFile = config.getLicenseFile();
    	if (keyFile != null) {
            File binFolder = getInstallDir2();
            // Creates the bin folder when it is missing or is not a directory.
            if (!binFolder.exists() || !binFolder.isDirectory()) {
                binFolder.mkdirs();
            }
    		File keyFile2 = new File(binFolder, keyFile.getName());
    		if (keyFile2.exists()) {
    		    // make backup
    		    int counter = 1;
    		    String keyName = keyFile.getName();
    		    if (keyName.endsWith(".keys")) {
    		        String baseName = keyName.substring(0, keyName.length() - ".keys".length());
    		        File backupFile = new File(binFolder, baseName + "_backup" + counter++ + ".keys");
                    while (backupFile.exists()) {
                        backupFile = new File(binFolder, baseName + "_backup" + counter++ + ".keys");
                    }
                    keyFile2.renameTo(backupFile);
    		    }
    		}
            try {
                InputStream fis = new FileInputStream(keyFile);
                try {
                    OutputStream os = new FileOutputStream(keyFile2);
                    try {
                        // Copies in 1 KB chunks until read returns -1; failures are logged and not
                        // rethrown, so prepare carries on with the next context.
                        byte buf[] = new byte[1024];
                        int len = fis.read(buf);
                        while(len > -1) {
                            os.write(buf, 0, len);
                            len = fis.read(buf);
                        }
                    } catch (Exception ex) {
                        ErrorLog.error(ex);
                    }
                    os.close();
                } catch (Exception ex) {
                    ErrorLog.error(ex);
                }
                fis.close();
            } catch (Exception ex) {
                ErrorLog.error(ex);
            }
    	}
    }      

	/**
	 * Shortcuts are created first. Each later step has its own try block, so a failure in the
	 * service-script cleanup does not skip the chmod step.
	 */
	public void deactivate(ProductContext ctx) {
        ShortcutUtil.createShortcuts(ctx);
        try {
            File rootPath = InstallerContext2.getInstance().getInstallDir();
            File systemFolder = new File(rootPath, "system");
            File serviceFile = new File(systemFolder, "FloatingLicenseServerService.exe");
            ErrorLog.debug(">> service file: " + serviceFile);
            if (serviceFile.exists()) { // service executable present but not installed: remove its start and stop scripts
                if (!ServiceInfo.isServiceInstalled(serviceFile)) {
                    File binFolder = new File(rootPath, "bin");
                    File startScript = new File(binFolder, "StartFloatingLicenseServerService.bat");
                    File stopScript = new File(binFolder, "StopFloatingLicenseServerService.bat");
                    boolean startDeleted = startScript.delete();
                    boolean stopDeleted = stopScript.delete();
                    ErrorLog.debug(">> service not installed: " + startDeleted + ", " + stopDeleted);
                }
            }
        } catch (Exception ex) {
            ErrorLog.debug(ex);
        }
        try {
            // On any non-Windows system, each listed script that exists in the scripts folder gets
            // u+x through chmod. Runtime.exec starts the process and does not wait for it to
            // finish.
            if (!ProcessLauncher.isWindows()) {
                Collection s = new ArrayList();
                s.add("ListAllFloatingKey.sh");
                s.add("SetAccessCode.sh");
                s.add("ShutdownFloatingLicenseServer.sh");
                s.add("StartFloatingLicenseServer.sh");
                String[] scripts = new String[s.size()];
                s.toArray(scripts);

                File rootPath = InstallerContext2.getInstance().getInstallDir();
                File scriptsFolder = new File(rootPath, "scripts");
                Runtime runtime = Runtime.getRuntime();
                for (int i = 0, n = scripts.length; i < n; i++) {
                    File script = new File(scriptsFolder, scripts[i]);
                    if (script.exists()) {
                        String[] cmd = new String[3];
                        cmd[0] = "chmod";
                        cmd[1] = "u+x";
                        cmd[2] = script.getAbsolutePath();
                        runtime.exec(cmd);
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLog.debug(ex);
        }
    }

    public void activate(ProductContext ctx) {
    }
    
    /**
     * Any existing settings file is deleted first, then seven values are written, one FileLogger
     * call each, in the order loadConfig reads them. Null values become empty lines, and the
     * mail-server user is Base64-encoded from its default-charset bytes.
     */
    private void writeSettings() {
        String title = getTitle();
        String port = getPort();
        String adminEmail = getAdminEmail();
        String serverEmail = getServerEmail();
        String mailServerHost = getMailServerHost();
        String mailServerPort = getMailServerPort();
        String mailServerUser = getMailServerUser();
        if (mailServerUser != null) {
            mailServerUser = Base64.encodeToString(mailServerUser.getBytes());
        }
        
        File binFolder = getInstallDir2();
        File configFile = new File(binFolder, "SuiteInstaller.LicenseServer.server.PortSetting");
        if (configFile.exists() && configFile.isFile()) {
            configFile.delete();
        }
        String path = configFile.getAbsolutePath();
        FileLogger.write(title, path);
        FileLogger.write(port == null ? "" : port, path);
        FileLogger.write(adminEmail == null ? "" : adminEmail, path);
        FileLogger.write(serverEmail == null ? "" : serverEmail , path);
        FileLogger.write(mailServerHost == null ? "" : mailServerHost, path);
        FileLogger.write(mailServerPort == null ? "" : mailServerPort, path);
        FileLogger.write(mailServerUser == null ? "" : mailServerUser, path);        
    }
    
    /**
     * The bin folder under the installer's root install directory; it is not created here.
     */
    public final File getInstallDir2() {
        File rootPath = InstallerContext2.getInstance().getInstallDir();
        return new File(rootPath, "bin");
    }
}
