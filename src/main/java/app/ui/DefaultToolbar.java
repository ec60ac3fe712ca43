/*
 * Toolbar item with the fixed id "Default Toolbar"; its item setter and handler do nothing and
 * getItem always returns null.
 */
package app.ui;

public class DefaultToolbar extends DraggableToolbarItem {

    public DefaultToolbar(ToolbarPanel panel) {
        super(panel);
    }

    public String getId() {
        return "Default Toolbar";
    }

    public void setItem(Callback2 item) {
    }

    public Callback2 getItem() {
        return null;
    }

    public void handle(Callback2 item) {
    }

}
