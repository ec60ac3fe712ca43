package app.ui;

/**
 * Marks a wrapper that holds an XML text node.
 */
public interface TextContent {
}
