/*
 * A callback interface for tree-node changes: creation, deletion, removal, opening, closing,
 * selection, drop, refresh and move. It also covers label, path and expanded-state changes, and
 * each callback is passed the affected MenuHost.
 */
package app.ui;

public interface TreeNodeListener {
    void onNodeCreated(MenuHost dtoNode);
    void onNodeDeleted(MenuHost dtoNode);
    void onNodeRemoved(MenuHost dtoNode);

    void onNodeOpened(MenuHost dtoNode);
    void onNodeClosed(MenuHost dtoNode);
    void onNodeSelected(MenuHost dtoNode);
    void onNodeDropped(MenuHost dtoNode);
    void onNodeRefreshed(MenuHost dtoNode);
    void onNodeMoved(MenuHost dtoNode);
    void onNodeLabelChanged(MenuHost dtoNode, String label);
    void onNodePathChanged(MenuHost dtoNode, String path);
    void onNodeExpandedChanged(MenuHost dtoNode, boolean expanded);
}
