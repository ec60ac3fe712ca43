/*
 * Sets up an update run. start registers the install context, then initialize chooses the update
 * directory and seeds an update file from a cached server download if none exists. It then builds
 * the update context and launches a fixed list of wizard steps. The product's install path wins,
 * and a null or empty one falls back to the installer's install directory. Any failure while
 * seeding the file is logged at debug level and does not stop the run.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class Initializer {

	//********************************************************************************
	//	Method for convenient instance creation
	//********************************************************************************


	public static void start(InstallContext2 ic) {
		new Initializer(ic);
	}


	//********************************************************************************
	//	Constructors for restricted instance creation
	//********************************************************************************


	private Initializer(InstallContext2 ic) {
		// The wizard must be registered before initialize, which reads the product back from the
		// shared context.
		InstallerContext2.getInstance().setWizard(ic);
		
		initialize();
	}


	//********************************************************************************
	//	Operation
	//********************************************************************************


	private void initialize() {
		UpdateProduct artifacts = InstallerContext2.getInstance().getWizard().getProduct();
		String updateDir = artifacts.getInstallPath();
		if(updateDir == null || updateDir.length() == 0)
			updateDir = InstallerContext2.getInstance().getInstallDir().getAbsolutePath();
		ItemGroup.setDisplayPrefix(updateDir);
		
		ErrorLog.message("Initialize Update, " + new Date(System.currentTimeMillis()));
		ErrorLog.message("Directory: " + updateDir);
		
		if(artifacts.isUpdateEnabled()) {
			try {
				File targetFile = PathUtils.getUpdateFile(updateDir, false);
				if(!targetFile.exists()) {
					// Only the first server returned is used; a null or empty list skips the copy.
					RemoteResource[] rsa = InternetLinks.fetchServers(PathUtils.getLocalInfo().getVersion());
					int count = (rsa == null ? 0 : rsa.length);
					if(count > 0) {
						File sourceFile = PathUtils.getCachedFile(rsa[0]);
						InputStream in = new FileInputStream(sourceFile);
						try {
							// Parent directories are created so that a fresh install path can
							// receive the file.
							targetFile.getParentFile().mkdirs();
							OutputStream out = new FileOutputStream(targetFile);
							boolean copied = false;
							try {
								byte[] buffer = new byte[10240];
								int bytesRead = in.read(buffer);
								while(bytesRead > -1) {
									out.write(buffer, 0, bytesRead);
									bytesRead = in.read(buffer);
								}
								copied = true;
							} finally {
								out.close();
								// A failed copy deletes the partial target, so the exists check
								// above sees it missing on the next run and the copy is tried
								// again.
								if(!copied)
									targetFile.delete();
							}
						} finally {
							in.close();
						}
					}
				}
			} catch (Exception ex) {
				ErrorLog.debug(ex);
			}
		}
		
		UpdateContext updateContext = new UpdateContext(artifacts.getTitle());
		InstallerContext2.getInstance().setInstaller(updateContext);
		ComponentUtil.refresh(updateContext.getProducts());
		
		// ProgressNavigator receives the steps in this array order.
		ComponentLifecycle[] ca = {new ServerLocator(), new NetworkStep(), new ArrayMergeAction(), new UpdateAction(), new CleanupStep()
, new ReportStep()};
		ProgressNavigator navigator = new ProgressNavigator(ca);
		navigator.start();
	}
}
