/*
 * Builds a two-tab color picker, with a default swatch list and a custom palette, and rebroadcasts
 * their selections to registered ColorListener2 objects. The constructor stores the target context
 * and the starting color, then buildUI creates both tabs, which assigns defaultPanel, customPanel
 * and tabs; the starting color decides which tab opens. Default-panel events reach
 * notifyColorChanged and notifyColorApplied. The custom palette's start, end and selection
 * callbacks reach the changed, cleared and applied notifiers, and each notifier calls a different
 * ColorListener2 method. setCustomEnabled pushes one flag to both child panels.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import userlanguage.LanguageController;

public class ColorSettingsPanel extends JPanel {
    /**
     * Read only during buildUI to pick the initial swatch and tab; later selections are not
     * written back here.
     */
    private transient Color selectedColor;
    private boolean customEnabled;
    public static final int defaultTab = 0;
    public static final int customTab = 1;
    /**
     * Holds ColorListener2 instances. addColorListener rejects null and duplicates, so each
     * listener is told once per event.
     */
    private Vector listeners = new Vector();
    private ColorChooserPanel2 defaultPanel;
    private ColorPalette customPanel;
    private ThemeContext workspace;
    private JTabbedPane tabs;
    /**
     * When run, moves keyboard focus to the default panel's list through the static accessor.
     */
    private Runnable focusTask = new Runnable() {
        public void run() {
            defaultPanelOf(ColorSettingsPanel.this).getList().requestFocus();
        }
    };
    private ColorHolder colorScheme;
    
    public ColorSettingsPanel(ThemeContext target, Color color) {
        workspace = target;
        // A null color falls back to ColorRegistry.WHITE, so findAndSelect and selectByColor in
        // buildUI always receive a non-null value.
        selectedColor = color != null ? color : ColorRegistry.WHITE.getColor();
        buildUI();
    }
    
    public ColorSettingsPanel(ThemeContext target) {
        this(target, null);
    }
    
    /**
     * The null checks let this run before the child panels exist. createDefaultPanel and
     * createCustomPanel read the flag back when they build the panels.
     */
    public void setCustomEnabled(boolean value) {
        customEnabled = value;
        if (defaultPanel != null) {
            defaultPanel.setHoverSelect(value);
        }
        if (customPanel != null) {
            customPanel.setTrackSelection(value);
        }
    }
    
    public boolean getCustomEnabled() {
        return customEnabled;
    }
    
    private void buildUI() {
        setLayout(new BorderLayout());
        add(createTabbedContent());
        // findAndSelect runs first and selects the swatch as a side effect; selectByColor is
        // checked only if that fails. A color found in both panels, or in neither, stays on tab 0;
        // the custom tab opens only for a color that is missing from the default list but present
        // in the palette.
        boolean customSelected = !defaultPanel.findAndSelect(this.selectedColor) &&
            customPanel.selectByColor(selectedColor);
        if (customSelected) {
            tabs.setSelectedIndex(customTab);
        }
    }
    
    public ColorPalette getCustomPanel() {
        return customPanel;
    }
    
    private Component createCustomPanel() {
        customPanel = new ColorPalette(workspace);
        customPanel.setTrackSelection(getCustomEnabled());
        // setGradient is ignored. The other three callbacks go through the static forwarders to
        // reach the private notify methods.
        GradientColorListener listener = new GradientColorListener() {
            public void setGradient(Color start, Color end) {
            }
            
            public void setStartColor(Color color) {
                forwardColorChanged(ColorSettingsPanel.this, color);
            }
            
            public void setEndColor(Color color) {
                forwardColorCleared(ColorSettingsPanel.this, color);
            }
            
            public void setSelectionColor(Color color) {
                forwardColorApplied(ColorSettingsPanel.this, color);
            }
        };
        customPanel.addListener(listener);
        return customPanel;
    }
    
    /**
     * Public and overridable so that a subclass can supply its own tab pane; createTabbedContent
     * fills it.
     */
    public JTabbedPane createTabs() {
        return new JTabbedPane();
    }
    
    private Component createTabbedContent() {
        tabs = createTabs();
        LanguageController lc = LanguageController.instance();
        // Tabs must be added default first, then custom, because defaultTab 0 and customTab 1 are
        // used as indices here and in buildUI.
        tabs.addTab(lc.getString("Default"), createDefaultPanel());
        tabs.addTab(lc.getString("Custom"), createCustomPanel());
        tabs.setToolTipTextAt(defaultTab, lc.getString("Default Colors"));
        tabs.setToolTipTextAt(customTab, lc.getString("Custom Colors"));
        return tabs;
    }
    
    private Component createDefaultPanel() {
        defaultPanel = new ColorChooserPanel2();
        defaultPanel.setHoverSelect(getCustomEnabled());
        ColorListener listener = new ColorListener() {
            public void colorChanged(Color newColor) {
                forwardColorChanged(ColorSettingsPanel.this, newColor);
            }
            
            public void colorConfirmed(Color selection) {
                forwardColorApplied(ColorSettingsPanel.this, selection);
            }
        };
        defaultPanel.addColorListener(listener);
        return defaultPanel;
    }
    
    public void resetCustomColors() {
        customPanel.clearHighlight();
    }
    
    public ColorChooserPanel2 getDefaultPanel() {
        return defaultPanel;
    }
    
    public ColorHolder getColorScheme() {
        return colorScheme;
    }
    
    public void addColorListener(ColorListener2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    
    public void removeColorListener(ColorListener2 listener) {
        listeners.remove(listener);
    }
    
    /**
     * Listeners are copied into an array before dispatch, so a listener that adds or removes
     * itself during a callback does not disturb the loop.
     */
    private void notifyColorChanged(Color newColor) {
        int size = listeners.size();
        if (size > 0) {
            ColorListener2[] list = new ColorListener2[size];
            listeners.toArray(list);
            for (int i = 0; i < size; i++) {
                list[i].setForegroundColor(newColor);
            }
        }
    }
    
    /**
     * Unlike the other notifiers, this one has no size check; an empty array simply runs zero
     * iterations.
     */
    private void notifyColorCleared(Color defaultColor) {
        ColorListener2[] list = new ColorListener2[listeners.size()];
        listeners.toArray(list);
        for (int i = 0; i < list.length; i++) {
            list[i].setBackgroundColor(defaultColor);
        }
    }
    
    private void notifyColorApplied(Color selection) {
        int size = listeners.size();
        if (size > 0) {
            ColorListener2[] list = new ColorListener2[size];
            listeners.toArray(list);
            for (int i = 0; i < size; i++) {
                list[i].setBorderColor(selection);
            }
        }
    }
    
    public void addColorComponent(Component target) {
        customPanel.setOwner(target);
    }
    
    /**
     * These static accessors let the anonymous listener classes reach private members through a
     * plain call on the owning instance.
     */
    public static ColorChooserPanel2 defaultPanelOf(ColorSettingsPanel instance) {
        return instance.defaultPanel;
    }
    
    public static void forwardColorChanged(ColorSettingsPanel instance, Color newColor) {
        instance.notifyColorChanged(newColor);
    }
    
    public static void forwardColorCleared(ColorSettingsPanel instance, Color defaultColor) {
        instance.notifyColorCleared(defaultColor);
    }
    
    public static void forwardColorApplied(ColorSettingsPanel instance, Color selection) {
        instance.notifyColorApplied(selection);
    }
}
