/*
 * Callback told when a ComponentSettings project is attached and detached.
 */
package app.ui;

public interface ModelListener {
  public abstract void onAttached(ComponentSettings project);

  public abstract void onDetached(ComponentSettings project);
}
