package app.ui;

import java.io.File;

public class AutoUpdateTask
	extends AbstractTarget
{
	public void onOpen()
	{
		boolean value = false;

		
		ErrorLog.message( "Auto Update Checking Update Program..." );
		
		
		InstallContext2 installContext = InstallerContext2.getInstance().getWizard();

		ProcessLauncherEx launcher = installContext.getLauncher();

		RemoteResource resource = installContext.getServer();
		File localPath = installContext.getLocalPath();		
		
		Product p = PathUtils.readLocalProduct();
		
		String localPath_Product = p.getBuild();
		String localPath_Version = p.getVersion();
		
		ProductVersion pv = PathUtils.readProductVersion( localPath );

		String remoteProductVersion = pv.getProgramVersion();

		String remoteProduct = pv.getBuild();
		String remoteVersion = pv.getVersion();
		String remoteResumePath = pv.getResumePath();
		
		ResumeInfo ifp = ProductInfoProvider.getResumeInfo();
		
		String localResumePath = null;
		if (ifp != null)
		{
			File localInfoFile = ifp.getInfoFile();
			if (localInfoFile.exists())
			{			
				ProductVersion vpif = PathUtils.readProductVersion( localInfoFile );
				localResumePath = vpif.getResumePath();
								
				if (remoteResumePath.equals( localResumePath ))
				{
					installContext.setResumeData( ifp.getData() );
				}
				else
				{
					ProductInfoProvider.clearResumeInfo();
					localResumePath = null;
				}
			}
		}
		
		
		
		ErrorLog.debug( 
		"Version --- " + resource.getServerName() + " \n" +
		"program: \n "    + "20091104" + "\n " + remoteProductVersion + "\n" + 
		"file: \n " + localPath_Product + "\n " + remoteProduct + "\n" +
		"resume: \n " + remoteResumePath + "\n " + localResumePath);
		
		if ( remoteVersion == null || !remoteVersion.equals( localPath_Version ))
		{
			value = false;
			ErrorLog.debug( "The server does not support the current suite version \"" + localPath_Version + "\"." +
				( remoteVersion != null ? " It supports \"" + remoteVersion + "\"." : ""));
		}
		else if (remoteProductVersion == null || remoteProduct == null)
		{
			value = false;
			ErrorLog.message( "Cannot find out the update files from the server \"" + installContext.getServer().getServerName() + "\"" );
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
			if ( PathUtils.compareVersions( "20091104", remoteProductVersion ) < 0 )
			{
				value = false;
				ErrorLog.message( "Your VP Suite update program is out-of-date.\n" +
					"This program will be updated and restarted automatically." );

				ErrorLog.message( "Downloading the new update program.\n" +
					"It will be restarted automatically. Please wait... " );

				if (!resource.isLocalFile())
				{
					launcher.addArgument( resource.getUrl().toString() );
				}
				else
				{
					launcher.addPathArgument( resource.getUrl().getFile() );
				}
					
				try
				{				
					File libFile = File.createTempFile( "platformupdatelib", ".jar" );
					
					ResourceURL url = PathUtils.getLibraryUrl( resource );
					ResourceContent content = new ResourceContent( "Libraries", url, libFile );
					content.getDownloader().download( null, null, null );					
					
					launcher.addArgument( InstallerContext2.getInstance().getInstaller().getTempDirectory() );
					installContext.restart( content.getFile(), launcher.getCommand(), true );
					
					libFile.delete();
					
					System.exit( 0 );
				}
				catch (Exception ex)
				{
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
