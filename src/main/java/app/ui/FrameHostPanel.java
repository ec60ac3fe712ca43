/*
 * Holds frame settings for a panel that a WindowHost may or may not display yet. While no host is
 * attached, each setter caches its value and marks a dirty flag when the value changes, and each
 * getter returns the cached value. setHost then replays the dirty values into the new host. Once a
 * host is attached, setters and getters go straight to the host and leave the cached fields
 * untouched. OK and cancel callbacks are kept as single listeners that the fire methods call.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

public class FrameHostPanel extends JPanel implements BitFlags, DialogKeys {

  /**
   * Unlike the other properties, the menu bar has no dirty flag and is never forwarded to a host
   * that is already attached. It only reaches a host when setHost attaches one.
   */
  private JMenuBar menuBar = null;
  public void setMenuBar(final JMenuBar menuBar) {
    this.menuBar = menuBar;
  }
  public void setFrameLocation(final int x, final int y) {
    this.setFrameLocation(new Point(x, y));
  }
  public Point getFrameLocation() {
    Point result = null;
    if (this.host != null) {
      result = this.host.getLocation();
    }
    else {
      result = this.location;
    }
    return result;
  }
  public Rectangle getFrameBounds() {
    Rectangle result = null;
    if (this.host != null) {
      result = this.host.getBounds();
    } else {
      // Without a host, a missing location or size counts as zero. For example, if only a size of
      // 400x300 was set, the result is Rectangle(0, 0, 400, 300).
      Point loc = this.location == null ? new Point(0, 0) : this.location;
      Dimension size = this.size == null ? new Dimension(0, 0) : this.size;
      result = new Rectangle(loc, size);
    }
    return result;
  }
  public void setFrameSize(final int width, final int height) {
    this.setFrameSize(new Dimension(width, height));
  }
  public WindowHost getHost(){
    return this.host;
  }
  /**
   * Passing the same host again does nothing, and passing null only detaches. The host keeps its
   * own values for any property that was not changed while detached. Dirty flags are never
   * cleared, so attaching a different host later replays the same cached values. While attached,
   * getters read the host; after detaching they return the values cached before attachment.
   */
  public void setHost(final WindowHost newHost) {
    if (newHost != this.host) {
      this.host = newHost;
      if (this.host != null) {
        if (this.cancelButtonDirty) {
          this.host.setCancelButton(this.cancelButton);
        }
        if (this.closeOperationDirty) {
          this.host.setDefaultCloseOperation(this.closeOperation);
        }
        if (this.resizableDirty) {
          this.host.setResizable(this.resizable);
        }
        if (this.maximizableDirty) {
          this.host.setMaximizable(this.maximizable);
        }
        if (this.sizeDirty) {
          // The flag stays set if the size was later cleared to null, so the null check skips that
          // case.
          if (this.size != null) {
            this.host.setSize(this.size);
          }
        }
        if (this.titleDirty) {
          this.host.setTitle(this.title);
        }
        if (this.defaultButtonDirty) {
          this.host.setOkButton(this.defaultButton);
        }
        if (this.windowStateDirty) {
          this.host.setResult(this.windowState);
        }
        if (this.layerDirty) {
          this.host.setModality(this.layer);
        }
        if (this.menuBar != null) {
          this.host.setJMenuBar(this.menuBar);
        }
        // Location is replayed last, after size, title, buttons and the menu bar.
        if (this.locationDirty) {
          if (this.location != null) {
            this.host.setLocation(this.location);
          }
        }
      }
    }
  }
  /**
   * With a host attached, the value goes only to the host. Otherwise a changed value is cached and
   * marked dirty, and repeating the current value marks nothing. The other setters below follow
   * the same pattern.
   */
  public void setResizable(final boolean resizable) {
    if (this.host != null) {
      this.host.setResizable(resizable);
    }
    else if (resizable != this.resizable) {
      this.resizable = resizable;
      this.resizableDirty = true;
    }

  }
  public void setMaximizable(final boolean maximizable) {
    if (this.host != null) {
      this.host.setMaximizable(maximizable);
    }
    else if (maximizable != this.maximizable) {
      this.maximizable = maximizable;
      this.maximizableDirty = true;
    }
  }
  public boolean isMaximizable() {
    boolean result = false;
    if (this.host != null) {
      result = this.host.isMaximizable();
    }
    else {
      result = this.maximizable;
    }
    return result;
  }
  public boolean isResizable() {
    boolean result = false;
    if (this.host != null) {
      result = this.host.isResizable();
    }
    else {
      result = this.resizable;
    }
    return result;
  }
  public void setLayer(final int layer) {
    if (this.host != null) {
      this.host.setModality(layer);
    }
    else if (layer != this.layer) {
      this.layer = layer;
      this.layerDirty = true;
    }
  }
  public int getLayer() {
    int result = 1;
    if (this.host != null) {
      result = this.host.getModality();
    }
    else {
      result = this.layer;
    }
    return result;
  }
  public void setDefaultButton(final AbstractButton defaultButton) {
    if (this.host != null) {
      this.host.setOkButton(defaultButton);
    }
    else if (defaultButton != this.defaultButton) {
      this.defaultButton = defaultButton;
      this.defaultButtonDirty = true;
    }
  }

  public AbstractButton getDefaultButton() {
    AbstractButton result = null;
    if (this.host != null) {
      result = this.host.getOkButton();
    }
    else {
      result = this.defaultButton;
    }
    return result;
  }
  public void setCancelButton(final AbstractButton cancelButton) {
    if (this.host != null) {
      this.host.setCancelButton(cancelButton);
    }
    else if (cancelButton != this.cancelButton) {
      this.cancelButton = cancelButton;
      this.cancelButtonDirty = true;
    }
  }

  public AbstractButton getCancelButton() {
    AbstractButton result = null;
    if (this.host != null) {
      result = this.host.getCancelButton();
    }
    else {
      result = this.cancelButton;
    }
    return result;
  }

  public void setTitle(String title) {
    // A null title becomes "", so neither the equals check nor the host ever sees null. Because
    // the cached title starts as null, setTitle(null) before attachment still marks the title
    // dirty with "".
    if (title == null) {
      title = "";
    }
    if (this.host != null) {
      this.host.setTitle(title);
    }
    else if (!title.equals(this.title)) {
      this.title = title;
      this.titleDirty = true;
    }
  }
  public String getTitle() {
    String result = null;
    if (this.host != null) {
      result = this.host.getTitle();
    }
    else {
      result = this.title;
    }
    return result;
  }
  /**
   * Unlike the other setters, the cached location is replaced even when it is null or unchanged.
   * Only a non-null changed value sets the dirty flag, so clearing it to null afterwards leaves
   * the flag set.
   */
  public void setFrameLocation(final Point location) {
    if (this.host != null) {
      this.host.setLocation(location);
    }
    else {
      if (location != null && !location.equals(this.location)) {
        this.locationDirty = true;
      }
      this.location = location;
    }
  }
  public void setFrameBounds(final int x, final int y, final int width, final int height) {
    this.setFrameBounds(new Rectangle(x, y, width, height));
  }
  /**
   * With a host attached, the rectangle goes to the host even when it is null. Without a host, a
   * null rectangle is ignored. Otherwise it is split into location and size, each following its
   * own setter's dirty rule.
   */
  public void setFrameBounds(final Rectangle r) {
    if (this.host != null) {
      this.host.setBounds(r);
    }
    else if (r != null) {
      this.setFrameLocation(r.getLocation());
      this.setFrameSize(r.getSize());
    }
  }
  public void setFrameSize(final Dimension size) {
    if (this.host != null) {
      this.host.setSize(size);
    }
    else {
      if (size != null && !size.equals(this.size)) {
        this.sizeDirty = true;
      }
      this.size = size;
    }
  }
  /**
   * When detached, this returns the panel's own component width, not the cached frame size.
   * getHeight2 works the same way.
   */
  public int getWidth2() {
    int result = 0;
    if (this.host != null) {
      result = this.host.getWidth();
    }
    else {
      result = this.getWidth();
    }
    return result;
  }
  public int getHeight2() {
    int result = 0;
    if (this.host != null) {
      result = this.host.getHeight();
    }
    else {
      result = this.getHeight();
    }
    return result;
  }
  public Dimension getFrameSize() {
    Dimension result = null;
    if (this.host != null) {
      result = this.host.getSize();
    }
    else {
      result = this.size;
    }
    return result;
  }
  /**
   * Window state is carried as the host's result value, through setResult and getResult.
   */
  public void setWindowState(final int windowState) {
    if (this.host != null) {
      this.host.setResult(windowState);
    }
    else if (windowState != this.windowState) {
      this.windowState = windowState;
      this.windowStateDirty = true;
    }
  }
  public int getWindowState() {
    int result = 2;
    if (this.host != null) {
      result = this.host.getResult();
    }
    else {
      result = this.windowState;
    }
    return result;
  }

  /**
   * beforeApply always runs first, even with no host, and is the hook subclasses override. The
   * return value is the host's close() result, or false when detached.
   */
  public final boolean applyPending() {
    boolean result = false;
    this.beforeApply();
    if (this.host != null) {
      result = this.host.close();
    }
    return result;
  }
  public void beforeApply() {}

  public int getCloseOperation() {
    int result = 2;
    if (this.host != null) {
      result = this.host.getDefaultCloseOperation();
    }
    else {
      result = this.closeOperation;
    }
    return result;
  }
  public void setCloseOperation(final int closeOperation) {
    if (this.host != null) {
      this.host.setDefaultCloseOperation(closeOperation);
    }
    else if (closeOperation != this.closeOperation) {
      this.closeOperation = closeOperation;
      this.closeOperationDirty = true;
    }
  }
  public void disposeHost() {
    if (this.host != null) {
      this.host.dispose();
    }
  }
  /**
   * Discards the boolean that applyPending returns.
   */
  public void applyChanges() {
    this.applyPending();
  }

  public void onShow() {}
  public void onHide() {}

  public boolean isCancelable() {
    return true;
  }

  /**
   * Each flag records that its property was changed while detached. setHost reads them and nothing
   * resets them.
   */
  private boolean cancelButtonDirty = false;
  private boolean closeOperationDirty = false;
  private boolean resizableDirty = false;
  private boolean maximizableDirty = false;
  private boolean sizeDirty = false;
  private boolean titleDirty = false;
  private boolean defaultButtonDirty = false;
  private boolean windowStateDirty = false;
  private boolean layerDirty = false;
  private boolean locationDirty = false;

  private AbstractButton cancelButton;
  /**
   * Initial values that getters return until a setter changes them: not resizable, maximizable,
   * close operation 2, window state 2, layer 1.
   */
  private boolean resizable = false;
  private boolean maximizable = true;
  private String title;
  private int closeOperation = 2;
  private int windowState = 2;
  private int layer = 1;
  private AbstractButton defaultButton;
  private Point location = null;
  private Dimension size;
  private WindowHost host;
  private ActionListener okListener;
  private ActionListener cancelListener;

  public final int getFrameType() {
    return 0;
  }

  public FrameHostPanel() {
    // Empty padding of 6 on top, left and right, and 7 at the bottom.
    this.setBorder(BorderFactory.createEmptyBorder(6, 6, 7, 6));
  }

  /**
   * Only one cancel listener is kept, and a new one replaces the old. setOkListener works the same
   * way.
   */
  public void setCancelListener(final ActionListener listener) {
    this.cancelListener = listener;
  }

  public void fireCancel() {
    if (this.cancelListener != null) {
      // The listener receives a null event, so it must not read from it. Nothing happens when no
      // listener is set.
      this.cancelListener.actionPerformed(null);
    }
  }
  public void setOkListener(final ActionListener okListener) {
    this.okListener = okListener;
  }
  public void fireOk() {
    if (this.okListener != null) {
      this.okListener.actionPerformed(null);
    }
  }
}
