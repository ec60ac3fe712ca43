/*
 * Combines a main button in the centre and an arrow button on the east into one panel, and both
 * buttons draw their borders from hover, press and menu-open flags kept on the panel. A left press
 * and release on the main button sends one ActionEvent to every registered ActionListener. A left
 * press on the arrow gets a menu from the PopupMenuProvider and shows it under the main button,
 * moved left or above when it would run off the screen. Each mouse handler updates the shared
 * flags and repaints both buttons, so the two borders change together. Text, icon and enabled
 * calls are passed on to the child buttons.
 */
package app.ui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/*-----------------------------------------------*
 *		Define: an main button & an arrow button 
 *		bind them to a PopupMenuProvider.
 * 													*
 *-----------------------------------------------*/
public class DropDownButton extends JPanel {

	/**
	 * Asked for a menu on every left press of the enabled arrow button, so the provider decides
	 * whether a menu is reused.
	 */
	private final PopupMenuProvider menuProvider;

	private JButton mainButton;
	private JButton arrowButton;

	/**
	 * Set on an arrow press and cleared when the menu hides or is cancelled; while true both
	 * borders draw in their open style.
	 */
	private boolean menuOpen = false;
	/**
	 * Only a left press on the main button sets this, and a left release clears it, so the arrow
	 * border's pressed look follows the main button.
	 */
	private boolean pressed;		// mouse press down
	private boolean hovered;		// mouse in component
	private boolean armed;

	/**
	 * Created on the first successful add, so null means no listener was ever added; it never
	 * holds null or a duplicate.
	 */
	private Vector listeners;

	/**
	 * A listener is added only when it is non-null and not already present according to contains,
	 * which compares with equals.
	 */
	public void addActionListener(ActionListener l) {
		boolean contained = false;
		if (l != null && (listeners == null || !listeners.contains(l))) {
			contained = true;
		}
		if (contained) {
			if (listeners == null) {
				listeners = new Vector();
			}
			listeners.add(l);
		}
	}

	public void removeActionListener(ActionListener l) {
		if (listeners != null) {
			listeners.remove(l);
		}
	}

	public DropDownButton(PopupMenuProvider menuProvider) {
		this.menuProvider = menuProvider;
		initLayout();
	}

	public PopupMenuProvider getMenuProvider() {
		return menuProvider;
	}

	/**
	 * Width is the sum of both buttons and height is the taller one; a 60x24 main button and a
	 * 14x20 arrow give 74x24.
	 */
	public Dimension getPreferredSize() {
      Dimension d1 = mainButton.getPreferredSize();

      Dimension d2 = arrowButton.getPreferredSize();
      
      return new Dimension(d1.width + d2.width, Math.max(d1.height, d2.height));
   }

   public Dimension getMaximumSize() {
      // Allows 10 extra pixels of width and caps the height at 1000 for layouts that stretch up to
      // the maximum size.
      return new Dimension(getPreferredSize().width + 10, 1000);
   }

	private void initLayout() {
		setLayout(new BorderLayout());
		add(BorderLayout.CENTER, setupMainButton());
		add(BorderLayout.EAST, setupArrowButton());

		// With rollover and content fill switched off, the look and feel paints no hover or press
		// background, so the custom borders alone show state.
		mainButton.setRolloverEnabled(false);
		mainButton.setContentAreaFilled(false);
		arrowButton.setRolloverEnabled(false);
		arrowButton.setContentAreaFilled(false);
	}

	private Component setupMainButton() {
		mainButton = createButton();
		mainButton.setFocusPainted(false);
		mainButton.setMargin(new Insets(0, 0, 0, 0));
		mainButton.setBorderPainted(false);
		// A non-null tooltip, even empty, registers the button with the tooltip manager, and the
		// overridden getToolTipText then returns the panel's tooltip.
		mainButton.setToolTipText("");
		mainButton.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent ev) {
				if (SwingUtilities.isLeftMouseButton(ev)) {
					onMousePressed();
				}
			}
			public void mouseReleased(MouseEvent ev) {
				DropDownButton.this.onMouseReleased(ev);
			}
			public void mouseEntered(MouseEvent ev) {
				DropDownButton.this.onMouseEntered(ev);
			}
			public void mouseExited(MouseEvent ev) {
				DropDownButton.this.onMouseExited();
			}
		});
		return mainButton;
	}

	private Component setupArrowButton() {
		// The arrow's preferred size is the icon plus 6 pixels in width and 4 in height, so an 8x4
		// icon gives 14x8.
		ResourceLoader loader = ResourceLoader.getInstance();
		ImageIcon arrowIcon = loader.loadResourceIcon("uiwidgetIcons/dropDown.gif");
		arrowButton = createArrowButton(arrowIcon);
		arrowButton.setBorderPainted(false);
		arrowButton.setMargin(new Insets(0, 0, 0, 0));
		arrowButton.setFocusPainted(false);
		arrowButton.setToolTipText("");

		arrowButton.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent ev) {
				// A new popup listener is added on every press. It removes itself when the menu
				// hides, so reused menus do not collect listeners.
				if (isEnabled() && SwingUtilities.isLeftMouseButton(ev)) {
					// The flag is set and both buttons are repainted before the menu is shown, so
					// the open border appears at once.
					menuOpen = true;
					arrowButton.repaint();
					mainButton.repaint();
					final JPopupMenu pm = menuProvider.getPopupMenu();
					// popup menu listener
					pm.addPopupMenuListener(new PopupMenuListener() {
						public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
							onMenuShown();
						}
						public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
							// Clears the open state, runs the onMenuHidden hook, and then removes
							// this listener from the menu.
							menuOpen = false;
							arrowButton.repaint();
							mainButton.repaint();
							onMenuHidden();
							pm.removePopupMenuListener(this);
						}
						public void popupMenuCanceled(PopupMenuEvent e) {
							menuOpen = false;
							arrowButton.repaint();
							mainButton.repaint();
						}
					});
					// Find the best location
					int gap = mainButton.getHeight();
					// The anchor is the main button's bottom-left corner, one pixel up, in screen
					// coordinates.
					Point p1 = new Point(0, gap - 1);
					SwingUtilities.convertPointToScreen(p1, mainButton);
					int x, y;
					Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
					Dimension ds1 = pm.getPreferredSize();
					// With a 1280-pixel-wide screen, an anchor at x 1200 and a 150-pixel menu,
					// 1350 exceeds 1278, so x becomes 1050 and the menu ends at the anchor.
					if (p1.x + ds1.width > ds.width - 2) { // show menu on left side of the button
						x = p1.x - ds1.width;
					} else { // show menu on right side of the button
						x = p1.x;
					}
					// Placing the menu above subtracts the button height as well, so its bottom
					// edge lands one pixel above the button's top.
					if (p1.y + ds1.height > ds.height - 4) { // show menu on top
						y = p1.y - gap - ds1.height;
					} else { // show on bottom
						y = p1.y;
					}
					Point p2 = new Point(x, y);
					// show takes coordinates relative to the invoker, so the screen point is
					// converted back into mainButton's space.
					SwingUtilities.convertPointFromScreen(p2, mainButton);
					// show
					pm.show(mainButton, p2.x, p2.y);
				}
			}
			public void mouseReleased(MouseEvent e) {
				// Do nothing
			}
			public void mouseEntered(MouseEvent e) {
				DropDownButton.this.onMouseEntered(e);
			}
			public void mouseExited(MouseEvent e) {
				DropDownButton.this.onMouseExited();
			}
		});
		arrowButton.setPreferredSize(new Dimension(
			arrowIcon.getIconWidth() + 6,
			arrowIcon.getIconHeight() + 4));
		return arrowButton;
	}

	/**
	 * Both buttons share this handler, so moving from one button to the other sets hovered false
	 * and then true again.
	 */
	private void onMouseEntered(MouseEvent ev) {
		armed = (!pressed
			&& (ev.getModifiers() & InputEvent.BUTTON1_MASK) > 0);
		hovered = true;
		mainButton.repaint();
		arrowButton.repaint();
	}


	private void onMouseExited() {
		hovered = false;
		mainButton.repaint();
		arrowButton.repaint();
	}

	private void onMousePressed() {
		pressed = true;
		mainButton.repaint();
		arrowButton.repaint();
	}

	private void onMouseReleased(MouseEvent ev) {
		if (SwingUtilities.isLeftMouseButton(ev)) {
			pressed = false;
			mainButton.repaint();
			arrowButton.repaint();
			// The action fires only if the pointer is still over a button, so dragging off before
			// releasing cancels it. The listeners are copied into an array first, so changes to
			// the list during dispatch do not affect this round.
			if (isEnabled() && hovered && listeners != null) {
				int cnt = listeners.size();
				if (cnt > 0) {
					ActionEvent ev1 = new ActionEvent(this, 0, "ActionCommand");
					ActionListener[] l = new ActionListener[cnt];
					listeners.toArray(l);
					for (int i = 0; i < cnt; i++) {
						l[i].actionPerformed(ev1);
					}
				}
			}
		}
	}

	
	/**
	 * Open draws gray top and left lines, the left one with a 1.5 stroke, and white right and
	 * bottom lines; hovered and not pressed draws the raised colours, and pressed and hovered the
	 * sunken ones. Any other state, or a disabled panel, draws no border.
	 */
	private void paintArrowBorder(Graphics g) {
		if (isEnabled()) {
			int w, h;
			Point p0, p1, p2, p3;
			if (menuOpen) { // menu is opened
				w = arrowButton.getWidth();
				h = arrowButton.getHeight();
				
				p0 = new Point(0, 0);
				p1 = new Point(w - 1, 0);
				p2 = new Point(0, h - 1);
				p3 = new Point(w - 1, h - 1);

				g.setColor(Color.gray);
				g.drawLine(p0.x, p0.y, p1.x, p1.y);
				
				Graphics2D g2 = (Graphics2D)g;
				Line2D line = new Line2D.Double();
				line.setLine(p0, p2);
				g2.setStroke(new BasicStroke(1.5f));
				g2.draw(line);
				
				g.setColor(Color.white);
				g.drawLine(p1.x, p1.y, p3.x, p3.y);
				g.drawLine(p2.x, p2.y, p3.x, p3.y);
			} else if (hovered && !pressed) {
				w = arrowButton.getWidth();
				h = arrowButton.getHeight();
				p0 = new Point(0, 0);
				p1 = new Point(w - 1, 0);
				p2 = new Point(0, h - 1);
				p3 = new Point(w - 1, h - 1);

				g.setColor(Color.white);
				g.drawLine(p0.x, p0.y, p1.x, p1.y);
				g.drawLine(p0.x, p0.y, p2.x, p2.y);
				g.setColor(Color.gray);
				g.drawLine(p1.x, p1.y, p3.x, p3.y);
				g.drawLine(p2.x, p2.y, p3.x, p3.y);
			} else if (pressed && hovered) {
				w = arrowButton.getWidth();
				h = arrowButton.getHeight();
				p0 = new Point(0, 0);
				p1 = new Point(w - 1, 0);
				p2 = new Point(0, h - 1);
				p3 = new Point(w - 1, h - 1);

				g.setColor(Color.gray);
				g.drawLine(p0.x, p0.y, p1.x, p1.y);
				g.drawLine(p0.x, p0.y, p2.x, p2.y);
				g.setColor(Color.white);
				g.drawLine(p1.x, p1.y, p3.x, p3.y);
				g.drawLine(p2.x, p2.y, p3.x, p3.y);
			}
		}
	}

	private void paintMainBorder(Graphics g) {
		if (isEnabled()) {
			int w, h;
			Point p0, p1, p2, p3;
			// An open menu keeps the main button raised even when the pointer has left it.
			if ((hovered && !pressed) || menuOpen) {

				w = mainButton.getWidth();
				h = mainButton.getHeight();
				p0 = new Point(0, 0);
				p1 = new Point(w - 1, 0);
				p2 = new Point(0, h - 1);
				p3 = new Point(w - 1, h - 1);

				g.setColor(Color.white);
				g.drawLine(p0.x, p0.y, p1.x, p1.y);
				g.drawLine(p0.x, p0.y, p2.x, p2.y);
				g.setColor(Color.gray);
				g.drawLine(p1.x, p1.y, p3.x, p3.y);
				g.drawLine(p2.x, p2.y, p3.x, p3.y);
			} else if (pressed && hovered) {
				w = mainButton.getWidth();
				h = mainButton.getHeight();
				p0 = new Point(0, 0);
				p1 = new Point(w - 1, 0);
				p2 = new Point(0, h - 1);
				p3 = new Point(w - 1, h - 1);

				g.setColor(Color.gray);
				g.drawLine(p0.x, p0.y, p1.x, p1.y);
				g.drawLine(p0.x, p0.y, p2.x, p2.y);
				g.setColor(Color.white);
				g.drawLine(p1.x, p1.y, p3.x, p3.y);
				g.drawLine(p2.x, p2.y, p3.x, p3.y);
			}
		}
	}
	/*------------------------------------------------*
	 *				delegate
	 *------------------------------------------------*/
	public void setText(String text) {
		mainButton.setText(text);
	}

	public String getText() {
		return mainButton.getText();
	}

	public Icon getIcon() {
		return mainButton.getIcon();
	}

	/**
	 * A non-null icon sets the preferred size to the icon plus 4 pixels each way, so a 16x16 icon
	 * gives 20x20.
	 */
	public void setIcon(Icon icon) {
		mainButton.setIcon(icon);
		if (icon != null) {
			setPreferredSize(new Dimension(
				icon.getIconWidth() + 4,
				icon.getIconHeight() + 4));
		}
	}

	/**
	 * Enabled state is held on the two child buttons, and isEnabled is true only when both are
	 * enabled.
	 */
	public void setEnabled(boolean b) {
		mainButton.setEnabled(b);
		arrowButton.setEnabled(b);
	}

	public boolean isEnabled() {
		return mainButton.isEnabled() && arrowButton.isEnabled();
	}


	/**
	 * The button paints normally and then draws the custom border on top of it.
	 */
	public JButton createButton() {
		return new JButton() {
			public String getToolTipText(MouseEvent ev) {
				return DropDownButton.this.getToolTipText();
			}


			public void paint(Graphics g) {
				super.paint(g);
				DropDownButton.this.paintMainBorder(g);
			}
		};
	}
	
	public JButton createArrowButton(ImageIcon icon) {
		return new JButton(icon) {
			public void paint(Graphics g) {
				super.paint(g);
				DropDownButton.this.paintArrowBorder(g);
			}
			public String getToolTipText(MouseEvent ev) {
				return DropDownButton.this.getToolTipText();
			}
		};
	}

	/**
	 * An empty hook that runs when the arrow's menu is about to become visible.
	 */
	public void onMenuShown() {
	}

	/**
	 * An empty hook that runs when the arrow's menu is about to become invisible.
	 */
	public void onMenuHidden() {
	}

	public void click() {
		// Presses and releases the arrow button through its button model.
		arrowButton.doClick();
	}
}
