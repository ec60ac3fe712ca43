/*
 * Declares access to three lists of schema elements: constraints held as KeyElement, attribute
 * groups as UniqueElement and attributes as KeyRefElement. Each list has a single getter, a
 * flagged lookup, add, remove, index lookup, a count, positional access and an iterator. The
 * counts have different names: countItems for constraints, getSize for attribute groups and
 * countAll for attributes. One more iterator covers particles.
 */
package app.ui;

public interface ItemRegistry2 {

  public abstract KeyElement getConstraint();

  public abstract KeyElement getConstraintFlagged(boolean aBoolean);

  public abstract void addConstraint(KeyElement anId);

  public abstract void removeConstraint(KeyElement anId);

  public abstract int indexOfConstraint(KeyElement anId);

  public abstract int countItems();

  public abstract KeyElement getConstraintAt(int anInt);

  public abstract java.util.Iterator constraintIterator();

  public abstract UniqueElement getAttributeGroup();

  public abstract UniqueElement findAttributeGroup(boolean aBoolean);

  public abstract void addAttributeGroup(UniqueElement aStringReferenceEntry);

  public abstract void removeAttributeGroup(UniqueElement aStringReferenceEntry);

  public abstract int indexOfAttributeGroup(UniqueElement aStringReferenceEntry);

  public abstract int getSize();

  public abstract UniqueElement getAttributeGroupAt(int anInt);

  public abstract java.util.Iterator attributeGroupIterator();

  public abstract KeyRefElement getAttribute();

  public abstract KeyRefElement findAttribute(boolean aBoolean);

  public abstract void addAttribute(KeyRefElement aRef);

  public abstract void removeAttribute(KeyRefElement aRef);

  public abstract int indexOfAttribute(KeyRefElement aRef);

  public abstract int countAll();

  public abstract KeyRefElement getAttributeAt(int anInt);

  public abstract java.util.Iterator attributeIterator();

  public abstract java.util.Iterator particleIterator();

}
