package app.ui;

/**
 * Named entries, with an active flag and display texts.
 */
public interface EntryRegistry {

  void setActive(boolean isActive);

  boolean isActive();

  void setTitle(String string);

  void setDescription(String string);

  int getCount();

  String[] getNames();

  String getName(int index);

  void addName(String name);

  void removeName(String name);
}
