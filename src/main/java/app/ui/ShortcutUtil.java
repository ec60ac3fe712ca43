/*
 * Static helpers that create and delete a product's shortcuts on Windows or Unix, taking the
 * shortcut list from the ProductContext by platform. Both paths resolve the canonical install
 * directory, let ComponentUtil prepare the ConnectionInfo entries, act on the files, then register
 * or unregister them with ComponentUtil. On Windows, creation first renames existing .lnk files
 * whose target name does not start with the shortcut name, and deletion also removes folders it
 * leaves empty. Exceptions are logged and swallowed, so callers never see a failure; on a platform
 * that is neither, nothing happens.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class ShortcutUtil
{
	/**
	 * Private so the class holds only static methods and is never instantiated.
	 */
	private ShortcutUtil()
	{
	}

	/**
	 * Creates the shortcuts of the specified product for the current platform.
	 */
	public static void createShortcuts( ProductContext ctx )
	{
		ShortcutCreator creator = ShortcutCreator.getInstance();

		ErrorLog.debug( ">>>>> product installed (shortcut) : " + ctx.getName() );
		try
		{
			String suitePath = InstallerContext2.getInstance().getInstallDir().getCanonicalPath();

			ErrorLog.debug( "suite path : " + suitePath + ", windows: " + ProcessLauncher.isWindows() +
				", linux: " + ProcessLauncher.isUnix() + ", mac: " + ProcessLauncher.isMacOsX() );

			if (ProcessLauncher.isWindows())
			{
				String extension = ".lnk";

				ConnectionInfo[] shortcuts = ctx.getWindowsShortcuts();
				// A null array counts as zero entries, so nothing is prepared, created or
				// registered.
				int cnt = (shortcuts == null ? 0 : shortcuts.length);

				int i;

				if (cnt > 0)
				{
					ComponentUtil.prepareShortcuts( suitePath, shortcuts );

					// Rename shortcut files whose target name doesn't start with the shortcut name
					for (i = 0; i < cnt; i++)
					{
						ConnectionInfo ci = shortcuts[ i ];

						if (ci.getFilePath() != null)
						{
							File orgFile = new File( ci.getFilePath() );

							if (orgFile.exists())
							{
								// Example: for name "Foo", target "Foo Old" starts with "Foo" and
								// is kept, while target "Bar" renames the file to dir/Foo.lnk.
								if (ci.getTargetName() != null && !ci.getTargetName().startsWith( ci.getName() ))
								{
									String dirName = ci.getDirectory();
									File newFile = new File( dirName, ci.getName() + extension );
									// renameTo reports failure by returning false rather than
									// throwing; on failure the entry keeps its old path and target
									// name.
									boolean renamed = orgFile.renameTo( newFile );
									ErrorLog.debug( ">>>> rename: " + renamed + ", " + ci.getName() + ", " + ci.getTargetName() );
									if (renamed)
									{
										ci.setFilePath( newFile.getCanonicalPath() );
										ci.setTargetName( ci.getName() );
									}
									else
									{
										ErrorLog.debug( "rename failed: " + orgFile + ", " + newFile + ", " +
											orgFile.exists() + ", " + newFile.exists() );
									}
								}
							}
						}
					}
					// Runs after the renames so the updated paths are what it sees.
					ComponentUtil.updateShortcuts( suitePath, shortcuts );

					// now create shortcut files
					PathProvider paths = InstallerContext2.getInstance().getSettings();
					if (paths != null)
					{
						// Files go under the log dir, then Programs, then the product name; with
						// no settings or no such dir, nothing is created or registered, although
						// the renames above have already happened.
						File dir = paths.getLogDir();

						if (dir != null && dir.exists())
						{
							String httpServerName = paths.getProductName();

							File env = new File( dir.getAbsolutePath(), "Programs" );
							File moduleDir = new File( env, httpServerName );
							creator.createWindowsShortcuts( shortcuts, moduleDir, extension );

							ComponentUtil.registerShortcuts( suitePath, shortcuts, moduleDir, extension );
						}
					}
				}
			}
			else if (ProcessLauncher.isUnix())
			{
				ConnectionInfo[] shortcuts = ctx.getLinuxShortcuts();
	
				int cnt = (shortcuts == null ? 0 : shortcuts.length);

				// Unix shortcuts go straight into the user's Desktop folder and are registered
				// with a null extension.
				File desktopFile = new File( System.getProperty( "user.home" ), "Desktop" );

				if (cnt > 0)
				{
					ComponentUtil.prepareShortcuts( suitePath, shortcuts );

					creator.createLinuxShortcuts( shortcuts, desktopFile );
					ComponentUtil.registerShortcuts( suitePath, shortcuts, desktopFile, null );
				}
			}
		}
		catch (Exception e)
		{
			ErrorLog.debug( e );
		}
	}
	
	/**
	 * Deletes the shortcuts of the specified product for the current platform.
	 */
	public static void deleteShortcuts( ProductContext ctx )
	{
		try
		{
			// getCanonicalPath can throw IOException; the outer catch logs it and nothing is
			// deleted.
			String suitePath = InstallerContext2.getInstance().getInstallDir().getCanonicalPath();
			
			if (ProcessLauncher.isWindows())
			{
				ConnectionInfo[] shortcuts = ctx.getWindowsShortcuts();
				int cnt = (shortcuts == null ? 0 : shortcuts.length);
				int i;
	
				if (cnt > 0)
				{
					// A failure inside this try stops the loop, skips unregistering and only logs
					// a warning.
					try
					{
						ComponentUtil.prepareShortcuts( suitePath, shortcuts );
						
						for (i = 0; i < cnt; i++)
						{
							String fileName = shortcuts[i].getFilePath();
							if (fileName != null)
							{
								File file = new File( fileName );
								if (file.exists())
								{
									// The delete result is not used; the exists check that follows
									// decides between the warning and folder cleanup.
									file.delete();
									if (file.exists())
									{
										ErrorLog.warning( "shortcut can't be deleted: " + file );
									}
									else
									{
										// delete its parent folder, (to avoid remaining empty folders) 
										try
										{
											// Collects the shortcut's ancestor folders from the
											// nearest upward, stopping before getDirectory; for
											// top/A/B/x.lnk with top as the directory this gives
											// top/A/B, then top/A.
											String topDir = shortcuts[i].getDirectory();
											if (topDir != null)
											{
												File top = new File( topDir );
												File parent = file.getParentFile();
												
												Collection recycle = new ArrayList();
												
												while (parent != null && !top.equals( parent ))
												{
													recycle.add( parent );
													parent = parent.getParentFile();
												}
												
												if (recycle.size() > 0)
												{
													// delete empty folders from the bottom up, stopping at the first non-empty one
													File[] parents = new File[recycle.size()]; 
													recycle.toArray( parents );
													// Walks deepest first and stops at the first
													// non-empty folder by pushing k past the end; a null
													// listing is treated as empty.
													for (int k=0; k<parents.length; k++)
													{
														File[] list = parents[k].listFiles();
														if (list == null || list.length == 0)
														{
															parents[k].delete();
														}
														else
														{
															k = parents.length;
														}
													}
												}
											}
										}
										catch (Exception e)
										{
											// Do Nothing
										}
									}
								}
							}
						}
						
						// Unregisters every entry once the loop ends, even those whose file could
						// not be deleted.
						ComponentUtil.unregisterShortcuts( suitePath, shortcuts );
					}
					catch (Exception e)
					{
						ErrorLog.warning( "failed on delete shortcuts" );
					}
				}
			}
			else if (ProcessLauncher.isUnix())
			{
				ConnectionInfo[] shortcuts = ctx.getLinuxShortcuts();
				int cnt = (shortcuts == null ? 0 : shortcuts.length);
				int i;
	
				ErrorLog.debug( ">> delete shortcut on linux: " + ctx.getName() + ", " + cnt);
				
				if (cnt > 0)
				{
					try
					{
						ComponentUtil.prepareShortcuts( suitePath, shortcuts );
						
						for (i = 0; i < cnt; i++)
						{
							String fileName = shortcuts[i].getFilePath();
							ErrorLog.debug( "shortcut: " + fileName );
							if (fileName != null)
							{
								File file = new File( fileName );
								if (file.exists())
								{
									// Unlike Windows, the Unix path deletes only the file and
									// leaves its folders in place.
									boolean deleted = file.delete();
									ErrorLog.debug( "shortcut deleted: " + deleted);
								}
								else
								{
									ErrorLog.debug( "shortcut not found : " + fileName );
								}
							}
						}
						
						ComponentUtil.unregisterShortcuts( suitePath, shortcuts );
					}
					catch (Exception e)
					{
						ErrorLog.warning( "failed on delete shortcuts" );
						ErrorLog.debug(e);
					}
				}
			}
		}
		catch (Exception e)
		{
			ErrorLog.debug( e );
		}
	}

}
