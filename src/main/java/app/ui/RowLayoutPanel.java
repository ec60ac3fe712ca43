/*
 * A Swing container of RowCell children, laid out by RowLayout, where each child names its row
 * index and carries an x offset. getRows groups the visible children by row, sorts each row by x
 * and caches the result. layoutRows and closeGapAfter both read that cache and rewrite cell x
 * positions. The private cache is rebuilt only after clearRowCache nulls it, so callers must clear
 * it whenever children are added, removed, hidden or moved between rows. A suspended flag is
 * exposed as a bound property.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

public class RowLayoutPanel extends JComponent {
    /**
     * The name of the 'RowLayoutPanel is suspened' property.
     */
    public static final String SUSPENDED_PROPERTY = "0lkd";

    /**
     * Creates a new instanceof <code>RowLayoutPanel</code>.
     */
    public RowLayoutPanel() {
        setLayout(new RowLayout());
    }

    public void clearRowCache() {
        rowCache = null;
    }

    /**
     * Packs each cached row to the left. Visible cells get consecutive x positions starting at 0,
     * each advanced by the preferred width of the cell before it; widths 40, 25 and 30 give x = 0,
     * 40 and 65. Cells hidden since the cache was built keep their x and take no space. Order
     * follows the cached sort, and doLayout is not called here.
     */
    public void layoutRows() {
        RowCell[][] rows = getRows();
        int rc = rows.length;
        if (rc > 0) {
            for(int ridx = 0; ridx < rc; ++ridx) {
                RowCell[] r = rows[ridx];
                int cc = r.length;
                if (cc > 0) {
                    int x = 0;
                    for(int cidx = 0; cidx < cc; ++cidx) {
                        RowCell c = r[cidx];
                        if (c.isVisible()) {
                            c.setCellX(x);
                            x += c.getPreferredSize().width;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shifts the cells following the given one to the left so that no gap remains after it.
     */
    public void closeGapAfter(RowCell cell) {
        // Any failure, such as a cell not found among the cached rows, is swallowed and the layout is
        // left as it was.
        try {
            RowCell[][] rows = getRows();
            RowCell[] base = null;
            for(int ridx = 0; (base == null) && (ridx < rows.length); ++ridx) {
                for(int cidx = 0; cidx < rows[ridx].length; ++cidx) {
                    if (rows[ridx][cidx] == cell) {
                        base = rows[ridx];
                    }
                }
            }
            int cellCount = base.length;
            // A row holding only this cell has nothing to shift, but doLayout still runs below.
            if (cellCount > 1) {
                boolean matched = false;

                for(int idx = 0; !matched &&(idx < cellCount); ++idx) {
                    if (base[idx] == cell) { // equality test
                        matched = true;

                        if (idx != (cellCount - 1)) {
                            RowCell next = base[idx + 1];

                            // The gap is the distance from this cell's right edge to the next
                            // cell's x. A cell at 10 with width 30 and a next cell at 50 give a
                            // gap of 10, so every following cell moves 10 to the left. Overlapping
                            // cells give a negative gap and move right instead.
                            int gap = next.getCellX() -(cell.getCellX() + cell.getPreferredSize().width);
                            for(int scan = idx + 1; scan < cellCount; ++scan) {
                                RowCell c = base[scan];

                                c.setCellX(c.getCellX() - gap);
                            }
                        }
                    }
                }
            }

            // Asks the layout manager to lay the panel out again now that the x values have
            // changed.
            doLayout();
        } catch(Throwable ignore) {
            // ignored
        }
    }

    public RowCell[][] getRows() {
        if (rowCache == null) {
            int cc = getComponentCount();
            if (cc > 0) {
                List outerList = new ArrayList();
                for(int idx = 0; idx < cc; ++idx) {
                    // Every child must be a RowCell; any other component makes this cast throw
                    // ClassCastException.
                    RowCell comp = (RowCell) getComponent(idx);
                    if (comp.isVisible()) {
                        List ilist = null;

                        int row = comp.getRowIndex();

                        // A row index past the end of the outer list throws here. The catch then
                        // pads the list with empty lists and inserts the new row list at that
                        // index. Starting empty with row 2, three padding lists are added and the
                        // new list goes in at index 2, so the outer list holds four entries, one
                        // of them used.
                        try {
                           ilist = (List) outerList.get(row);
                        } catch(IndexOutOfBoundsException ex) {
                            int ec = outerList.size();

                            ilist = new ArrayList(2);

                            if (row >= ec) {
                                for(int eidx = row - ec; eidx >= 0; --eidx) {
                                    outerList.add(new ArrayList(2));
                                }
                            }
                            outerList.add(row, ilist);
                        }

                        ilist.add(comp);
                    }
                }

                Iterator rl = outerList.iterator();
                if (rl != null) {
                    Comparator comp = new Comparator() {
                        public int compare(Object o1, Object o2) {
                            // Orders cells by ascending x. Collections.sort is stable, so cells
                            // with equal x keep the order in which they were added as children.
                            return (((RowCell) o1).getCellX() -((RowCell) o2).getCellX());
                        }
                    };

                    while(rl.hasNext()) {
                        List lst = (List) rl.next();
                        if (!lst.isEmpty()) {
                            Collections.sort(lst, comp);
                        } else {
                            // Empty rows are dropped, so cache indices are compacted and need not
                            // match getRowIndex. Rows 0 and 3 in use become cache rows 0 and 1.
                            rl.remove();
                        }
                    }
                }

                int rc = outerList.size();

                rowCache = new RowCell[rc][];

                for(int ridx = 0; ridx < rc; ++ridx) {
                    List entry = (List) outerList.get(ridx);

                    int ec = entry.size();
                    if (ec > 0) {
                        RowCell[] all = new RowCell[ec];
                        entry.toArray(all);
                        rowCache[ridx] = all;
                    } else {
                        rowCache[ridx] = new RowCell[0];
                    }
                }
            }

            // With no children the block above leaves the cache null, so an empty array is cached
            // instead; this method never returns null.
            if (rowCache == null) {
                rowCache = new RowCell[0][];
            }
        }

        return (rowCache);
    }

    /**
     * Returns <code>true</code> if this panel is suspesend.
     *
     * @return <code>true</code> if this panel is suspesend.
     */
    public boolean isSuspended() {
        return (suspended);
    }

    /**
     * Suspends or un-suspends this panel from relayouting.
     *
     * @param flag <code>true</code> to suspend; <code>false</code> otherwise.
     */
    public void setSuspended(boolean flag) {
        // Fires only on an actual change, so repeated calls with the same flag notify no
        // listeners.
        if (suspended != flag) {
            boolean old = suspended;
            suspended = flag;
            firePropertyChange(RowLayoutPanel.SUSPENDED_PROPERTY, old, suspended);
        }
    }

    private boolean suspended = false;
    /**
     * Null means not built yet; getRows fills it lazily and only clearRowCache resets it.
     */
    private RowCell[][] rowCache = (RowCell[][]) null;
}
