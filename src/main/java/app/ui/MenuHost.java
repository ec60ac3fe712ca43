/*
 * Declares operations a host exposes: refresh and reset, a label and a kind, count, index and
 * limit values, active and enabled state, a TreeNodeListener, and attaching a Component.
 */
package app.ui;

import java.awt.Component;

public 
interface MenuHost
{
    public void refresh();

    public void reset();

    public String getLabel();

    public int getCount();

    public int getIndex();

    public int getLimit();

    public boolean isActive();

    public void setListener(TreeNodeListener listener);

    public void attach(Component component);

    public String getKind();

    public boolean isEnabled();

    public void setEnabled(boolean b);
}
