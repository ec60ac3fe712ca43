/*
 * Callback interface that receives each string value when it is added or removed.
 */
package app.ui;

public interface StringObserver {
  public abstract void onRemoved(String value);
  public abstract void onAdded(String value);
}
