package app.ui;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

/**
* Utility class for launching processes.
*/
public class ProcessLauncher {

    /**
     * The codes are compared only for equality; their numeric values carry no order.
     */
    public static final int OS_UNKNOWN = -1;
    public static final int OS_WINDOWS_NT = 0;
    public static final int OS_WINDOWS_2000 = 1;
    public static final int OS_WINDOWS_95 = 2;
    public static final int OS_WINDOWS_98 = 3;
    public static final int OS_WINDOWS_ME = 4;
    public static final int OS_LINUX = 5;
    public static final int OS_MAC_OS = 6;
    public static final int OS_SUNOS = 7;
    public static final int OS_SOLARIS = 8;
    public static final int OS_WINDOWS_XP = 9;
    public static final int OS_MAC_OS_X = 10;
    public static final int OS_WINDOWS_2003 = 11;
    public static final int OS_WINDOWS_NT_UNKNOWN = 12;
    public static final int OS_WINDOWS_VISTA = 13;
    public static final int OS_WINDOWS_7 = 14;
    
        
	/** 
    * Type of OS being used.
    */
    private static int osType;
	
	/**
	* Automatically detect OS
	*/
    static {
        // Detected once when the class loads; later changes to os.name have no effect.
        osType = detectOsType();
    }
    
    
    /**
    * Returns the OS type for this client
    */
    public static int getOsType() {
        return osType;
    }
    
    /**
    * Inspects this system and sets an OS that we currently support.
    */
    private static int detectOsType() {
    	int osType = OS_UNKNOWN;

    	// Exact, case-insensitive match; any other Windows name is a Windows NT of unknown version,
    	// and any other name, or a missing property, gives OS_UNKNOWN, which runs commands directly.

    	String osName = System.getProperty("os.name");
		if ("Windows NT".equalsIgnoreCase(osName)) {
		  osType = OS_WINDOWS_NT;
		}	else if ("Solaris".equalsIgnoreCase(osName)) {
		  osType = OS_SOLARIS;
		}	else if ("SunOS".equalsIgnoreCase(osName)) {
		  osType = OS_SUNOS;
		}	else if ("Mac OS".equalsIgnoreCase(osName)) {
		  osType = OS_MAC_OS;
		}	else if ("Mac OS X".equalsIgnoreCase(osName)) {
		  osType = OS_MAC_OS_X;
		} else if ("Windows 95".equalsIgnoreCase(osName)) {
		  osType = OS_WINDOWS_95;
		} else if ("Windows 98".equalsIgnoreCase(osName)) {
		  osType = OS_WINDOWS_98;
		} else if ("Windows Me".equalsIgnoreCase(osName)) {
		  osType = OS_WINDOWS_ME;
		} else if ("LINUX".equalsIgnoreCase(osName)) {
		  osType = OS_LINUX;
		} else if ("Windows 2000".equalsIgnoreCase(osName)) {
		  osType = OS_WINDOWS_2000;
		} else if ("Windows XP".equalsIgnoreCase(osName)) {
		  osType = OS_WINDOWS_XP;
		} else if ("Windows 2003".equalsIgnoreCase(osName)) {
		  osType = OS_WINDOWS_2003;
    } else if ("Windows Vista".equalsIgnoreCase(osName)) {
		  osType = OS_WINDOWS_VISTA;
	} else if ("Windows 7".equalsIgnoreCase(osName)) {
		  osType = OS_WINDOWS_7;
		} else if (osName != null && osName.startsWith("Windows")) {
		  // later Windows versions (8, 10, 11, Server 2008 and on) and "Windows NT (unknown)"
		  osType = OS_WINDOWS_NT_UNKNOWN;
		}
		
		return osType;
    }	
    
    
    //============================================================
	// EXEC IMPLEMENTATIONS (for both String exec and String[] exec)
    //============================================================
    
    
    /**
    * Launches the given command.
    * If operating in Windows then the command is run through the
    * command interpreter (command.com or cmd.exe /C).  If running
    * in Mac OS X then it executes the "open" command with the given
    * command.  Otherwise the command is executed directly.
    */
    public static Process exec(String command ) throws IOException
    {
        return exec(command,null,null);
    }


    /**
    * Launches the given command.
    * If operating in Windows then the command is run through the
    * command interpreter (command.com or cmd.exe /C).  If running
    * in Mac OS X then it executes the "open" command with the given
    * command.  Otherwise the command is executed directly.
    */
    public static Process exec(String command, String[] envp ) throws IOException
    {
        return exec(command,envp,null);
    }


    /**
    * Launches the given command.
    * If operating in Windows then the command is run through the
    * command interpreter (command.com or cmd.exe /C).  If running
    * in Mac OS X then it executes the "open" command with the given
    * command.  Otherwise the command is executed directly.
    */
    public static Process exec(String command, String[] envp, File dir ) throws IOException
    {
        return exec(command,envp,dir,true);
    }


    /**
    * Launches the given command.
    * @param command the command to execute.
    * @param envp  array of Strings, each element of which has
    * environment variable settings in the format name=value, or null if
    * the subprocess should inherit the environment of the current
    * process
    * @param dir  the working directory of the subprocess, or null if the
    * subprocess should inherit the working directory of the current
    * process
    * @param appendSymbol  if true, then in windows we'll automatically call
    * into the command interpreter with the given command and in Mac OS X
    * into "open", otherwise just pass the command outright.
    * @exception  IOException If an I/O error occurs
    * @see java.lang.Runtime.exec(String command)
    */
    public static Process exec( String command, String[] envp, File dir, boolean appendSymbol ) throws IOException
    {

		if (appendSymbol) {
			String[] cmdArray = new String[3];
					
			int osTyp = getOsType();
	        if ( osTyp == OS_WINDOWS_95 ) {
	            cmdArray[0] = "command.com";
	            cmdArray[1] = "/C";
	            cmdArray[2] = command;
	        }else if ( osTyp == OS_WINDOWS_98 ) {
	            cmdArray[0] = "command.com";
	            cmdArray[1] = "/C";
	            cmdArray[2] = command;
	        }else if ( osTyp == OS_WINDOWS_ME ) {
	            cmdArray[0] = "command.com";
	            cmdArray[1] = "/C";
	            cmdArray[2] = command;
	        }else if ( osTyp == OS_WINDOWS_NT ) {
	            cmdArray[0] = "cmd.exe";
	            cmdArray[1] = "/C";
	            cmdArray[2] = command;
	        } else if ( 	osTyp == OS_WINDOWS_2000 
							|| osTyp == OS_WINDOWS_XP
              || osTyp == OS_WINDOWS_2003 
              || osTyp == OS_WINDOWS_NT_UNKNOWN
              || osTyp == OS_WINDOWS_VISTA
              || osTyp == OS_WINDOWS_7) {
	            cmdArray[0] = "cmd.exe";
	            cmdArray[1] = "/C";
	            // On cmd.exe systems from 2000 on, each & and ^ is prefixed with ^, so cmd treats
	            // them literally and does not start a second command. For example a&b becomes
	            // a^&b. The command.com and NT branches pass the text unchanged.
	            cmdArray[2] = command.replaceAll("(&)|(\\^)", "^$0");
			}else if ( osTyp == OS_MAC_OS_X ) {
					String[] params = new String[2];
					params[0] = "open";
					params[1] = command;
					return Runtime.getRuntime().exec( params, envp, dir );
			} else {
					return Runtime.getRuntime().exec( command, envp, dir );
			}
	       
	        return Runtime.getRuntime().exec( cmdArray, envp, dir );
		} else {
			return Runtime.getRuntime().exec( command, envp, dir );
		}
	}


    //============================================================
	// EXEC IMPLEMENTATIONS (for String[] exec only)
    //============================================================

    /**
    * Launches the given command.
    * If operating in Windows then the command is run through the
    * command interpreter (command.com or cmd.exe /C).  Otherwise
    * the command is executed directly.
    */
    public static Process exec(String[] command ) throws IOException
    {
        return exec(command,null,null);
    }


    /**
    * Launches the given command.
    * If operating in Windows then the command is run through the
    * command interpreter (command.com or cmd.exe /C).  Otherwise
    * the command is executed directly.
    */
    public static Process exec(String[] command, String[] envp ) throws IOException
    {
        return exec(command,envp,null);
    }

    /**
    * Launches the given command.
    * If operating in Windows then the command is run through the
    * command interpreter (command.com or cmd.exe /C).  Otherwise
    * the command is executed directly.
    */
    public static Process exec( String[] command, String[] envp, File dir ) throws IOException
    {
        return exec(command,envp,dir,true);
    }



    /**
    * Launches the given command.
    * @param command the command to execute.
    * @param envp  array of Strings, each element of which has
    * environment variable settings in the format name=value, or null if
    * the subprocess should inherit the environment of the current
    * process
    * @param dir  the working directory of the subprocess, or null if the
    * subprocess should inherit the working directory of the current
    * process
    * @param useCommandProc  if true then in windows we'll automatically call
    * into the command interpreter with the given command otherwise just pass the command outright.
    * @exception  IOException If an I/O error occurs
    */
    public static Process exec( String[] command, String[] envp, File dir, boolean useCommandProc ) throws IOException
    {

		if (useCommandProc) {
			// Two slots are kept in front for the interpreter and /C; the command elements follow,
			// shifted by 2. For example {"a","b"} becomes {"cmd.exe","/C","a","b"}.
			String[] cmdArray = new String[command.length + 2];
			
			int osTyp = getOsType();
	        if ( osTyp == OS_WINDOWS_95 ) {
	            cmdArray[0] = "command.com";
	            cmdArray[1] = "/C";
	            for(int i = 2; i < cmdArray.length; i++)
                cmdArray[i] = command[i - 2]; 
	        }else if ( osTyp == OS_WINDOWS_98 ) {
	            cmdArray[0] = "command.com";
	            cmdArray[1] = "/C";
	            for(int i = 2; i < cmdArray.length; i++)
                cmdArray[i] = command[i - 2];
	        }else if ( osTyp == OS_WINDOWS_ME ) {
	            cmdArray[0] = "command.com";
	            cmdArray[1] = "/C";
	            for(int i = 2; i < cmdArray.length; i++)
                cmdArray[i] = command[i - 2];
	        }else if ( osTyp == OS_WINDOWS_NT ) {
	            cmdArray[0] = "cmd.exe";
	            cmdArray[1] = "/C";
	            for(int i = 2; i < cmdArray.length; i++)
                cmdArray[i] = command[i - 2];
	        } else if ( 	osTyp == OS_WINDOWS_2000 
							|| osTyp == OS_WINDOWS_XP
              || osTyp == OS_WINDOWS_2003 
              || osTyp == OS_WINDOWS_NT_UNKNOWN
              || osTyp == OS_WINDOWS_VISTA
              || osTyp == OS_WINDOWS_7) {
	            cmdArray[0] = "cmd.exe";
	            cmdArray[1] = "/C";
              for(int i = 2; i < cmdArray.length; i++)
                cmdArray[i] = command[i - 2].replaceAll("(&)|(\\^)", "^$0");
			}else if ( osTyp == OS_MAC_OS_X ) {
					// Mac OS X runs the array directly here, unlike the single-string variant,
					// which goes through "open".
					logCommand(command, envp, dir);
					return Runtime.getRuntime().exec( command, envp, dir );
			} else {
					logCommand(command, envp, dir);
					return Runtime.getRuntime().exec( command, envp, dir );
			}
	       
      logCommand(cmdArray, envp, dir); 
      return Runtime.getRuntime().exec( cmdArray, envp, dir );
		} else {
			logCommand(command, envp, dir);
			return Runtime.getRuntime().exec( command, envp, dir );
		}
	}
  
  
  /**
   * Only writes debug logs; any exception while building the text is swallowed so logging never
   * prevents the launch.
   */
  private static void logCommand(String[] cmd, String[] envp, File dir) {
    
    try {
      StringBuffer s = new StringBuffer();
      if (cmd != null) {
        for(int i = 0; i < cmd.length; i++) {
          s.append(cmd[i]).append(", ");
        }
      } else {
        s.append("null");
      }
      ErrorLog.debug("Execute cmd: " + s.toString());
      
      s = new StringBuffer();
      if (envp != null) {
        for(int i = 0; i < envp.length; i++) {
          s.append(envp[i]).append(", ");
        }
      } else {
        s.append("null");
      }
      ErrorLog.debug("  env: " + s.toString());
      
      ErrorLog.debug("  dir: " + (dir == null ? "null" : dir.getAbsolutePath()));
    } catch (Exception e) {
      // catch all exceptions, we're just doing logging here
    }
  
  }
  
  public static void doNothing( String[] command) {
  }
  
  public static Process startCommand(String s) throws IOException {
    // Goes through the single-string exec, so on Windows this runs cmd.exe /C start <s>.
    return ProcessLauncher.exec("start " + s);
  }
	
	
	/**
	 * Quotes each path segment that contains a space or "(". Repeated or leading separators are
	 * dropped, because StringTokenizer skips empty tokens: for example on Windows, \a\\b c becomes
	 * a\"b c".
	 */
	public static String quotePath( String filename ) {
		String result = "";
		StringTokenizer t = new StringTokenizer( filename, File.separator );
		int ct = 0;
		while ( t.hasMoreTokens() ) {
			if ( ct++ != 0 )
				result += File.separator;
			String e = t.nextToken();
			if ( e.indexOf(" ") >= 0 || e.indexOf("(") >= 0 ) {
				result += "\"" + e + "\"";
			} else {
				result += e;
			}
		}
		return result;
	}
    
    /**
    * Returns true if running in Windows
    */
    public static boolean isWindows()
    {
    	int os = getOsType();
        return os == OS_WINDOWS_2000 ||
               os == OS_WINDOWS_XP ||
               os == OS_WINDOWS_NT ||
               os == OS_WINDOWS_ME ||
               os == OS_WINDOWS_98 ||
               os == OS_WINDOWS_95 ||
               os == OS_WINDOWS_2003 ||
               os == OS_WINDOWS_NT_UNKNOWN ||
               os == OS_WINDOWS_VISTA ||
               os == OS_WINDOWS_7 ;
	}

    
    /**
    * Returns true if running in Mac OS X
    */
    public static boolean isMacOsX()
    {
    	int os = getOsType();
        return os == OS_MAC_OS_X;
	}

    /**
    * Returns true if running in Unix
    */
    public static boolean isUnix()
    {
    	int os = getOsType();
        return os == OS_LINUX ||
               os == OS_SUNOS ||
               os == OS_SOLARIS ;
	}

}
