/*
 * Builds a command line for a separate Java virtual machine from the configured executable choice,
 * JVM options, class path, main class and program arguments. It launches that command with
 * Runtime.exec in the chosen working directory and keeps the resulting Process. The setters must
 * run before runStep, which reads the fields once and adds tokens in a fixed order: executable,
 * JVM arguments, the -cp value, main class, program arguments. After a launch, begin() is
 * signalled and a ProcessWaiter is given this task, and either runs in the caller or is started.
 * reset destroys the stored process, and isAsync reports whether one is held.
 */
package app.ui;

import java.io.File;
import java.util.Vector;

/**
 * The process field is the only run state: runStep sets it and reset clears it, so a second
 * runStep overwrites the reference to the first process.
 */
public class JavaProcess extends AbstractTask
{


  // true: jvm is bundled, else checks o/s default
  private boolean useBundledJvm = true;  

  // if it uses the bundled jvm, this is the path
  // to the jvm to use, or null/empty to let it
  // use the jvm launched from
  private String javaHome;               

  // the working directory of the task
  private String workingDir;             

  // args to pass to jvm (before the classname)
  private String[] jvmArgs;              

  // classpath that becomes -cp 
  // "a/b/c;d/e/f;g/h/i"
  private String[] classPath;            

  // fully qualified class name
  private String mainClass;              

  // args to pass at end of command line
  private String[] programArgs;          

  // if not null, it holds the running
  // Java vm, else it is not running
  private Process process;               


  public JavaProcess( ExecutionManager mgr, String name, int sequenceNo )
  {
    super( mgr, name, sequenceNo );
  }


  public void setUseBundledJvm( boolean value )
  {
    useBundledJvm = value;
  }


  public void setJavaHome( String javaHome )
  {
    this.javaHome = javaHome;
  }


  private String getJavaHome()
  {
    return javaHome;
  }


  public void setWorkingDir( String workingDir )
  {
    this.workingDir = workingDir;
  }


  /**
   * Supplies the working directory that runStep launches in; an empty string counts as unset, so
   * "" and null both resolve to the user.dir system property.
   */
  public String getDescription()
  {
    // if not set, default to the current working directory
    if( workingDir == null
        || workingDir.length() == 0 )
    {
      return System.getProperty( "user.dir" );
    }
    return workingDir;
  }


  public void setJvmArgs( String jvmArgs[] )
  {
    this.jvmArgs = jvmArgs;
  }


  public void setJvmArgString( String jvmArgs )
  {
    // The string is split by splitTokens with a space delimiter, and each resulting token becomes
    // a separate JVM argument placed before -cp.
    this.setJvmArgs( splitTokens( jvmArgs, " " ) );
  }


  public String[] getJvmArgs()
  {
    return this.jvmArgs;
  }


  /**
   *  Converts all entries to absolute paths.
   */
  public void setClassPath( String classPath[] )
  {
    // Relative entries resolve against user.dir at call time, so "lib/a.jar" with user.dir
    // /opt/app is stored as /opt/app/lib/a.jar, and later changes to user.dir do not affect stored
    // entries. Index i is written at the same position it is read, so order is kept even though
    // the loop runs backwards. A null array throws NullPointerException on its length.
    String[] absClassPath = new String[classPath.length];
    for( int i = classPath.length - 1; i >= 0; i-- )
    {
      File file = new File( classPath[i] );
      absClassPath[i] = file.getAbsolutePath();
    }

    this.classPath = absClassPath;
  }


  public void setClassPathString( String classPath )
  {
    // Splits on the platform path separator, ':' on Unix-like systems and ';' on Windows, before
    // each entry is made absolute.
    this.setClassPath( splitTokens( classPath, File.pathSeparator ) );
  }


  private String[] getClassPath()
  {
    return this.classPath;
  }


  public String[] getSystemClassPath()
  {
    return
        splitTokens(
      System.getProperty(
            "java.class.path" ),
      File.pathSeparator );
  }


  /**
   * Appends the running JVM's own java.class.path entries after the configured ones. For example
   * [/x/a.jar] plus [b.jar, c.jar] becomes [/x/a.jar, <user.dir>/b.jar, <user.dir>/c.jar]. With
   * nothing configured, the system entries are used alone, and duplicates are kept. The combined
   * array goes through setClassPath again, so every entry ends up absolute.
   */
  public void appendSystemClassPath()
  {
    String addCP[] = getSystemClassPath();
    String orgCP[] = getClassPath();
    String newCP[];

    if( orgCP == null
        && addCP == null )

      return;

    if( orgCP == null )
    {
      newCP = addCP;
    }
    else if( addCP == null )

      return;

    else
    {
      int addCount, orgCount;
      addCount = addCP.length;
      orgCount = orgCP.length;
      newCP = new String[orgCount + addCount];
      System.arraycopy( orgCP, 0, newCP, 0, orgCount );
      System.arraycopy( addCP, 0, newCP, orgCount, addCount );
    }

    setClassPath( newCP );
  }


  public void setMainClass( String mainClass )
  {
    this.mainClass = mainClass;
  }


  public void setMainClassByType( Class type )
  {
    setMainClass( type.getName() );
  }


  private String getMainClass()
  {
    return this.mainClass;
  }


  public void setProgramArgs( String programArgs[] )
  {
    this.programArgs = programArgs;
  }


  public void setProgramArgString( String programArgs )
  {
    this.setProgramArgs( splitTokens( programArgs, " " ) );
  }


  private String[] getProgramArgs()
  {
    return this.programArgs;
  }


  private void setProcess( Process process )
  {
    this.process = process;
  }


  /**
   * Returns the stored process and does not create one; the result is null before runStep and
   * after reset.
   */
  public Process createProcess()
  {
    return process;
  }


  /**
   * Launches without waiting and turns any exception into a logged warning and false, so true
   * means the process started and its waiter was handed off.
   */
  public boolean isRunnable()
  {
    return handleResult( false );
  }


  /**
   * Does the same non-waiting launch as isRunnable, but exceptions reach the caller instead of
   * being logged.
   */
  public boolean execute() throws Exception
  {
    return runStep( false );
  }


  public boolean handleResult( boolean waitForComplete )
  {
    try
    {
      return runStep( waitForComplete );
    }
    catch( Exception ex )
    {
      ErrorLog.warning( ex );
      return false;
    }
  }


  /**
   * Returns true once the process is launched and its waiter has been run or started. When wait is
   * true, the waiter's run() executes in this thread, so the call returns only after it finishes.
   */
  public boolean runStep( boolean wait ) throws Exception
  {
    Runtime runtime = Runtime.getRuntime();
    boolean started = false;
    try
    {
      Vector tokens = new Vector();
      int n;
      String[] array;
      Process process;
      File workingDir;
      String description;

      // Bundled mode runs <home>/bin/java, taking home from javaHome when that is non-empty and
      // otherwise from the java.home property of the current JVM. Non-bundled mode passes plain
      // "java" and leaves it to the operating system to locate.
      if( useBundledJvm )
      {
        description = getJavaHome();
        if( description != null
            && description.length() > 0 )
        {
          tokens.add(
              description
              + File.separator
              + "bin" + File.separator
              + "java" );
        }
        else
        {
          tokens.add(
              System.getProperty( "java.home" )
              + File.separator
              + "bin" + File.separator
              + "java" );
        }
      }
      else
      {
        tokens.add(
            "java" );
      }

      array = getJvmArgs();
      if( array != null
          && array.length > 0 )
      {
        for( n = 0; n < array.length; n++ )
        {
          tokens.add(
              array[n] );
        }
      }

      array = getClassPath();
      if( array != null
          && array.length > 0 )
      {
        // Each entry gets a trailing path separator unless it already ends with one, so on Unix
        // ["/a", "/b"] becomes "/a:/b:".
        tokens.add( "-cp" );
        int len = array.length;

        StringBuffer sb = new StringBuffer( 200 );
        for( int i = 0; i < len; i++ )
        {
          description = array[i];
          sb.append( description );

          // make sure there is a pathSeparator at end
          if( description.charAt( description.length() - 1 )
              != File.pathSeparatorChar )
          {
            sb.append( File.pathSeparatorChar );
          }
        }

        // when running under windows, surround the
        // entire classPath argument with quotes
        if( ProcessLauncher.isWindows() )
        {
          // On Windows the whole joined value is wrapped in double quotes inside the single token,
          // e.g. "C:\a;C:\b;" with the quotes included.
          sb.insert( 0, '"' );
          sb.append( '"' );
        }

        tokens.add(
            sb.toString() );
      }

      // The main class follows all JVM options and the class path, so every token after it is
      // passed to the program rather than to the JVM.
      tokens.add(
          getMainClass() );

      array = getProgramArgs();
      if( array != null
          && array.length > 0 )
      {
        for( n = 0; n < array.length; n++ )
        {
          tokens.add(
              array[n] );
        }
      }

      description = getDescription();
      if( description != null )
      {
        workingDir = new File( description );
      }
      else
      {
        workingDir = new File( System.getProperty( "user.dir" ) );
      }

      array = (String[]) tokens.toArray( new String[tokens.size()] );

      // Logs each token, then the space-joined command; any exception here is swallowed so a
      // logging problem never stops the launch.
      try
      {
        ErrorLog.debug( "=== Java Execute =================" );
        for( int i = 0; i < array.length; i++ )
        {
          ErrorLog.debug( array[i] );
        }

        ErrorLog.debug( "--------------------" );
        description = array[0];
        for( int i = 1; i < array.length; i++ )
        {
          description = description + " " + array[i];
        }

        ErrorLog.debug( description );
        ErrorLog.debug( "--------------------" );
      }
      catch( Exception ignore )
      {
      }

      // execute the command
      process =
          runtime.exec(
              array,
              null,
              workingDir );

      // started becomes true only after exec has returned. An exec failure therefore propagates
      // from the catch below without complete(), while a failure in begin() or the waiter calls
      // complete() before rethrowing.
      setProcess( process );
      started = true;

      begin();

      if( process != null )
      {
        ProcessWaiter waiter = new ProcessWaiter( this );

        if( wait )
        {
          waiter.run();
        }
        else
        {
          waiter.start();
        }

        return true;
      }
      else
      {
        if( started )
        {
          complete();
        }

        return false;
      }
    }
    catch( Exception ex )
    {
      if( started )
      {
        complete();
      }
      throw ex;
    }
  }


  /**
   * Synchronized, so concurrent resets destroy and clear the same process only once; a later reset
   * finds null and does nothing.
   */
  public synchronized void reset()
  {
    Process p = createProcess();
    if( p != null )
    {
      p.destroy();
      this.setProcess( null );
    }
  }


  /**
   * True while a launched process reference is held, that is after a successful runStep and before
   * reset.
   */
  public boolean isAsync()
  {
    return createProcess() != null;
  }


}
