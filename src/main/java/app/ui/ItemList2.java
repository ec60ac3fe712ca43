/*
 * Indexed, mutable list of AbstractTask items with insertion, lookup, removal and counting.
 */
package app.ui;

public interface ItemList2 {

  void insertItem(AbstractTask item);

  AbstractTask getItem(int index);

  AbstractTask removeItem(AbstractTask item);

  AbstractTask removeItemAt(int index);

  int getItemCount();

  AbstractTask[] getItems();
}
