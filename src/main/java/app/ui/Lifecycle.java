package app.ui;

/**
 * A Callback2 that can also create and open a file.
 */
public interface Lifecycle extends Callback2
  {
    public void newFile();

    public void openFile();
  }
