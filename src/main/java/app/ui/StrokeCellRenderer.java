/*
 * List and combo box renderer that shows a stroke's position in the given array as "n : " followed
 * by a preview line drawn with that stroke. getListCellRendererComponent records the stroke and
 * selection state in fields. The preview label's paintComponent then reads those fields in
 * paintPreview, so the two must run in that order for each cell. A value that isn't a BasicStroke
 * is drawn as the word "None".
 */
package app.ui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class StrokeCellRenderer extends JPanel implements ListCellRenderer {
    private JLabel valueLabel;
    private BasicStroke[] strokes;
    private boolean thick;
    private JLabel previewLabel;
    private BasicStroke selectedStroke;

    public StrokeCellRenderer(BasicStroke[] arrstroke) {
        this.strokes = arrstroke;

        this.setLayout(new BorderLayout());
        this.valueLabel = new JLabel((String) null, 2);
        this.valueLabel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
        // The index label is as wide as the text "WW : " in its font and 20 pixels high, which
        // leaves room for two-digit indexes.
        this.valueLabel.setPreferredSize(new Dimension(SwingUtilities.computeStringWidth(this.valueLabel.getFontMetrics(this.valueLabel.getFont()), "WW : "), 20));

        this.previewLabel = new JLabel() {
            public void paintComponent(Graphics graphics) {
                paintPreview(graphics);
            }
        };
        this.add("West", this.valueLabel);
        this.add("Center", this.previewLabel);

        this.setBackground(null);
        this.setOpaque(false);

        this.valueLabel.setBackground(null);
        this.previewLabel.setBackground(null);
    }

    private void paintPreview(Graphics graphics) {
        int n = this.previewLabel.getWidth();
        int n2 = this.previewLabel.getHeight();
        if (this.selectedStroke != null) {
            Graphics2D graphics2D = (Graphics2D) graphics;
            graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // The line runs across the label's middle with 5 pixels spare at each end, for example
            // from x=5 to x=95 at y=10 in a 100 by 20 label.
            Line2D.Double line2D = new Line2D.Double(5.0, n2 / 2, n - 5, n2 / 2);

            graphics2D.setStroke(this.selectedStroke);
            graphics2D.draw(line2D);

            Rectangle2D.Double rectangle2D = new Rectangle2D.Double(0.0, 0.0, n - 1, n2 - 1);
            // A selected row gets a 2-pixel frame around the preview and other rows a 1-pixel
            // frame.
            if (this.thick) {
                graphics2D.setStroke(new BasicStroke(2));
            } else {
                graphics2D.setStroke(new BasicStroke(1));
            }
            graphics2D.draw(rectangle2D);
        } else {
            String string = "None";
            FontMetrics fontMetrics = this.previewLabel.getFontMetrics(this.previewLabel.getFont());

            // Centers the text vertically: for height 20, font height 16 and descent 4, the
            // baseline is 10 + 8 - 4 = 14.
            graphics.drawString(string, 0, n2 / 2 + fontMetrics.getHeight() / 2 - fontMetrics.getDescent());
        }
    }

    public Component getListCellRendererComponent(JList jList, Object object, int n, boolean bl, boolean bl2) {
        this.selectedStroke = object instanceof BasicStroke ? (BasicStroke) object : null;

        StringBuffer stringBuffer = new StringBuffer();

        // Index -1 is the combo box's own display. Its number comes from the stroke's position in
        // the array, or 0 when there is no stroke, and the preview frame stays thin.
        if (n == -1) {
            if (this.selectedStroke == null) {
                n = 0;
            } else {
                n = StrokeIndex.indexOfStroke(this.selectedStroke, this.strokes);
                this.thick = false;
            }
        } else {
            this.thick = bl;
        }
        stringBuffer.append(n);

        stringBuffer.append(" : ");
        this.valueLabel.setText(stringBuffer.toString());

        Color color = UIManager.getColor("List.foreground");
        // A selected cell gets a line border in a brighter list foreground; otherwise an empty
        // 1-pixel border keeps the size the same.
        this.setBorder(bl ? BorderFactory.createLineBorder(color.brighter()) : BorderFactory.createEmptyBorder(1, 1, 1, 1));

        return this;
    }
}
