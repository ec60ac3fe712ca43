package app.ui;

/**
 * Listener whose callbacks all do nothing. Pass it where a TreeNodeListener is required but no
 * reaction to node events is wanted.
 */
public class NoOpInstallListener implements TreeNodeListener {

    public void onNodeCreated(Switchable n) {

    }

    public void onNodeDeleted(Switchable n) {

    }

    public void onNodeRemoved(Switchable n) {

    }

    public void onNodeOpened(Switchable n) {

    }

    public void onNodeClosed(Switchable n) {
    
    }

    public void onNodeSelected(Switchable n) {
    
    }

    public void onNodeDropped(Switchable n) {
    
    }

    public void onNodeRefreshed(Switchable n) {
    
    }

    public void onNodeMoved(Switchable n) {
    
    }

    public void onNodeLabelChanged(Switchable n, String label) {
    
    }

    public void onNodePathChanged(Switchable n, String label) {
    
    }

    public void onNodeExpandedChanged(Switchable n, boolean isExpanded) {
    
    }

}
