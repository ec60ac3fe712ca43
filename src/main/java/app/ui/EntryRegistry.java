package app.ui;

/**
 * Named entries in order, with an active flag.
 */
public interface EntryRegistry {

  void setActive(boolean isActive);

  boolean isActive();

  void moveEarlier(String string);

  void moveLater(String string);

  int getCount();

  String[] getNames();

  String getName(int index);

  void addName(String name);

  void removeName(String name);
}
