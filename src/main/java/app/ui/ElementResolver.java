package app.ui;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Maps elements of a DOM document to nodes.
 */

public interface ElementResolver {
  /**
   * Creates a node from the given parameters.
   */
  Anchor createNode(int color, int flags);

  /**
   * Sets the document node for the element resolver.
   *
   * @param document
   */
  void setDocument(Document document);

  /**
   * Given a document element <em>node</em>, returns a corresponding Node
   *
   * @param node a DOM document element (i.e., an Element).
   */
  Anchor getNode(Element node);

  /**
   * Retrieves the index of this element.
   *
   * @param node the element to retrieve the index
   */
  int getIndex(Element node);

  /**
   * Retrieves a node depth.
   *
   * @param element
   */
  int getDepth(Element element);
}
