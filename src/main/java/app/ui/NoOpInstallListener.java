/*
 * Tree node listener whose callbacks all do nothing. An instance can be registered wherever a
 * TreeNodeListener is required when no reaction to node creation, selection, movement, relabelling
 * or expansion is wanted.
 */
package app.ui;

public class NoOpInstallListener implements TreeNodeListener {

    public void onNodeCreated(MenuHost n) {

    }

    public void onNodeDeleted(MenuHost n) {

    }

    public void onNodeRemoved(MenuHost n) {

    }

    public void onNodeOpened(MenuHost n) {

    }

    public void onNodeClosed(MenuHost n) {
    
    }

    public void onNodeSelected(MenuHost n) {
    
    }

    public void onNodeDropped(MenuHost n) {
    
    }

    public void onNodeRefreshed(MenuHost n) {
    
    }

    public void onNodeMoved(MenuHost n) {
    
    }

    public void onNodeLabelChanged(MenuHost n, String label) {
    
    }

    public void onNodePathChanged(MenuHost n, String label) {
    
    }

    public void onNodeExpandedChanged(MenuHost n, boolean isExpanded) {
    
    }

}
