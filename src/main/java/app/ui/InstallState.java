/*
 * Drives the server configuration step of an installer. It holds the chosen mode and folder paths,
 * writes the port and repository settings, and installs package files into the web application's
 * WEB-INF folder. It also stops, processes and restarts the local server. prepare saves the
 * configuration before copying each package's file. applyPackage removes shortcuts and runs
 * launchRepository, which polls the server on the loopback address, shuts it down, runs a separate
 * Java process over the repository folder and starts the server again. Only the standalone and
 * embedded modes do any file or server work.
 */
package app.ui;

import com.vp.platform.installer.teamwork.PortPropertiesHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class InstallState extends AbstractProduct
{
    /**
     * All server checks probe this loopback address, so only a server on the same machine is
     * detected.
     */
    public static final String LOCALHOST_ADDRESS = "127.0.0.1";
    /**
     * Only MODE_STANDALONE and MODE_EMBEDDED make saveConfiguration and launchRepository do
     * anything; with MODE_REMOTE both return without touching files or processes.
     */
    public static final int MODE_STANDALONE = 1;
    public static final int MODE_EMBEDDED = 2;
    public static final int MODE_REMOTE = 3;

    /**
     * Read at the end of launchRepository: a server that was not running before is started only if
     * this is true, while a server that was running is restarted regardless.
     */
    private boolean launchAfter = false;
    private boolean debugMode = false;
    /**
     * Holds one of the MODE_ constants; it starts at 0, which matches none of them, so nothing is
     * saved or launched until setMode is called.
     */
    private int mode;
    /**
     * Repository folder: written as the repository property, copied to the backup path, and passed
     * as the sole argument to the repository process.
     */
    private String portPath;
    /**
     * When null, saveConfiguration skips the repository backup copy.
     */
    private String backupPath;
    /**
     * When not null, its contents are copied into the port folder before the repository process
     * runs.
     */
    private String sourcePath;
    private String archiveName;
    private String extraSource;

    public InstallState()
    {
        super( "Teamwork Server Configuration", "icon/TeamworkServer.png", "1999", "8079" );
    }

    public final void initialize()
    {
        // The flag is set on the product's settings only after addProduct has returned.
        ProductContext plugin = new TeamworkServerProduct();
        addProduct( plugin, null );
        plugin.getSettings().setReady(true);
    }

    public void setMode( int mode )
    {
        this.mode = mode;
    }

    public int getMode()
    {
        return mode;
    }

    public void setPortPath( String folder )
    {
        portPath = folder;
    }

    public String getPortPath()
    {
        return portPath;
    }

    public void setBackupPath( String backupPath )
    {
        this.backupPath = backupPath;
    }

    public String getBackupPath()
    {
        return backupPath;
    }

    public void setSourcePath( String sourcePath )
    {
        this.sourcePath = sourcePath;
    }

    public String getSourcePath()
    {
        return sourcePath;
    }

    public void setArchiveName( String name )
    {
        archiveName = name;
    }

    public String getServerHost()
    {
        return archiveName;
    }

    public void setExtraSource( String path )
    {
        extraSource = path;
    }

    public String getServerPort()
    {
        return extraSource;
    }

    /**
     * Configuration is saved before any package is copied. Every product from getPackages is then
     * copied in array order, and a failure for one package is only logged, so the rest still get
     * copied.
     */
    public void prepare()
    {
        saveConfiguration();
        ProductContext[] packages = getProducts();
        for ( int i = 0; i < packages.length; i++ )
        {
            copyPackage( packages[i] );
        }
    }

    private void copyPackage( ProductContext plugin )
    {
        // Products without a package file are skipped entirely, so the install folder is neither
        // created nor scanned for them.
        File file = plugin.getSettings().getLicenseFile();
        if ( file != null )
        {
            File installDir = getInstallDir2();
            // If mkdirs fails, listFiles returns null and the rename step below is skipped.
            if ( !installDir.exists() || !installDir.isDirectory() )
            {
                installDir.mkdirs();
            }
            try
            {
                File[] files = installDir.listFiles( new FilenameFilter() {

                    public boolean accept( File dir, String name )
                    {
                        // The match is on the bare suffix, so a .bak or .bakN name produced below
                        // is never picked up again on a later run.
                        return name.endsWith( "zvpl" );
                    }
                } );

                // Rename existing packages to unused .bak names.
                if ( files != null )
                {
                    for ( int i = 0; i < files.length; i++ )
                    {
                        File f = files[i];
                        File tmp = new File( f.getParent(), f.getName() + ".bak" );
                        int count = 1;
                        // Finds the first free backup name: with pkg.zvpl.bak already taken,
                        // pkg.zvpl is renamed to pkg.zvpl.bak1, then .bak2 if that exists too.
                        while ( tmp.exists() )
                        {
                            tmp = new File( f.getParent(), f.getName() + ".bak" + count++ );
                        }

                        // renameTo reports failure only through its return value, so a file that
                        // cannot be renamed stays in place and forces the numbered destination
                        // below.
                        f.renameTo( tmp );
                    }
                }
            }
            catch ( Exception e )
            {
                ErrorLog.warning( e );
            }

            File dest = new File( installDir, file.getName() );
            // Only reached when an old file of the same name is still present; for pkg.zvpl the
            // extension is stripped and pkg1.zvpl, pkg2.zvpl and so on are tried until one is
            // free.
            if ( dest.exists() )
            {
                int count = 1;
                String name = file.getName();
                if ( name.endsWith( ".zvpl" ) )
                {
                    // Removes the five characters of .zvpl; a name lacking that suffix keeps its
                    // full name, so other.pkg becomes other.pkg1.zvpl.
                    name = name.substring( 0, name.length() - 5 );
                }
                dest = new File( installDir, name + count++ + ".zvpl" );
                while ( dest.exists() )
                {
                    dest = new File( installDir, name + count++ + ".zvpl" );
                }
            }

            try
            {
                InputStream in = new FileInputStream( file );
                try
                {
                    OutputStream out = new FileOutputStream( dest );
                    try
                    {
                        // Copies in 1 KB chunks until read returns -1 at end of file; a write
                        // error is logged and the partial copy is left in place.
                        byte[] buf = new byte[1024];
                        int length = in.read( buf );
                        while ( length > -1 )
                        {
                            out.write( buf, 0, length );
                            length = in.read( buf );
                        }
                    }
                    catch ( Exception e )
                    {
                        ErrorLog.error( e );
                    }
                    // Each stream is closed after its inner catch, so a copy failure still
                    // releases both files; an exception from close itself falls to the outer
                    // handlers.
                    out.close();
                }
                catch ( Exception e )
                {
                    ErrorLog.error( e );
                }
                in.close();
            }
            catch ( Exception e )
            {
                ErrorLog.error( e );
            }
        }
    }

    /**
     * Shortcuts are removed before the server stop and restart cycle; the argument is used only
     * for the shortcut step.
     */
    public void deactivate( ProductContext plugin )
    {
        ShortcutUtil.deleteShortcuts( plugin );
        launchRepository();
    }

    public void activate( ProductContext plugin )
    {
    }

    public void setLaunchAfter( boolean set )
    {
        launchAfter = set;
    }

    public void setDebugMode( boolean set )
    {
        debugMode = set;
    }

    public void resetServerOptions()
    {
        setLaunchAfter( false );
        setDebugMode( false );
    }

    /**
     * Does nothing outside standalone and embedded modes. Port settings are saved first, then the
     * repository property, then the optional backup copy.
     */
    private void saveConfiguration()
    {
        if ( getMode() == InstallState.MODE_STANDALONE || getMode() == InstallState.MODE_EMBEDDED )
        {
            File home = InstallerContext2.getInstance().getInstallDir();
            File basedir = new File( home, "jetty" );
            File jetty = new File( new File( new File( basedir, "webapps" ), "vpteamwork" ), "WEB-INF" );
            String repository = getPortPath();

            // Save port settings.
            PortPropertiesHandler.save( home, getTitle(), getHomeDir() );

            // Save repository path setting to VPTeamwork.properties.
            File props = new File( jetty, "VPTeamwork.properties" );
            Properties p = new Properties();
            // Existing keys are loaded first, so rewriting the file keeps them and only the
            // repository key changes; if loading fails, this is logged and the file is rewritten
            // from an empty set plus that key.
            if ( props.exists() )
            {
                try
                {
                    InputStream in = new FileInputStream( props );
                    try
                    {
                        p.load( in );
                    }
                    finally
                    {
                        in.close();
                    }
                }
                catch ( Exception e )
                {
                    ErrorLog.warning( e );
                }
            }

            // getPortPath must not be null here, as Properties.setProperty rejects a null value.
            p.setProperty( "repository", repository );
            try
            {
                OutputStream out = new FileOutputStream( props );
                try
                {
                    p.store( out, null );
                }
                finally
                {
                    out.close();
                }
            }
            catch ( Exception e )
            {
                ErrorLog.warning( e );
            }

            String backup = getBackupPath();
            if ( backup != null )
            {
                FileUtils.copyFiles( new File( repository ), new File( backup ) );
            }
        }
    }

    private void launchRepository()
    {
        if ( getMode() == InstallState.MODE_STANDALONE || getMode() == InstallState.MODE_EMBEDDED )
        {
            String home = getTitle();
            boolean running = ConnectionTester.testServer( LOCALHOST_ADDRESS, home, null );
            int attempts = 0;
            // Makes up to ten further checks one second apart, about ten seconds in all; if the
            // server never answers, running stays false and no shutdown is attempted.
            while ( !running && attempts < 10 )
            {
                try
                {
                    Thread.sleep( 1000 );
                }
                catch ( Exception e )
                {
                }

                running = ConnectionTester.testServer( LOCALHOST_ADDRESS, home, null );
                attempts++;
            }

            if ( running )
            {
                String script = ShutdownServerPage.findShutdownScript();

                try
                {
                    ProcessLauncher.exec(
                            new String[]
                            { new File( InstallerContext2.getInstance().getInstallDir(), script ).getAbsolutePath() }, null,
                            InstallerContext2.getInstance().getInstallDir() );
                    // Gives the shutdown script three seconds before polling; a launch failure is
                    // logged and polling still follows.
                    Thread.sleep( 3000 );
                }
                catch ( Exception e )
                {
                    ErrorLog.warning( e );
                }

                // Wait for the server to stop.
                boolean stopped = !ConnectionTester.testServer( LOCALHOST_ADDRESS, home, null );
                attempts = 0;
                // Polls up to ten times, a second apart, for the server to stop; the repository
                // step runs afterwards whether or not it stopped.
                while ( !stopped && attempts < 10 )
                {
                    try
                    {
                        Thread.sleep( 1000 );
                    }
                    catch ( Exception e )
                    {
                    }

                    stopped = !ConnectionTester.testServer( LOCALHOST_ADDRESS, home, null );
                    attempts++;
                }
            }

            String path = getPortPath();
            File folder = new File( path );
            String addendum = getSourcePath();
            if ( addendum != null )
            {
                FileUtils.copyTree( new File( addendum ), folder, null );
            }

            // The process runs only when the port folder exists and has at least one entry, so an
            // empty or missing repository folder skips it.
            if ( folder.exists() )
            {
                String[] children = folder.list();
                if ( children != null && children.length > 0 )
                {
                    File libdir = InstallerContext2.getInstance().getInstallDir();
                    File jarfile = new File( libdir.toString()
                            + File.separator + "jetty"
                            + File.separator + "webapps"
                            + File.separator + "vpteamwork"
                            + File.separator + "WEB-INF"
                            + File.separator + "lib"
                            + File.separator + "teamworkserver.jar" );

                    // The child JVM gets a 1024 MB heap limit, the repository path as its only
                    // argument and the jar from WEB-INF/lib as its whole class path; each line it
                    // reports is logged at debug level.
                    JavaProcess process = ExecutionManager.getInstance().createJavaExecute();
                    process.setMainClass( "v.RI" );
                    process.setJvmArgs( new String[]
                    { "-Xmx1024m" } );
                    process.setProgramArgs( new String[]
                    { path } );
                    process.setClassPath( new String[]
                    { jarfile.getAbsolutePath() } );
                    process.setHandler( new StringObserver() {
                        @Override
                        public void onRemoved( String value )
                        {
                            ErrorLog.debug( "rr: " + value );
                        }

                        @Override
                        public void onAdded( String value )
                        {
                            ErrorLog.debug( "rr: " + value );
                        }
                    } );

                    ErrorLog.debug( "Start port repository: " + path );
                    // Called between the start and end log lines, so those lines bracket the
                    // process run in the log.
                    process.handleResult( true );
                    ErrorLog.debug( "End port repository" );
                }
            }

            // A server that was running before is always started again here; launchAfter only
            // decides whether a server that was not running gets started.
            if ( running )
            {
                String script = StartTeamworkServerOption.getServerStartPath();

                try
                {
                    ProcessLauncher.exec(
                            new String[]
                            { new File( InstallerContext2.getInstance().getInstallDir(), script ).getAbsolutePath() }, null,
                            InstallerContext2.getInstance().getInstallDir() );
                }
                catch ( Exception e )
                {
                    ErrorLog.warning( e );
                }

                if ( launchAfter )
                {
                }
            }
            else if ( launchAfter )
            {
                String script = StartTeamworkServerOption.getServerStartPath();

                try
                {
                    ProcessLauncher.exec(
                            new String[]
                            { new File( InstallerContext2.getInstance().getInstallDir(), script ).getAbsolutePath() }, null,
                            InstallerContext2.getInstance().getInstallDir() );
                }
                catch ( Exception e )
                {
                    ErrorLog.warning( e );
                }
            }
        }
    }

    public final File getInstallDir2()
    {
        return resolveWebInfFolder();
    }

    /**
     * Builds installdir/jetty/webapps/vpteamwork/WEB-INF, the same folder saveConfiguration uses
     * for the properties file, so packages and properties share one folder.
     */
    public static File resolveWebInfFolder()
    {
        File home = InstallerContext2.getInstance().getInstallDir();
        File basedir = new File( home, "jetty" );
        return new File( new File( new File( basedir, "webapps" ), "vpteamwork" ), "WEB-INF" );
    }

}
