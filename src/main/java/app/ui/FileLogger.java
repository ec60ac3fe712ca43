/*
 * Appends text lines or stack traces to a file, creating missing parent directories first. Each
 * call opens the file in append mode, writes, and closes it, so no stream is held between calls.
 * Failures are printed to standard error and swallowed; callers never see an exception.
 */
package app.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

public class FileLogger
  {
    public static void write(String value,
                             String filePath)
      {
        try
          {
            File location = new File(filePath);
            File parentDir = location.getParentFile();
            if (parentDir != null && !parentDir.exists())
              parentDir.mkdirs();
            // The true argument opens in append mode, so earlier content is kept.
            FileOutputStream fos = new FileOutputStream(location, true);
            try
              {
                // getBytes uses the platform default charset; each call adds exactly one line
                // ending in "\n".
                fos.write(new StringBuffer().append(value).append("\n")
                        .toString().getBytes());
              }
            catch (Exception exception)
              {
                exception.printStackTrace();
              }
            fos.close();
          }
        catch (Throwable throwable)
          { throwable.printStackTrace();
          }
      }

    
    public static void write(Throwable throwable,
                             String filePath)
      {
        try
          {
            File location = new File(filePath);
            File parentDir = location.getParentFile();
            if (parentDir != null && !parentDir.exists())
              parentDir.mkdirs();
            FileOutputStream fos = new FileOutputStream(location, true);
            PrintStream ps = new PrintStream(fos);
            try
              {
                throwable.printStackTrace(ps);
              }
            catch (Exception exception)
              {
                exception.printStackTrace();
              }
            ps.flush();
            ps.close();
            fos.flush();
            fos.close();
          }
        catch (Throwable throwable1)
          { throwable1.printStackTrace();
          }
      }

    public static void writeTrace(String filePath)
      {
        // A new Throwable records the stack at this point, so the file receives the caller's
        // current call path.
        write(new Throwable(), filePath);
      }

    
    public static void writeTimestamp(String filePath)
      {
        // Date.toString gives the current time in the default time zone.
        write(new Date().toString(), filePath);
      }
  }
