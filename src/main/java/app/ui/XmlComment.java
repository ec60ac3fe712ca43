package app.ui;

/**
 * Marks a wrapper that holds an XML comment node.
 */
public interface XmlComment {
}
