/*
 * Wraps a Swing JColorChooser in a panel with Reset, OK and Cancel buttons, meant to be set as the
 * content of a DialogWindow as main does. The color field holds the committed color, while the
 * chooser holds the color being edited. OK copies the chooser's color into color, sets window
 * state 0 and calls applyPending. Cancel clears color to null, sets state 2 and calls
 * applyPending. Reset pushes the stored color back into the chooser. The button listeners reach
 * these private steps through the static accept, reset and apply helpers.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ColorChooserDialog2 extends FrameHostPanel {
  
  /**
   * Committed color. It starts null, so the constructor's setColor call always stores a value. It
   * is null again after Cancel.
   */
  private Color color = null;
  private JColorChooser chooser = null;

  public ColorChooserDialog2() {
    this("Select Color", null, true, 4);
  }

  public ColorChooserDialog2(Color color) {
    this("Select Color", color, true, 4);
  }

  public ColorChooserDialog2(String title) {
    this(title, null, true, 4);
  }

  public ColorChooserDialog2(String title, Color color) {
    this(title, color, true, 4);
  }

  public ColorChooserDialog2(String title,
                             Color defaultColor,
                             boolean resizable) {
    this(title, defaultColor, resizable, 4);
  }

  /**
   * The other constructors default the title to "Select Color", resizable to true and the layer to
   * 4; the layer is handed to setLayer.
   */
  public ColorChooserDialog2(String title,
                             Color defaultColor,
                             boolean resizable,
                             int layer) {
    super();
    // The chooser must exist before setColor runs, because setColor writes into it. Its initial
    // white matches what setColor substitutes for a null default.
    chooser = new JColorChooser(Color.WHITE);
    setColor(defaultColor);

    setLayout(new BorderLayout());
    add("Center", chooser);
    add("South", createBottomPanel());

    setTitle(title);
    setResizable(resizable);
    setLayer(layer);
  }

  private Component createBottomPanel() {
    JPanel panel = new JPanel();
    panel.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
    panel.setLayout(new BorderLayout());
    panel.add("West", createResetPanel());
    panel.add("Center", createButtonPanel());
    return panel;
  }

  private Component createButtonPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.RIGHT, 6, 0));
    // The negative right inset offsets the 6-pixel gap FlowLayout leaves after the last button, so
    // Cancel lines up with the panel's right edge.
    panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, -6));

    JButton okButton = new JButton("OK");
    okButton.setMnemonic('o');
    okButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            ColorChooserDialog2.accept(ColorChooserDialog2.this);
          }
        });

    JButton cancelButton = new JButton("Cancel");
    cancelButton.setMnemonic('c');
    cancelButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            ColorChooserDialog2.reset(ColorChooserDialog2.this);
          }
        });

    sizeButton(okButton);
    sizeButton(cancelButton);
    // Registers OK and Cancel with the host panel as its default and cancel buttons.
    setDefaultButton(okButton);
    setCancelButton(cancelButton);

    panel.add(okButton);
    panel.add(cancelButton);
    return panel;
  }

  private void sizeButton(JButton button) {
    int buttonWidth = 75;
    // Fixes the width at 75 but keeps the look-and-feel height, so Reset, OK and Cancel come out
    // the same size.
    button.setPreferredSize(new Dimension(buttonWidth, button.getPreferredSize().height));
  }

  private Component createResetPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

    JButton resetButton = new JButton("Reset");
    resetButton.setMnemonic('r');
    resetButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            ColorChooserDialog2.apply(ColorChooserDialog2.this);
          }
        });
    sizeButton(resetButton);

    panel.add(resetButton);
    return panel;
  }

  private void applyColor() {
    chooser.setColor(color);
  }

  private void acceptColor() {
    // State 0 is the status main treats as accepted. It and the new color are set before
    // applyPending, so whatever that triggers sees both.
    setWindowState(0);
    color = chooser.getColor();
    applyPending();
  }
  
  public Color getColor() {
    return color;
  }

  private void resetColor() {
    // Cancel path: state 2 and a null color, so getColor returns null afterwards.
    setWindowState(2);
    color = null;
    applyPending();
  }

  /**
   * A null argument means white. The chooser is only touched when the color differs from the
   * stored one, e.g. calling setColor(Color.WHITE) twice updates it once.
   */
  public void setColor(Color color) {
    if (color == null)
      color = Color.WHITE;
    if (!color.equals(this.color)) {
      chooser.setColor(color);
      this.color = color;
    }
  }

  public static void main(String[] args) {
    SwingUtils.applyFontDefaults();
    final JFrame frame = new JFrame();
    frame.setSize(400, 400);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    final JButton showButton = new JButton("Show");
    showButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event) {
        DialogWindow dialog = DialogWindow.createDialogModal(frame, true);
        ColorChooserDialog2 chooser = new ColorChooserDialog2("Please Select Button Color",
                                                        showButton.getBackground(),
                                                        true,
                                                        4);
        dialog.setContent(chooser);
        dialog.pack();
        int status = dialog.showDialog();
        // Only status 0, which acceptColor sets, applies the chosen color to the button.
        if (status == 0) {
          // Use the selected color.
          showButton.setBackground(chooser.getColor());
        }
      }
    });
    frame.getContentPane().add(showButton);
    frame.setVisible(true);
  }
  
  public static void accept(ColorChooserDialog2 source) {
    source.acceptColor();
  }
  
  public static void reset(ColorChooserDialog2 source) {
    source.resetColor();
  }
  
  public static void apply(ColorChooserDialog2 source) {
    source.applyColor();
  }

}
