/*
 * Wraps a component in a scroll pane inside a bordered panel that switches between an active and
 * an inactive look, and remembers each component's vertical scroll offset. setContent saves the
 * outgoing component's offset in a map, swaps in the new component, and restores its saved offset
 * later on the event thread. activate and deactivate swap borders and backgrounds as a pair; the
 * active flag makes repeated calls do nothing. The inner ScrollablePanel always fills the viewport
 * width and follows the viewport height only while its flag is false.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class ScrollContainer {
    
    public ScrollContainer() {
        // Defaults to a SeparatorBorder outside, with 10 by 15 pixel empty spacing for the middle,
        // active and inactive content borders.
        this(new SeparatorBorder(), spacingBorder,
                spacingBorder, spacingBorder);
    }
    
    public ScrollContainer(Border outerBorder, Border middleBorder,
            Border activeContentBorder, Border inactiveContentBorder) {
        contentPanel = new ScrollablePanel();
        // the layout that allows for the content to
        // stretch horizontally
        contentPanel.setLayout(new BorderLayout());
        contentPanel.setOpaque(true);
        wrapper = new JPanel(new BorderLayout());
        scrollPane = new JScrollPane(contentPanel);
        wrapper.add(scrollPane);
        scrollPositions = new HashMap();
        
        // The active state draws the outer and middle borders together; deactivate keeps only the
        // outer one.
        compoundBorder = BorderFactory.createCompoundBorder(outerBorder,
                middleBorder);
        this.outerBorder = outerBorder;
        // Captured before any change, so activate can restore the scroll pane's original border
        // after deactivate replaces it with an empty one.
        scrollBorder = scrollPane.getBorder();
        emptyBorder = BorderFactory.createEmptyBorder();
        
        this.activeContentBorder = activeContentBorder;
        this.inactiveContentBorder = inactiveContentBorder;
        
        // white when active, the panel's own background when inactive
        activeBackground = Color.WHITE;
        // Read before activate runs, so it holds the panel's original background, not white.
        inactiveBackground = contentPanel.getBackground();
        
        // reset active flag before calling activate or deactivate
        active = false;
        // activate this scroll container
        activate();
    }
    
    public void setContent(Component comp, boolean tracksViewportHeight) {
        if (currentComponent != null) {
            // Keyed by component identity, so every component that has been shown keeps its own
            // offset. A component shown for the first time starts at 0.
            scrollPositions.put(currentComponent,
                    new Integer(scrollPane.getVerticalScrollBar().getValue()));
        }
        // true stops the panel from following the viewport height, so tall content scrolls
        // vertically; false stretches the panel to the viewport height.
        contentPanel.setTracksViewportHeight(tracksViewportHeight);
        contentPanel.removeAll();
        contentPanel.add(comp);
        currentComponent = comp;
        // Refreshes the panel after its child has been replaced.
        contentPanel.updateUI();
        Integer storedScrollPosition = (Integer)scrollPositions.get(comp);
        final int savedPosition = storedScrollPosition == null ? 0 : storedScrollPosition.intValue();
        // Deferred with invokeLater so that the offset is applied after the pending layout for the
        // new content, rather than against the old scroll range.
        SwingUtilities.invokeLater(new Runnable() {
            private int position = savedPosition;
            
            public void run() {
                getScrollPane(ScrollContainer.this).getVerticalScrollBar().setValue(position);
            }
        });
    }
    
    public JComponent getComponent() {
        return wrapper;
    }
    
    public void activate() {
        if (!active) {
            active = true;
            
            scrollPane.getViewport().setBackground(activeBackground);
            scrollPane.setBorder(scrollBorder);
            wrapper.setBorder(compoundBorder);
            contentPanel.setBorder(activeContentBorder);
            contentPanel.setBackground(activeBackground);
        }
    }
    
    public void deactivate() {
        if (active) {
            active = false;
            
            scrollPane.getViewport().setBackground(inactiveBackground);
            scrollPane.setBorder(emptyBorder);
            wrapper.setBorder(outerBorder);
            contentPanel.setBorder(inactiveContentBorder);
            contentPanel.setBackground(inactiveBackground);
        }
    }
    private final JComponent wrapper;
    private final JScrollPane scrollPane;
    private final ScrollablePanel contentPanel;
    private final Border compoundBorder;
    private final Border outerBorder;
    private final Border scrollBorder;
    private final Border emptyBorder;
    private final Border activeContentBorder;
    private final Border inactiveContentBorder;
    private final Color activeBackground;
    private final Color inactiveBackground;
    private boolean active;
    private Component currentComponent;
    private Map scrollPositions;
    public static final Border spacingBorder =
            BorderFactory.createEmptyBorder(10, 15, 10, 15);
    
    private class ScrollablePanel extends JPanel implements Scrollable {
        public Dimension getPreferredScrollableViewportSize() {
            return null;
        }
        
        public void setTracksViewportHeight(boolean value) {
            this.tracksViewportHeight = value;
        }
        
        /**
         * Scrolls by the visible height, or by 10 when no visible
         * rectangle is given.
         */
        public int getScrollableBlockIncrement(Rectangle visibleRect,
                int orientation,
                int direction) {
            return visibleRect != null ? visibleRect.height : 10;
        }
        
        /**
         * Follows the viewport height only while the flag is cleared.
         */
        public boolean getScrollableTracksViewportHeight() {
            return !tracksViewportHeight;
        }
        
        /**
         * Always follows the viewport width so the content fills it
         * horizontally.
         */
        public boolean getScrollableTracksViewportWidth() {
            return true;
        }
        
        public int getScrollableUnitIncrement(Rectangle visibleRect,
                int orientation,
                int direction) {
            // A fixed 10-pixel step for arrow and wheel scrolling, in either orientation.
            return 10;
        }
        
        /**
         * Starts true, so the panel does not follow the viewport height until setContent passes
         * false.
         */
        private boolean tracksViewportHeight = true;
    }
    
    /**
     * Static accessor used by the deferred Runnable in setContent.
     */
    public static JScrollPane getScrollPane(ScrollContainer instance) {
        return instance.scrollPane;
    }    
}
