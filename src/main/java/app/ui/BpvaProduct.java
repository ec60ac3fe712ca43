/*
 * Supplies a labeled product entry to its superclass (a title, a version, a description, an icon
 * loaded through the resource loader and two colors) and reports a white background in place of
 * any inherited one.
 */
package app.ui;

import java.awt.Color;

public class BpvaProduct extends AbstractLabeledItem {
    public BpvaProduct() {
        super("Business Process Visual ARCHITECT", "3.1",
                "BP-VA is a full-featured business process modeler seriously supporting latest OMG's Business Process Modeling Notation (BPMN). BP-VA provides the most easy-to-use diagramming environment for you to model your business process",
                ResourceLoader.getDefault().loadResourceIcon("icon/BPVASuite_frame.png"), new Color(30, 115, 187), new Color(47, 181, 229));
    }

    public Color getBackground() {
        return Color.WHITE;
    }
}
