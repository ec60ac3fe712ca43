/*
 * Adds start and stop operations on top of Callback2.
 */
package app.ui;

public interface Lifecycle extends Callback2
  {
    public void start();

    public void stop();
  }
