/*
 * Toolbar section whose Copy and Paste buttons forward to the currently attached IntegrationStep:
 * Copy calls begin() and Paste calls finish(), and both do nothing while no step is attached.
 * setItem swaps the step, first releasing the old one with process(null), then binding the new one
 * with process(this) and handing it to handle.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class CopyPastePanel extends DefaultToolbar {
  private JButton copyButton;
  private JButton pasteButton;
  private IntegrationStep target;

  public CopyPastePanel(ToolbarPanel container) {
    super(container);
    copyButton = new JButton("Copy");
    copyButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (target != null) {
          target.begin();
        }
      }
    });
    add(copyButton);

    pasteButton = new JButton("Paste");
    pasteButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (target != null) {
          target.finish();
        }
      }
    });
    add(pasteButton);
  }

  public Callback2 getItem() {
    return target;
  }

  public String getId() {
    return "Edit";
  }

  public void setItem(Callback2 callback) {
    if (target != null) {
      target.process(null);
    }
    // The cast means any non-null callback passed in must be an IntegrationStep, otherwise
    // ClassCastException is thrown after the previous target was already given process(null).
    target = (IntegrationStep) callback;
    if (target != null) {
      target.process(this);
      handle(target);
    }
  }
}
