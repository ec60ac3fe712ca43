package app.ui;

public interface ItemRegistry2 {

  public abstract RegistryItem getItem();

  public abstract RegistryItem getItem(boolean aBoolean);

  public abstract void setItem(RegistryItem anId);

  public abstract void removeItem(RegistryItem anId);

  public abstract int indexOfItem(RegistryItem anId);

  public abstract int getItemCount();

  public abstract RegistryItem getItemAt(int anInt);

  public abstract java.util.Iterator itemIterator();

  public abstract StringReferenceEntry getEntry();

  public abstract StringReferenceEntry getEntry(boolean aBoolean);

  public abstract void setEntry(StringReferenceEntry aStringReferenceEntry);

  public abstract void removeEntry(StringReferenceEntry aStringReferenceEntry);

  public abstract int indexOfEntry(StringReferenceEntry aStringReferenceEntry);

  public abstract int getEntryCount();

  public abstract StringReferenceEntry getEntryAt(int anInt);

  public abstract java.util.Iterator entryIterator();

  public abstract KeyRefElement getRef();

  public abstract KeyRefElement getRef(boolean aBoolean);

  public abstract void setRef(KeyRefElement aRef);

  public abstract void removeRef(KeyRefElement aRef);

  public abstract int indexOfRef(KeyRefElement aRef);

  public abstract int getRefCount();

  public abstract KeyRefElement getRefAt(int anInt);

  public abstract java.util.Iterator refIterator();

  public abstract java.util.Iterator refListIterator();

}
