/*
 * A Swing color picker made of a swatch grid, a Custom button and a preview box. The grid holds
 * the default palette colors followed by 16 custom slots seeded from the theme model. Presses and
 * drags select a swatch; with selection tracking on, hovering selects too. A left release reports
 * the selected color, or white when the swatch has none, to the registered GradientColorListeners,
 * and so does a double click. Selecting a different swatch repaints the outline drawn in paint,
 * recolors the preview and sends setGradient with the old and new colors. A color picked in the
 * chooser dialog is pushed into the custom slots and stored in the model.
 */
package app.ui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import userlanguage.LanguageController;

public class ColorPalette extends JPanel
{
	private JButton customButton;					// Custom color button
	private JLabel previewLabel;					// Label to serve as color preview
	
	private ThemeContext model;
	private boolean trackSelection;					// Indicates if component tracks mouse hover
	/**
	 * Parent for the color chooser dialog; when it is null, the palette's root window is used.
	 */
	private Component owner;
	
	private JPanel swatchPanel;						// Panel to hold color swatches
	private ColorSwatch swatches[];					// The color swatches
	private ColorSwatch selected;					// The currently selected swatch
	
	/**
	 * A press selects the swatch and a double click sends setSelectionColor. Every left release
	 * sends setStartColor, and also setSelectionColor when tracking is on.
	 */
	private MouseListener clickListener	=
		new MouseAdapter()
	{
		public void mousePressed(MouseEvent e)
		{
			if (SwingUtilities.isLeftMouseButton(e))
				selectFor(ColorPalette.this, (ColorSwatch)e.getComponent());
		}
		
		public void mouseClicked(MouseEvent e)
		{
			if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() > 1)
			{
				Color c = getSelectedSwatch(ColorPalette.this) == null ? null :
					getSelectedSwatch(ColorPalette.this).getColor();
				
				if (c == null)
				{
					NamedColor def = ColorRegistry.WHITE;
					resetPreview(ColorPalette.this, def.getColor());
				}
				else
					resetPreview(ColorPalette.this, c);
			}
		}
		
		public void mouseReleased(MouseEvent e)
		{
			if (SwingUtilities.isLeftMouseButton(e))
			{
				// Use the color associated with the swatch, or the default color if none.
				Color c = getSelectedSwatch(ColorPalette.this) == null ? null : getSelectedSwatch(ColorPalette.this).getColor();
				
				if (c == null)
				{
					NamedColor def = ColorRegistry.WHITE;
					notifyColor(ColorPalette.this, def.getColor());
					
					if (isTrackSelection())
						resetPreview(ColorPalette.this, def.getColor());
				}
				else
				{
					notifyColor(ColorPalette.this, c);
					
					if (isTrackSelection())
						resetPreview(ColorPalette.this, c);
				}
			}
		}
	};
	
	private MouseMotionListener motionListener = new MouseMotionAdapter()
	{
		public void mouseDragged(MouseEvent e)
		{
			dragFor(ColorPalette.this, e);
		}
		
		public void mouseMoved(MouseEvent e)
		{
			hoverFor(ColorPalette.this, e);
		}
	};
	
	/**
	 * Holds GradientColorListener entries; Vector's add, remove and toArray are synchronized.
	 */
	private Vector listeners = new Vector();
	
	public ColorPalette(ThemeContext model)
	{
		this.model = model;
		// The swatches must exist before buildLayout, because createGrid adds them to the grid.
		createSwatches();
		buildLayout();
	}
	
	public void setTrackSelection(boolean track)
	{
		this.trackSelection = track;
	}
	
	public boolean isTrackSelection()
	{
		return trackSelection;
	}
	
	private void buildLayout()
	{
		setLayout(new BorderLayout());
		add("North", buildNorthPanel());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}
	
	public void selectColor(Color c)
	{
		selectByColor(c);
	}
	
	/**
	 * Returns false for null or for a color that no swatch holds. Reselecting the swatch that is
	 * already selected still returns true but sends no notification.
	 */
	public boolean selectByColor(Color c)
	{
		boolean result = false;
		
		if (c != null)
		{
			ColorSwatch swatch = findSwatch(c);
			
			if (swatch != null)
			{
				select(swatch);
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Linear scan returning the first swatch whose color equals c; because c.equals is used, a
	 * swatch with a null color never matches.
	 */
	private ColorSwatch findSwatch(Color c)
	{
		ColorSwatch swatch = null;
		
		if (c != null)
		{
			int n = swatches.length;
			
			for (int i=0; swatch == null && i<n; i++)
			{
				ColorSwatch s = swatches[i];
				
				if (c.equals(s.getColor()))
					swatch = s;
			}
		}
		
		return swatch;
	}
	
	private Component buildNorthPanel()
	{
		JPanel northPanel = new JPanel();
		northPanel.setLayout(new BorderLayout());
		northPanel.add("North", buildTopRow());
		northPanel.add("West", createGrid());
		return northPanel;
	}
	
	private Component buildTopRow()
	{
		JPanel topRow = new JPanel();
		topRow.setLayout(new BorderLayout());
		topRow.add("West", buildButtons());
		topRow.setPreferredSize(new Dimension(10, 30));
		return topRow;
	}
	
	private Component buildButtons()
	{
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		buttonPanel.add(createCustomButton());
		buttonPanel.add(createPreview());
		return buttonPanel;
	}
	
	private Component createCustomButton()
	{
		// The label is the localized Custom text followed by an ellipsis; the height is fixed at
		// 20 and the natural width is kept.
		customButton = new JButton(new StringBuffer(LanguageController.instance().getString("Custom")).append("...").toString());
		customButton.setPreferredSize(new Dimension(customButton.getPreferredSize().width, 20));
		
		customButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				runCustomColor(ColorPalette.this);
			}
		});
		
		return customButton;
	}
	
	private void chooseCustomColor()
	{
		// The dialog starts from the selected color, or white. A null result from the dialog
		// changes nothing; otherwise the start and end colors are sent on top of the setGradient
		// fired by the forced selection.
		Color initialColor = selected != null ? selected.getColor() : Color.white;
		
		Color customColor = Dialogs.showColorChooser(owner != null ? owner :
			SwingUtilities.getRoot(ColorPalette.this), "Select Custom Color", initialColor);
		
		if (customColor != null)
		{
			shiftSwatches(customColor);
			Color c = selected == null ? null : selected.getColor();
			
			if (c == null)
			{
				NamedColor def = ColorRegistry.WHITE;
				notifyColorChanged(def.getColor());
				notifyPreviewChanged(def.getColor());
			}
			else
			{
				notifyColorChanged(c);
				notifyPreviewChanged(c);
			}
		}
	}
	
	/**
	 * Index 48 is treated as the first custom slot. Each color from 48 up to the second-to-last
	 * slot moves up one place, the last slot's color drops out, and the new color lands at 48.
	 * With 64 swatches, 62 is copied to 63 first, then 61 to 62, and so on down to 48, so no color
	 * is overwritten before it is copied.
	 */
	private void shiftSwatches(Color customColor)
	{
		// Move colors
		for (int i=swatches.length-2; i >= 48; i --)
		{
			Color color = swatches[i].getColor();
			swatches[i + 1].setColor(color);
		}
		
		// Set custom color
		swatches[48].setColor(customColor);
		
		// Select current custom color
		selectSwatch(swatches[48], true);
		
		model.setColor(customColor);
	}
	
	private Component createPreview()
	{
		previewLabel = new JLabel()
		{
			// Every background change also sets the tooltip to the RGB values, for example "255,
			// 255, 255" for white; the shown callers pass non-null colors.
			public void setBackground(Color c)
			{
				super.setBackground(c);
				StringBuffer info = new StringBuffer();
				info.append(c.getRed());
				info.append(", ");
				info.append(c.getGreen());
				info.append(", ");
				info.append(c.getBlue());
				setToolTipText(info.toString());
			}
		};
		
		previewLabel.setBackground(Color.white);
		
		previewLabel.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent event)
			{
				// A double click on the preview opens the custom color chooser.
				if (SwingUtilities.isLeftMouseButton(event) && event.getClickCount() > 1)
					runCustomColor(ColorPalette.this);
			}
		});
		
		previewLabel.setOpaque(true);
		previewLabel.setBorder(BorderFactory.createLineBorder(Color.black));
		previewLabel.setPreferredSize(new Dimension(40, 20));
		
		return SwingUtils2.wrapWithPadding(previewLabel, 0, 6, 0, 0);
	}
	
	private Component createGrid()
	{
		swatchPanel = new JPanel();
		// With the row count fixed at 8, GridLayout derives the number of columns from how many
		// swatches are added; gaps are 4 pixels.
		swatchPanel.setLayout(new GridLayout(8, 8, 4, 4));
		int n = swatches.length;
		
		for (int i=0; i<n; i++)
			swatchPanel.add(swatches[i]);
		
		return swatchPanel;
	}
	
	private void createSwatches()
	{
		int n = DefaultPalette.COLORS.length;
		// Sixteen custom slots follow the defaults. Model colors fill them in order, colors beyond
		// the sixteenth are ignored, and a missing color leaves the slot as created.
		swatches = new ColorSwatch[n+16];
		
		for (int i=0; i<n; i++)
		{
			ColorSwatch swatch = new ColorSwatch(DefaultPalette.COLORS[i]);
			swatches[i] = swatch;
			swatch.addMouseListener(clickListener);
			swatch.addMouseMotionListener(motionListener);
		}
		
		Color colors2[] = model.getColors();
		
		for (int i=0; i<16; i++)
		{
			ColorSwatch swatch = new ColorSwatch();
			swatches[n+i] = swatch;
			swatch.addMouseListener(clickListener);
			swatch.addMouseMotionListener(motionListener);
			
			try
			{
				if (colors2 != null && colors2.length > i)
					swatch.setColor(colors2[i]);
			}
			catch(Throwable _t)
			{
				// A failure on one slot is logged and the loop moves on to the next slot.
				ErrorLog.warning(_t);				
			}
		}
	}
	
	private void select(ColorSwatch swatch)
	{
		selectSwatch(swatch, false);
	}
	
	private void selectSwatch(ColorSwatch swatch, boolean force)
	{
		// force reruns the update and the notification even when the same swatch is selected
		// again.
		if (selected != swatch || force)
		{
			Color oldColor = selected == null ? null : selected.getColor();
			selected = swatch;
			repaint();
			
			// The preview falls back to white for a null selection or color, but listeners receive
			// the real color, which may be null.
			Color newColor = selected == null ? Color.white : selected.getColor();
			previewLabel.setBackground(newColor == null ? Color.white : newColor);
			newColor = selected == null ? null : selected.getColor();
			
			boolean changed = false;
			
			// Null-safe comparison: null to null is no change, while null to red is a change.
			if (oldColor == null)
				changed = newColor != null;
			else
				changed = !oldColor.equals(newColor);
			
			if (changed || force)
				this.notifyChange(oldColor, newColor);
		}
	}
	
	public void paint(Graphics g)
	{
		super.paint(g);
		
		// The outline is drawn after the children so it sits on top. For a 20x20 swatch at
		// (10,10), a solid 22x22 rectangle is drawn at (9,9) and a dotted 26x26 one at (7,7).
		if (selected != null)
		{
			Point location = selected.getLocation();
			Point converted = SwingUtilities.convertPoint(selected.getParent(), location, this);
			int originX = converted.x - 3;
			int originY = converted.y - 3;
			int widthIn = selected.getWidth() + 6;
			int heightIn = selected.getHeight() + 6;
			
			g.setColor(Color.black);
			g.drawRect(originX + 2, originY + 2, widthIn - 4, heightIn - 4);
			
			Graphics2D g2D = (Graphics2D)g;
			// The dash pattern is one pixel on and one pixel off.
			g2D.setStroke(new BasicStroke(1.0F, 0, BasicStroke.JOIN_BEVEL, 0.0F, new float[] { 1.0F, 1.0F }, 2.0F));
			Rectangle2D focus = new Rectangle2D.Double(originX, originY, widthIn, heightIn);
			g2D.draw(focus);
		}
	}
	
	private void handleDrag(MouseEvent e)
	{
		if (SwingUtilities.isLeftMouseButton(e))
		{
			Point point = e.getPoint();
			// Event points are in the swatch's own coordinates, so they are converted to the grid
			// panel before the child under the pointer is found; a point on a gap between swatches
			// finds no swatch and leaves the selection as it is.
			point = SwingUtilities.convertPoint(e.getComponent(), point, swatchPanel);
			Component child = swatchPanel.getComponentAt(point);
			
			if (child != null && child instanceof ColorSwatch)
				ColorPalette.this.select((ColorSwatch)child);
		}
	}
	
	private void handleHover(MouseEvent e)
	{
		// Hovering changes the selection only when tracking is on.
		if (!isTrackSelection())
			return;
		
		Point point = e.getPoint();
		point = SwingUtilities.convertPoint(e.getComponent(), point, swatchPanel);
		Component child = swatchPanel.getComponentAt(point);
		
		if (child != null && child instanceof ColorSwatch)
			select((ColorSwatch)child);
	}
	
	public void clearHighlight()
	{
	}
	
	
	public Color getSelectedColor()
	{
		return selected == null ? null : selected.getColor();
	}
	
	/**
	 * Adds a listener for this palette
	 */
	public void addListener(GradientColorListener listener)
	{
		// Null listeners and listeners already registered are ignored.
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}
	
	/**
	 * Removes a listener from this palette
	 */
	public void removeListener(GradientColorListener listener)
	{
		listeners.remove(listener);
	}
	
	/**
	 * Notifies all listeners that the color has changed
	 */
	private void notifyColorChanged(Color color)
	{
		// Each notifier copies the listeners to an array first, so a listener that removes itself
		// during the call does not disturb the loop.
		int n = listeners.size();
		
		if (n > 0)
		{
			GradientColorListener list[] = new GradientColorListener[n];
			listeners.toArray(list);
			
			for (int i=0; i<n; i++)
				list[i].setStartColor(color);
		}
	}
	
	/**
	 * Notifies all listeners that the preview color has changed
	 */
	private void notifyPreviewChanged(Color color)
	{
		int n = listeners.size();
		
		if (n > 0)
		{
			GradientColorListener list[] = new GradientColorListener[n];
			listeners.toArray(list);
			
			for (int i=0; i<n; i++)
				list[i].setEndColor(color);
		}
	}
	
	private void notifyReset(Color color)
	{
		int n = listeners.size();
		
		if (n > 0)
		{
			GradientColorListener list[] = new GradientColorListener[n];
			listeners.toArray(list);
			
			for (int i=0; i<n; i++)
				list[i].setSelectionColor(color);
		}
	}
	
	private int indexOf(ColorSwatch sw)
	{
		// Identity search that returns -1 when the swatch is not in the palette.
		int idx = -1;
		int n = swatches.length;
		
		for (int i=0; idx == -1 && i<n; i++)
		{
			if (swatches[i] == sw) idx = i;
		}
		
		return idx;
	}
	
	private void notifyChange(Color oldColor, Color newColor)
	{
		int n = listeners.size();
		
		if (n > 0)
		{
			GradientColorListener list[] = new GradientColorListener[n];
			listeners.toArray(list);
			
			for (int i=0; i<n; i++)
				list[i].setGradient(oldColor, newColor);
		}
	}
	
	/**
	 * @param owner the owner to set
	 */
	public void setOwner(Component owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Static forwarders give the anonymous listeners access to private methods and the current
	 * selection.
	 */
	public static void runCustomColor(ColorPalette instance)
	{
		instance.chooseCustomColor();
	}
	
	public static void selectFor(ColorPalette instance, ColorSwatch swatch)
	{
		instance.select(swatch);
	}
	
	public static ColorSwatch getSelectedSwatch(ColorPalette instance)
	{
		return instance.selected;
	}
	
	public static void resetPreview(ColorPalette instance, Color c)
	{
		instance.notifyReset(c);
	}
	
	public static void notifyColor(ColorPalette instance, Color c)
	{
		instance.notifyColorChanged(c);
	}
	
	public static void dragFor(ColorPalette instance, MouseEvent e)
	{
		instance.handleDrag(e);
	}
	
	public static void hoverFor(ColorPalette instance, MouseEvent e)
	{
		instance.handleHover(e);
	}
}
