/*
 * Static helpers that add a component to a container using GridBagLayout, reusing one shared
 * GridBagConstraints object for every call. Each add overwrites the grid cell, span, anchor,
 * weights and fill on that object before adding. Insets carry over between calls until they are
 * changed or reset. The shorter methods supply a one-cell span, a CENTER anchor or no stretching
 * and delegate to addToGridBag. Reuse works because GridBagLayout keeps its own copy of the
 * constraints when a component is added.
 */
package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class GridBagHelper {

    /**
     * Shared by every caller, so insets set on it stay in effect for all later adds until
     * resetInsets.
     */
    public static GridBagConstraints constraints = new GridBagConstraints();

    /**
     * Copy of the starting insets that resetInsets restores; it is cloned so it is a separate
     * object from constraints.insets.
     */
    public static Insets defaultInsets = (Insets) constraints.insets.clone();

    public static final int NORTH = GridBagConstraints.NORTH;

    public static final int NORTHEAST = GridBagConstraints.NORTHEAST;

    public static final int EAST = GridBagConstraints.EAST;

    public static final int SOUTHEAST = GridBagConstraints.SOUTHEAST;

    public static final int SOUTH = GridBagConstraints.SOUTH;

    public static final int SOUTHWEST = GridBagConstraints.SOUTHWEST;

    public static final int WEST = GridBagConstraints.WEST;

    public static final int NORTHWEST = GridBagConstraints.NORTHWEST;

    public static final int CENTER = GridBagConstraints.CENTER;

    public static boolean addToGridBag(Container container, Component component, int gridx,
            int gridy, int gridwidth, int gridheight, int anchor, boolean expandX, boolean expandY) {
        // Returns false and adds nothing unless the container already uses GridBagLayout.
        if (!(container.getLayout() instanceof GridBagLayout)) {
            return false;
        }
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.anchor = anchor;
        if (expandX) {
            constraints.weightx = 1.0D;
        } else {
            constraints.weightx = 0.0D;
        }
        if (expandY) {
            constraints.weighty = 1.0D;
        } else {
            constraints.weighty = 0.0D;
        }
        // Each expanded direction gets weight 1 and fill in that direction; for example, expandX
        // alone gives weightx 1, weighty 0 and fill HORIZONTAL.
        if (expandX && expandY) {
            constraints.fill = GridBagConstraints.BOTH;
        } else if (expandX) {
            constraints.fill = GridBagConstraints.HORIZONTAL;
        } else if (expandY) {
            constraints.fill = GridBagConstraints.VERTICAL;
        } else {
            constraints.fill = GridBagConstraints.NONE;
        }
        container.add(component, constraints);
        return true;
    }

    /**
     * Same layout check, but the weights and fill are taken as given instead of derived from
     * flags.
     */
    public static boolean addToGridBagWithFill(Container container, Component component, int gridx,
            int gridy, int gridwidth, int gridheight, int anchor, double weightx, double weighty,
            int fill) {
        if (!(container.getLayout() instanceof GridBagLayout)) {
            return false;
        }
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.anchor = anchor;
        constraints.weightx = weightx;
        constraints.weighty = weighty;
        constraints.fill = fill;
        container.add(component, constraints);
        return true;
    }

    public static boolean addAt(Container container, Component component, int gridx, int gridy) {
        // One cell at CENTER with no weight and fill NONE.
        return addToGridBag(container, component, gridx, gridy, 1, 1, CENTER, false, false);
    }

    public static boolean addAtWithAnchor(Container container, Component component, int gridx,
            int gridy, int anchor) {
        return addToGridBag(container, component, gridx, gridy, 1, 1, anchor, false, false);
    }

    public static boolean addSpanWithAnchor(Container container, Component component, int gridx,
            int gridy, int gridwidth, int gridheight, int anchor) {
        return addToGridBag(container, component, gridx, gridy, gridwidth, gridheight, anchor,
                false, false);
    }

    public static boolean addWeighted(Container container, Component component, int gridx,
            int gridy, boolean expandX, boolean expandY) {
        return addToGridBag(container, component, gridx, gridy, 1, 1, CENTER, expandX, expandY);
    }

    public static boolean addSpanWeighted(Container container, Component component, int gridx,
            int gridy, int gridwidth, int gridheight, boolean expandX, boolean expandY) {
        return addToGridBag(container, component, gridx, gridy, gridwidth, gridheight, CENTER,
                expandX, expandY);
    }

    /**
     * Writes into the shared insets object in place, so these values stay for all later adds until
     * resetInsets.
     */
    public static void setConstraintInsets(int top, int left, int bottom, int right) {
        constraints.insets.top = top;
        constraints.insets.left = left;
        constraints.insets.bottom = bottom;
        constraints.insets.right = right;
    }

    /**
     * Changes only the stored defaults; the current constraints keep their insets until
     * resetInsets is called.
     */
    public static void setDefaultInsets(int top, int left, int bottom, int right) {
        defaultInsets.top = top;
        defaultInsets.left = left;
        defaultInsets.bottom = bottom;
        defaultInsets.right = right;
    }

    public static void resetInsets() {
        // Cloned so that later setConstraintInsets calls, which edit in place, don't change the
        // defaults.
        constraints.insets = (Insets) defaultInsets.clone();
    }
}
