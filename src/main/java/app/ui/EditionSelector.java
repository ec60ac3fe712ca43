/*
 * Builds a small panel that lets the user pick an edition from a combo box. When a URL is given,
 * it also shows a link label that opens that URL in a browser, with the currently selected edition
 * added as a query parameter. The constructor assembles all Swing parts and keeps only the combo
 * box, the outer panel and the edition array. The remaining methods read, set or listen to the
 * combo box selection.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EditionSelector {
    private final String[] editions;
    private final Component panel;
    private final JComboBox editionBox;
    
    /**
     * The editions array is stored as given and returned by getEditions. Because the combo box is
     * not editable, a defaultEdition that is not in the list leaves the initial selection
     * unchanged.
     */
    public EditionSelector(String[] editions, String defaultEdition, final String url) {
        JPanel togglePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        togglePanel.setOpaque(false);
        JLabel label = new JLabel("Edition:");
        JComboBox editionBox = new ScrollComboBox(editions);
        editionBox.setSelectedItem(defaultEdition);
        final LinkLabel comparisonLabel;
        // With a null URL no link label is created, and the panel shows only the label and the
        // combo box.
        if (url == null) {
            comparisonLabel = null;
        } else {
            comparisonLabel = new LinkLabel("Edition Comparison");
            comparisonLabel.addMouseListener(new MouseListener() {

                public void mouseClicked(MouseEvent e) {
                }

                public void mousePressed(MouseEvent e) {
                }

                public void mouseReleased(MouseEvent e) {
                    try {
                        // The selection is read at release time. For example, with edition Pro
                        // selected the browser opens url?edition=Pro. A launch failure is logged
                        // rather than thrown into the event thread.
                        BrowserLauncher.open(url + "?edition=" + getSelectedEdition());
                    } catch (Exception ex) {
                        ErrorLog.error(ex);
                    }
                }

                public void mouseEntered(MouseEvent e) {
                }

                public void mouseExited(MouseEvent e) {
                }
            });
        }
        togglePanel.add(label);
        togglePanel.add(editionBox);
        if (comparisonLabel != null) { 
            togglePanel.add(comparisonLabel);
        }
        JComponent panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        // The toggle row sits in the SOUTH region of a BorderLayout panel, so any extra height the
        // panel receives appears above the row.
        panel.add(togglePanel, BorderLayout.SOUTH);
        
        this.panel = panel;
        this.editionBox = editionBox;
        this.editions = editions;
    }
    
    public Component getComponent() {
        return panel;
    }

    public String[] getEditions() {
        return editions;
    }
    
    public String getSelectedEdition() {
        // Returns null when nothing is selected.
        return (String)editionBox.getSelectedItem();
    }
    
    public void addItemListener(ItemListener listener) {
        editionBox.addItemListener(listener);
    }

    public void setSelectedEdition(String selectedEdition) {
        editionBox.setSelectedItem(selectedEdition);
    }

}
