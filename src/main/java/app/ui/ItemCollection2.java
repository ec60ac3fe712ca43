/*
 * Declares an indexed collection of SchemaInclude items with add, remove, lookup by position and
 * index, and a raw iterator.
 */
package app.ui;

import java.util.Iterator;

public interface ItemCollection2 {

  public SchemaInclude getFirst();

  public SchemaInclude getFirstFiltered(boolean filtered);
  
  public void add(SchemaInclude item);

  public void remove(SchemaInclude item);

  public int indexOf(SchemaInclude item);

  public int size();

  public SchemaInclude get(int num);

  public Iterator iterator2();
}
