package app.ui;

import java.io.InputStream;

/**
 * Reads process stdout and stderr and writes them into a string buffer
 */
public class ProcessOutputReader extends Thread
{
  private Process process;
  private InputStream stdout, stderr;
  private StringBuffer outBuffer = new StringBuffer();
  private StringBuffer errBuffer = new StringBuffer();
  private volatile boolean running = true;
  /**
   * Polling period in milliseconds between reads of the process streams.
   */
  private int interval = 50;

  /**
   * Reading process interval.
   * 
   * @param interval - the reading interval
   */
  public void setInterval(int interval)
  {
    this.interval = interval;
  }

  /**
   * @return the reading output interval, default value is in 50ms
   */
  public int getInterval()
  {
    return interval;
  }

  public ProcessOutputReader(Process process)
  {
    this.process = process;
    this.stdout = process.getInputStream();
    this.stderr = process.getErrorStream();
  }

  /**
   * Polls both streams until stopReading; errors are logged and the loop keeps going.
   */
  public void run()
  {
    while (running)
    {
      try
      {
        sleep(interval);

        readAvailable(stdout, outBuffer);
        readAvailable(stderr, errBuffer);
      }
      catch (Throwable t)
      {
        ErrorLog.debug(t);
      }
    }
  }

  private synchronized void readAvailable(InputStream inputStream, StringBuffer buffer)
      throws Exception
  {
    // Reads only what is available so the thread never blocks on a quiet stream.
    if (inputStream.available() > 0)
    {
      byte[] bytes = new byte[inputStream.available()];
      int count = inputStream.read(bytes);
      // Bytes are decoded with the platform default charset; a multi-byte character split across
      // two reads may decode wrongly.
      if (count > 0)
        buffer.append(new String(bytes, 0, count));
    }
  }

  /**
   * Marks to stop reading from a buffer
   */
  public void stopReading()
  {
    // The final drain runs on the caller's thread; reads are synchronized, so it is serialized with
    // the polling thread's last read.
    running = false;
    try
    {
      readAvailable(stdout, outBuffer);
      readAvailable(stderr, errBuffer);
    }
    catch (Exception ex)
    {
      ErrorLog.debug(ex);
    }
  }

  /**
   * Gets the text produced on stdout
   * 
   * @return the text
   */
  public String getOutput()
  {
    return outBuffer.toString();
  }

  /**
   * Gets the text produced on stderr
   * 
   * @return the text
   */
  public String getErrorOutput()
  {
    return errBuffer.toString();
  }
}
