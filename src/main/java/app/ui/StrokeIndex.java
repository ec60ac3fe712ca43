/*
 * Edits a line style through a panel with rows for dash style, weight, color and transparency on
 * the left and a live preview on the right. Every control change only repaints the preview, which
 * reads the current control values directly, so the controls hold all the state. applySettings
 * loads a StrokeStyle into the controls and getSettings reads one back. The combo box and the
 * strokes array stay index-aligned, with slot 0 meaning solid. Dash styles not already in the list
 * are appended when applied.
 */
package app.ui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import userlanguage.LanguageController;

/**
 * Control panel for stroke settings.
 */
public class StrokeIndex extends JPanel {
    /** The stroke style combo box. */
    private JComboBox styleCombo;

    /** The weight spinner. */
    private JSpinner weightSpinner;

    /** The transparency panel. */
    private TransparencyPanel transparencyControl;

    /** The color chooser. */
    private ColorPickerField colorChooser;

    /** The strokes list. */
    private BasicStroke[] strokes;

    /** The preview label. */
    private JLabel previewLabel;

    /** Brush for preview. */
    private PaintFactory strokePainter;

    /**
     * Constructs the control panel for stroke selection.
     *
     * @param painter
     *             the painter used for the preview
     * @param strokes
     *             the list of possible dashed strokes
     * @param context
     *             the context
     */
    public StrokeIndex(PaintFactory painter, BasicStroke[] strokes,
            ThemeContext context) {
        // Only the reference is stored; applySettings replaces it with a longer copy rather than
        // writing into the given array.
        this.strokePainter = painter;
        this.strokes = strokes;
        buildLayout(strokes, context);
    }

    /**
     * Builds the layout.
     *
     * @param strokes
     *             the list of possible dashed strokes
     * @param context
     *             the context
     */
    private void buildLayout(BasicStroke[] strokes, ThemeContext context) {
        setLayout(new BorderLayout());
        add(BorderLayout.CENTER, buildContent(strokes, context, LanguageController.instance()));
    }

    /**
     * Builds the content panel.
     *
     * @param strokes
     *             the list of possible dashed strokes
     * @param context
     *             the context
     * @param langCtrl
     *             the language controller
     * @return a so-called content panel
     */
    private Component buildContent(BasicStroke[] strokes, ThemeContext context, LanguageController langCtrl) {
        JPanel content = new JPanel();
        content.setLayout(new BorderLayout());
        // The controls take the remaining width in the center, while the preview sits east at its
        // preferred width of 150.
        content.add(BorderLayout.CENTER, buildControls(strokes, context, langCtrl));
        content.add(BorderLayout.EAST, buildPreviewPanel(langCtrl));
        return content;
    }

    /**
     * Builds the controls panel.
     *
     * @param strokes
     *             the list of possible dashed strokes
     * @param context
     *             the context
     * @param langCtrl
     *             the language controller
     * @return the control panel
     */
    private Component buildControls(BasicStroke[] strokes, ThemeContext context, LanguageController langCtrl) {
        // Left panel: controls
        JPanel left = new JPanel();
        // The 10-pixel right inset separates the control column from the preview.
        left.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        // Rows stack vertically, and each row caps its height through setMaximumSize so BoxLayout
        // does not stretch it into extra space.
        left.setLayout(new BoxLayout(left, BoxLayout.Y_AXIS));

        left.add(buildStyleRow(strokes, langCtrl));
        left.add(buildWeightRow(langCtrl));
        left.add(buildColorRow(context, langCtrl));
        left.add(buildTransparencyRow(langCtrl));
        return left;
    }

    /**
     * Builds stroke style row.
     *
     * @param strokes
     *             the list of possible dashed strokes
     * @param langCtrl
     *             the language controller
     * @return stroke style row component
     */
    private Component buildStyleRow(BasicStroke[] strokes, LanguageController langCtrl) {
        // Stroke style:
        JPanel row1 = new JPanel();
        row1.setLayout(new BorderLayout());
        row1.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
        row1.setMaximumSize(new Dimension(2000, 26));
        JLabel label = new JLabel(new StringBuffer(langCtrl.getString("Style")).append(
                ": ").toString(), SwingConstants.LEFT);
        label.setDisplayedMnemonic('s');
        // The fixed 90-pixel label width lines up the controls of all four rows.
        label.setPreferredSize(new Dimension(90, 20));

        // The incoming slot 0 is never shown. A plain Object sits at index 0, so the selected item
        // there is not a BasicStroke and readers treat it as solid. Indices 1 onward copy strokes
        // unchanged, so combo index i always refers to strokes[i]. An empty array makes the copy
        // length -1 and arraycopy throws.
        Object[] strokeAndSolid = new Object[strokes.length];
        System.arraycopy(strokes, 1, strokeAndSolid, 1, strokes.length - 1);
        strokeAndSolid[0] = new Object();
        styleCombo = new JComboBox(strokeAndSolid);
        styleCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                onStyleChanged();
            }
        });
        // The renderer gets the same array that the combo indices refer to; applySettings replaces
        // the renderer whenever that array grows.
        styleCombo.setRenderer(new StrokeCellRenderer(strokes));
        label.setLabelFor(styleCombo);
        row1.add(BorderLayout.WEST, label);
        row1.add(BorderLayout.CENTER, styleCombo);
        return row1;
    }

    /**
     * Builds line width row.
     *
     * @param langCtrl
     *             the language controller
     * @return line width row component
     */
    private Component buildWeightRow(LanguageController langCtrl) {
        // Line weight:
        JPanel row1 = new JPanel();
        row1.setLayout(new BorderLayout());
        row1.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
        row1.setMaximumSize(new Dimension(2000, 26));
        JLabel label = new JLabel(new StringBuffer(
                langCtrl.getString("Weight")).append(
                ": ").toString(), SwingConstants.LEFT);
        label.setDisplayedMnemonic('w');
        label.setPreferredSize(new Dimension(90, 20));
        // Weight runs from 1.0 to 20.0 in steps of 0.5, starting at 1.0. In the preview, its
        // Double value overrides the width of the chosen stroke.
        weightSpinner = new JSpinner(new SpinnerNumberModel(1.0, 1.0,
                20.0, 0.5));
        weightSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                onWeightChanged();
            }
        });
        label.setLabelFor(weightSpinner);
        // Wrapping the spinner in a west-anchored box keeps it at its 60-pixel width instead of
        // stretching across the row.
        JPanel box = new JPanel();
        box.setLayout(new BorderLayout());
        box.add(BorderLayout.WEST, weightSpinner);
        weightSpinner.setPreferredSize(new Dimension(60, 20));
        row1.add(BorderLayout.WEST, label);
        row1.add(BorderLayout.CENTER, box);
        return row1;
    }

    /**
     * Builds color selection row.
     *
     * @param context
     *             the context
     * @param langCtrl
     *             the language controller
     * @return color selection row component
     */
    private Component buildColorRow(ThemeContext context, LanguageController langCtrl) {
        // Stroke color:
        JPanel row1 = new JPanel();
        row1.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
        row1.setMaximumSize(new Dimension(2000, 26));
        row1.setLayout(new BorderLayout());
        JLabel label = new JLabel(new StringBuffer(langCtrl.getString("Color")).append(
                ": ").toString(), SwingConstants.LEFT);
        label.setDisplayedMnemonic('l');
        label.setPreferredSize(new Dimension(90, 20));
        colorChooser = new ColorPickerField(context);
        {
            // set anchor for popups
            colorChooser.setAnchor(this);
        }
        // The chooser reports through general property changes; onColorChanged repaints only for
        // the "color" property.
        colorChooser.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                onColorChanged(evt);
            }
        });
        colorChooser.setPreferredSize(new Dimension(200, 20));
        label.setLabelFor(colorChooser);
        row1.add(BorderLayout.WEST, label);
        row1.add(BorderLayout.CENTER, colorChooser);
        return row1;
    }

    /**
     * Builds transparency row.
     *
     * @param langCtrl
     *             the language controller
     * @return transparency row component
     */
    private Component buildTransparencyRow(LanguageController langCtrl) {
        // Transparency:
        transparencyControl = new TransparencyPanel();
        JLabel label = new JLabel(new StringBuffer(
                langCtrl.getString("Transparency")).append(
                ": ").toString(), SwingConstants.LEFT);
        JPanel row1 = new JPanel();
        row1.setMaximumSize(new Dimension(2000, 32));
        row1.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
        row1.setLayout(new BorderLayout());
        row1.add(BorderLayout.CENTER, transparencyControl);
        row1.add(BorderLayout.WEST, label);
        label.setDisplayedMnemonic('t');
        // A preferred height of 0 leaves the row height to the transparency control, and this row
        // gets a taller 32-pixel cap than the others.
        label.setPreferredSize(new Dimension(90, 0));
        // The mnemonic moves focus to the slider inside the transparency panel rather than to the
        // panel itself.
        label.setLabelFor(transparencyControl.getSlider());
        // Only the "transparency" property triggers a repaint; other property changes of the panel
        // are ignored.
        transparencyControl.addPropertyChangeListener(
                "transparency",
                new PropertyChangeListener() {
                    public void propertyChange(
                            PropertyChangeEvent evt) {
                        // repaint preview
                        previewLabel.repaint();
                    }
                });
        return row1;
    }

    /**
     * Builds the preview panel.
     *
     * @param langCtrl
     *             the language controller
     * @return the preview panel component
     */
    private Component buildPreviewPanel(LanguageController langCtrl) {
        // Preview pane
        JPanel right = new JPanel();
        right.setPreferredSize(new Dimension(150, 10));
        right.setBorder(BorderFactory.createTitledBorder(langCtrl.getString("Preview")));
        right.setLayout(new BorderLayout());
        // paint is replaced outright, so the label never draws its own text, border or background;
        // paintPreview draws everything.
        previewLabel = new JLabel() {
            public void paint(Graphics g) {
                paintPreview(g);
            }
        };
        right.add(BorderLayout.CENTER, previewLabel);
        return right;
    }

    /**
     * Paints the preview.
     *
     * @param g
     *             graphical context
     */
    private void paintPreview(Graphics g) {
        // Paints white, then fills an inner region with the painter's paint, then outlines that
        // region with the selected dash style. The region is inset 20 pixels left and right and 40
        // top and bottom. For a 150 by 120 label it is x 20, y 40, width 110, height 40.
        final int w = previewLabel.getWidth();
        final int h = previewLabel.getHeight();
        g.setColor(Color.white);
        g.fillRect(0, 0, w - 1, h - 1);
        Rectangle region = new Rectangle(20, 40, w - 40, h - 80);
        // A Paint is created from the painter for this exact region on every repaint.
        Paint paint = strokePainter.createPaint(region);
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(paint);
        g2.fill(region);

        // draw stroke
        Object o = styleCombo.getSelectedItem();
        BasicStroke style = (o instanceof BasicStroke ? (BasicStroke) o
                : null);
        // When the solid entry is selected, no outline is drawn and only the fill appears.
        if (style != null) {
            // patch for line weight
            double weight = ((Number) weightSpinner.getValue()).doubleValue();
            // The stored stroke is rebuilt only when its width differs from the spinner or its
            // join is not round. The rebuild keeps cap, miter limit, dash array and phase. A
            // dashed stroke of width 1 with weight 2.5 becomes width 2.5 with round joins.
            if (style.getLineWidth() != weight
                    || style.getLineJoin() != BasicStroke.JOIN_ROUND) {
                style = new BasicStroke((float) weight,
                        style.getEndCap(),
                        BasicStroke.JOIN_ROUND,
                        style.getMiterLimit(),
                        style.getDashArray(),
                        style.getDashPhase());
            }
            g2.setStroke(style);

            // patch for transparency
            Color color = colorChooser.getColor();
            // Transparency is converted to an alpha value that replaces the chosen color's own
            // alpha, so the outline reflects the panel's transparency even when the color is
            // opaque.
            int alpha = GradientEditorPanel.opacityToAlpha(transparencyControl.getTransparency());
            if (alpha != color.getAlpha()) {
                color = new Color(color.getRed(), color.getGreen(),
                        color.getBlue(), alpha);
            }
            g2.setPaint(color);
            g2.draw(region);
        }
    }

    /**
     * Color changed.
     *
     * @param evt
     *             the event
     */
    private void onColorChanged(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        if ("color".equals(name)) {
            previewLabel.repaint();
        }
    }

    /**
     * Line weight changed.
     */
    private void onWeightChanged() {
        previewLabel.repaint();
    }

    /**
     * Line style changed.
     */
    private void onStyleChanged() {
        previewLabel.repaint();
    }

    /**
     * Returns the index of a style.
     *
     * @param s
     *             the style
     * @param styles
     *             the styles
     * @return the index of the given style, or -1 if not found
     */
    public static int indexOfStroke(BasicStroke s, BasicStroke[] styles) {
        // Matches by dash array alone, ignoring width, cap, join and phase, and returns the first
        // hit from index 1; slot 0 is never compared. A null stroke means solid and returns 0. Two
        // strokes without dash arrays match each other, and two dash arrays match only with equal
        // length and equal elements. For dash {4, 2}, against styles where index 1 has no dash and
        // index 2 has {4, 2}, the result is 2.
        int index = -1;
        if (s == null) {
            // solid
            index = 0;
        } else {
            final int count = styles.length;
            // The index == -1 test ends the scan at the first match.
            for (int i = 1; index == -1 && i < count; i++) {
                BasicStroke style = styles[i];
                float[] dash = s.getDashArray();
                float[] dash2 = style.getDashArray();
                if (dash == null && dash2 == null)
                    index = i;
                else if (dash != null && dash2 != null) {
                    // compare dash
                    int len = dash.length;
                    if (len == dash2.length) {
                        boolean result = true;
                        for (int j = 0; result && j < len; j++) {
                            if (dash[j] != dash2[j])
                                result = false;
                        }
                        if (result) {
                            index = i;
                        }
                    }
                }
            }
        }
        return index;
    }

    /**
     * Applies stroke settings to this panel.
     *
     * @param settings
     *             the stroke settings
     */
    public void applySettings(StrokeStyle settings) {
        // A null stroke selects the solid slot; color, transparency and weight are applied in
        // every case.
        BasicStroke style = settings.getStroke();
        if (style == null) {
            // solid
            styleCombo.setSelectedIndex(0);
        } else {
            // The width is set to 1 so that an appended stroke does not carry the weight, which
            // the spinner holds separately; matching ignores width in any case.
            if (style.getLineWidth() != 1f) {
                // fix line width to "1"
                style = new BasicStroke(1f, style.getEndCap(),
                        style.getLineJoin(), style.getMiterLimit(),
                        style.getDashArray(), style.getDashPhase());
            }
            int index = indexOfStroke(style, this.strokes);
            // An unknown dash style is appended to a copy of strokes and to the combo at the same
            // index, oldLen, keeping both aligned. The renderer is then replaced so it sees the
            // longer array. Applying the same style again finds it and adds nothing.
            if (index == -1) {
                int oldLen = this.strokes.length;
                BasicStroke[] newList = new BasicStroke[oldLen + 1];
                System.arraycopy(this.strokes, 0, newList, 0, oldLen);
                newList[oldLen] = style;
                this.strokes = newList;
                index = oldLen;
                styleCombo.addItem(style);

                styleCombo.setRenderer(new StrokeCellRenderer(
                        this.strokes));
            }
            styleCombo.setSelectedIndex(index);
        }
        Color c = settings.getColor();
        // A missing color falls back to black, so the chooser is never given null from here.
        if (c == null) {
            c = Color.black;
        }
        colorChooser.setColor(c);
        transparencyControl.setTransparency(settings.getOpacity());
        float thickness = settings.getThickness();
        // The thickness is boxed as a Double to match the number type of the spinner model.
        weightSpinner.setValue(new Double(thickness));
    }

    /**
     * Returns configured style settings.
     *
     * @return return configured style settings
     */
    public StrokeStyle getSettings() {
        // The solid slot yields a null stroke. The returned stroke keeps its own stored width,
        // while the spinner weight is returned separately as a float.
        Object o = styleCombo.getSelectedItem();
        BasicStroke style = (o instanceof BasicStroke ? (BasicStroke) o
                : null);
        return new StrokeStyle(
                style,
                colorChooser.getColor(),
                transparencyControl.getTransparency(),
                (float) ((Number) weightSpinner.getValue()).doubleValue());
    }
}
