/*
 * Declares two parallel sets of accessors over a schema element: one for SchemaAttribute roots and
 * one for AttributeGroupElement children. Each set offers a single lookup by requirement flag,
 * lookup by index and by name, count, iteration, and add or set and remove.
 */
package app.ui;

import java.util.Iterator;

public interface ParticleContainer
{
  public SchemaAttribute getRoot();

  public SchemaAttribute getRoot(boolean isRequired);

  public void setRoot(SchemaAttribute schemaAttribute);

  public void removeRoot(SchemaAttribute schemaAttribute);

  public int indexOfRoot(SchemaAttribute schemaAttribute);

  public int rootCount();

  public SchemaAttribute getRootAt(int at);

  public SchemaAttribute getRootByName(String name);
  
  public Iterator rootIterator();


  public AttributeGroupElement getRequiredElement();

  public AttributeGroupElement getElement(boolean isRequired);

  public void addElement(AttributeGroupElement element);

  public void removeElement(AttributeGroupElement element);

  public int indexOfElement(AttributeGroupElement element);

  public int elementCount();

  public AttributeGroupElement getElementAt(int idx);

  public AttributeGroupElement getElementByName(String name);
  
  public Iterator elementIterator();
}
