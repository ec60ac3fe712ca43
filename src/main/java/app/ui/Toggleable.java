package app.ui;

/**
 * A named, labeled item whose active state can be read and set.
 */
public interface Toggleable
  {
    public String getName();

    public String getLabel();

    public boolean isActive();

    public void setActive(boolean isActive);
  }
