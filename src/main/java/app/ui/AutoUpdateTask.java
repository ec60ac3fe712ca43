/*
 * Decides, when this step opens, whether an update may run, by comparing the local build info with
 * the server's build info read through the install context. Any saved download state is reused
 * only when both sides report the same resume path; otherwise it is cleaned up. A chain of checks
 * then rejects the update, restarts with a newer copy of this update program and exits the JVM, or
 * advances the parent step. The parent's onEnter is called only when every check passes.
 */
package app.ui;

import java.io.File;

public class AutoUpdateTask
	extends AbstractTarget
{
	public void onOpen()
	{
		// Stays false on every branch except the final one, so the parent step is entered only
		// when an update is both possible and needed.
		boolean value = false;

		
		ErrorLog.message( "Auto Update Checking Update Program..." );
		
		
		InstallContext2 installContext = InstallerContext2.getInstance().getWizard();

		ProcessLauncherEx launcher = installContext.getLauncher();

		RemoteResource resource = installContext.getServer();
		File localPath = installContext.getLocalFile();		
		
		BuildInfo p = PathUtils.getLocalInfo();
		
		String localPath_Product = p.getBuild();
		String localPath_Version = p.getVersion();
		
		// Server-side build info is read from the file returned by getLocalFile, not fetched here.
		BuildInfo pv = PathUtils.readInfo( localPath );

		String remoteProductVersion = pv.getProgramVersion();

		String remoteProduct = pv.getBuild();
		String remoteVersion = pv.getVersion();
		String remoteResumePath = pv.getResumePath();
		
		ProductInfoProvider.UpdateLocations ifp = ProductInfoProvider.loadUpdateLocations();
		
		String localResumePath = null;
		// With no update locations, or no server xml on disk, no resume data is loaded and
		// localResumePath stays null.
		if (ifp != null)
		{
			File localInfoFile = ifp.getServerXml();
			if (localInfoFile.exists())
			{			
				BuildInfo vpif = PathUtils.readInfo( localInfoFile );
				localResumePath = vpif.getResumePath();
								
				// A null remote resume path never matches, so the saved state is discarded and
				// localResumePath is reset to null for the debug log below.
				if (remoteResumePath != null && remoteResumePath.equals( localResumePath ))
				{
					installContext.setResumeData( ProductInfoProvider.loadDownloadState() );
				}
				else
				{
					ProductInfoProvider.cleanUp();
					localResumePath = null;
				}
			}
		}
		
		
		
		ErrorLog.debug( 
		"Version --- " + resource.getName() + " \n" +
		"program: \n "    + "20091104" + "\n " + remoteProductVersion + "\n" + 
		"file: \n " + localPath_Product + "\n " + remoteProduct + "\n" +
		"resume: \n " + remoteResumePath + "\n " + localResumePath);
		
		// The checks run in order: suite versions must match exactly (a null remote version also
		// fails), the remote info must be complete, and compareVersions must show the remote build
		// is newer; a result of 0 for equal builds stops the update.
		if ( remoteVersion == null || !remoteVersion.equals( localPath_Version ))
		{
			value = false;
			ErrorLog.debug( "The server does not support the current suite version \"" + localPath_Version + "\"." +
				( remoteVersion != null ? " It supports \"" + remoteVersion + "\"." : ""));
		}
		else if (remoteProductVersion == null || remoteProduct == null)
		{
			value = false;
			ErrorLog.message( "Cannot find out the update files from the server \"" + installContext.getServer().getName() + "\"" );
		}			
		else if ( PathUtils.compareVersions( localPath_Product, remoteProduct ) >= 0 )
		{
			value = false;
			ErrorLog.message( "Your VP Suite files is same or newer " +
				"than the files on the selected server.\n" +
				"No updates will be performed." );
		}
		else
		{		
			// This program is older than the server's program version, so it updates itself; value
			// stays false, so the step does not advance even if the restart fails.
			if ( PathUtils.compareVersions( "20091104", remoteProductVersion ) < 0 )
			{
				value = false;
				ErrorLog.message( "Your VP Suite update program is out-of-date.\n" +
					"This program will be updated and restarted automatically." );

				ErrorLog.message( "Downloading the new update program.\n" +
					"It will be restarted automatically. Please wait... " );

				// A cached resource is passed as a file path, otherwise as its URL string.
				if (!resource.isCached())
				{
					launcher.addArgument( resource.getUrl().toString() );
				}
				else
				{
					launcher.addPathArgument( resource.getUrl().getFile() );
				}
					
				try
				{				
					// If the download, restart or any earlier step throws, System.exit is skipped,
					// the error is logged and the task returns with value false.
					File libFile = File.createTempFile( "platformupdatelib", ".jar" );
					
					String url = PathUtils.getLibraryUrl( resource );
					ResourceContent content = new ResourceContent( "Libraries", url, libFile );
					content.getDownloader().download( null, null, null );					
					
					launcher.addArgument( installContext.getTempDirectory() );
					installContext.restart( content.getFile(), launcher.getCommand(), true );
					
					libFile.delete();
					
					System.exit( 0 );
				}
				catch (Exception ex)
				{
					ErrorLog.message( "Cannot update and restart the update program.\n" +
						"No updates will be performed." );
					ErrorLog.debug( ex );
				}
			}
			else
			{
				value = true;
			}
		}

		if (value)
		{
			getParent().onEnter( this );
		}	
	}
	
	public void onClose()
	{
	}
}
