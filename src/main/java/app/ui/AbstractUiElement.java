/*
 * Stores a handful of plain values (name, tooltip, three integers, a selection flag, a lock flag)
 * plus an attached AWT component, and reports changes to an optional TreeNodeListener. Each setter
 * stores its value first and then, if a listener is set, fires one listener callback with this
 * element. Because of that order, a listener that reads back through the getters sees the new
 * value. The notify methods store nothing and only forward their argument. Until setListener is
 * called, every change is silent.
 */
package app.ui;

import java.awt.Component;

public abstract class AbstractUiElement implements MenuHost {
    /**
     * Optional change receiver. While it is null, setters only store their value and the notify
     * methods do nothing.
     */
    private TreeNodeListener owner;
    private int priority = 0;
    private int order = 0;
    private int level = 0;
    private String name = "";
    private String tooltip = "";
    private boolean selected = false;
    private Component component;
    private boolean locked = false;

    public String getLabel() {
        return name;
    }

    public void setName(final String name) {
        // The value is assigned before the callback, so the listener reading getLabel already gets
        // the new name.
        this.name = name;

        if (null != owner) {
            owner.onNodeDeleted(this);
        }
    }

    public int getCount() {
        return priority;
    }

    public void setPriority(final int priority) {
        this.priority = priority;

        if (null != owner) {
            owner.onNodeOpened(this);
        }
    }

    public int getIndex() {
        return order;
    }

    public void setOrder(final int order) {
       this.order = order;

        if (null != owner) {
            owner.onNodeClosed(this);
        }
    }

    public int getLimit() {
        return level;
    }

    public void setLevel(final int level) {
        this.level = level;

        if (null != owner) {
            owner.onNodeSelected(this);
        }
    }

    public boolean isActive() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;

        if (null != owner) {
            owner.onNodeMoved(this);
        }
    }

    public void setListener(final TreeNodeListener owner) {
        this.owner = owner;
    }

    public void unlock() {
        locked = false;

        if (null != owner) {
            owner.onNodeCreated(this);
        }
    }

    public void lock() {
        locked = true;

        if (null != owner) {
            owner.onNodeDropped(this);
        }
    }

    /**
     * Leaves the same state as lock(); the only difference is which listener callback fires.
     */
    public void lockQuietly() {
        locked = true;

        if (null != owner) {
            owner.onNodeRefreshed(this);
        }
    }

    public void setTooltip(final String tooltip) {
        // A null tooltip is stored as an empty string. Together with the empty initial value, this
        // means getKind never returns null.
        if (null == tooltip) {
            this.tooltip = "";
        } else {
            this.tooltip = tooltip;
        }

        if (null != owner) {
            owner.onNodeRemoved(this);
        }
    }

    public String getKind() {
        return tooltip;
    }

    /**
     * These three methods pass the given value straight to the listener without touching any field
     * of this element.
     */
    public void notifyStringChanged(final String s) {
        if (null != owner) {
            owner.onNodeLabelChanged(this, s);
        }
    }

    public void notifyFlagChanged(final boolean active) {
        if (null != owner) {
            owner.onNodeExpandedChanged(this, active);
        }
    }

    public void notifyLabelChanged(final String s) {
        if (null != owner) {
            owner.onNodePathChanged(this, s);
        }
    }

    public void attach(final Component component) {
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }

    public boolean isEnabled() {
        return locked;
    }

    /**
     * Writes the same flag that lock, unlock and lockQuietly change, but fires no listener
     * callback.
     */
    public void setEnabled(final boolean enabled) {
        locked = enabled;
    }

}
