package app.ui;

import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A file location mapper which constructs a map of {@link Element}s to their
 * source location.
 */
public class ElementLocationMapper implements ElementResolver
{
  /**
   * Locations are queued in the order they were created and consumed in document order, so element
   * creation order must match a depth-first, pre-order walk.
   */
  private Vector pendingLocations = new Vector();
  private HashMap elementLocations;

  public Anchor createNode(int lineNumber, int columnNumber)
  {
    Anchor l = new Anchor(lineNumber, columnNumber);

    pendingLocations.add(l);

    return l;
  }

  /**
   * Pairs the element with the oldest pending location; throws if there are more elements than
   * recorded locations.
   */
  private void mapElement(Element element)
  {
    // The corresponding location should be assigned to the first item
    Object o = pendingLocations.firstElement();

    elementLocations.put(element, o);
    pendingLocations.remove(0);
  }

  /**
   * Must be called once after all locations are created; afterwards the pending queue is null, so
   * a second call or a later createNode fails.
   */
  public void setDocument(Document document)
  {
    elementLocations = new HashMap();

    // Map the root element
    Element root = document.getDocumentElement();

    mapElement(root);

    // Map the rest of the elements
    mapChildren(root);

    // All elements' locations should be consumed
    if (!pendingLocations.isEmpty())
    {
      throw new RuntimeException("Unexpected element location mapper error");
    }

    // Free up some memory
    pendingLocations = null;
  }

  // Map the children in order they were registered
  private void mapChildren(Element element)
  {
    NodeList children = element.getChildNodes();
    int childCount = children.getLength();

    // Only element children consume locations; text and other nodes are skipped so they cannot
    // shift the pairing.
    for (int i = 0; i < childCount; i++)
    {
      Node child = children.item(i);

      if (child instanceof Element)
      {
        Element childElement = (Element) child;

        mapElement(childElement);
        // Recursing before the next sibling gives pre-order, matching the order of the queued
        // locations.
        mapChildren(childElement);
      }
    }
  }

  public Anchor getNode(Element element)
  {
    return (Anchor) elementLocations.get(element);
  }

  public int getIndex(Element element)
  {
    // Returns -1 for elements with no recorded location.
    int index = -1;
    Anchor anchor = getNode(element);

    if (anchor != null)
    {
      index = anchor.getX();
    }

    return index;
  }

  public int getDepth(Element element)
  {
    // Returns -1 for elements with no recorded location.
    int depth = -1;
    Anchor anchor = getNode(element);

    if (anchor != null)
    {
      depth = anchor.getY();
    }

    return depth;
  }
}
