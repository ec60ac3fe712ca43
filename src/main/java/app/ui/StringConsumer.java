package app.ui;

/**
 * A consumer to process a string
 */
public interface StringConsumer
{
  /**
   * Processes a string
   * 
   * @param s - a string to process
   */
  public void accept(String s);
}
