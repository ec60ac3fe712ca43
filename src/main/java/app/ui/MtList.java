/*
 * Typed wrapper over SchemaComponent. Lookups, counts and iteration pass
 * SchemaImportNode.QUALIFIED_IMPORT as the tag to the inherited child helpers and cast the result,
 * while add and remove go to the superclass unchanged.
 */
package app.ui;

import java.util.Iterator;

/**
 * List view of the child elements tagged SchemaImportNode.QUALIFIED_IMPORT under a DOM node; size, get and indexOf
 * count only those children.
 */
public class MtList extends SchemaComponent implements  NodeCollection
  {
    public MtList(DomElement node)
      { super(node);  }

    public SchemaImportNode getSelected()
      {
        return getSelected(true);
      }

    /**
     * append is handed to takeChild as it is; the no-argument form passes true.
     */
    public SchemaImportNode getSelected(boolean append)
      {
        return (SchemaImportNode) takeChild(SchemaImportNode.QUALIFIED_IMPORT, append);
      }

    public void add(SchemaImportNode record)
      {
        super.add(record);
      }

    public void remove(SchemaImportNode node)
      {
        super.remove(node);
      }

    public int indexOf(SchemaImportNode item)
      {
        return indexOfChild(SchemaImportNode.QUALIFIED_IMPORT, item);
      }

    public int size()
      {
        return countChildren(SchemaImportNode.QUALIFIED_IMPORT);
      }

    public SchemaImportNode get(int index)
      {
        return (SchemaImportNode) getChild(SchemaImportNode.QUALIFIED_IMPORT, index);
      }

    /**
     * Iterates over the same tagged children that size and get count, as a raw Iterator.
     */
    public Iterator iterator3()
      {
        return childrenNamed(SchemaImportNode.QUALIFIED_IMPORT).iterator();
      }
  }
