/*
 * Receives text messages through a single show method.
 */
package app.ui;

public interface MessageSink {

  public abstract void show(String message);

}
