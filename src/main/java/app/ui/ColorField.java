package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import userlanguage.LanguageController;

/**
 * A panel showing a color supplied by a {@link StrokeStyle}, with a swatch,
 * a text description and a button for changing it.
 * 
 */
public class ColorField extends JPanel {
	private JLabel colorSwatchLabel;
	private JLabel colorTextLabel;
	
	private StyleFilter colorModel;
	
	private StrokeStyle colorSource;
	
	

	
        public void setEnabled (boolean enabled) 
        {
	   	super.setEnabled (enabled);
	   	
	    	// go through and disable all components
	    	setChildrenEnabled (enabled, this);
	}
	    
	
	private void setChildrenEnabled (final boolean enabled, final Container parent) 
	{
	      for (int i = parent.getComponentCount () - 1 ; i >=0 ; i--) 
	      {
	       	Component component = parent.getComponent (i);		   
	       	component.setEnabled (enabled);
	       	if (component instanceof Container) 
		{
				setChildrenEnabled (enabled, (Container) component);
	       	}
	      }
	}
	

	/**
	 * @param colorModel
	 *            consulted when the user asks to change the color; a true
	 *            result refreshes the display
	 * 
	 * @param colorSource
	 *            the object which supplies the displayed color
	 */
	public ColorField(StyleFilter colorModel, StrokeStyle colorSource) {
		this(colorModel, colorSource, true);
	}
	

	/**
	 * @param colorModel
	 *            consulted when the user asks to change the color; a true
	 *            result refreshes the display
	 * 
	 * @param colorSource
	 *            the object which supplies the displayed color
	 * @param drawBorder
	 *            if there should be an etched border
	 */
	public ColorField(StyleFilter colorModel, StrokeStyle colorSource, boolean drawBorder) {
		this.colorModel = colorModel;
		this.colorSource = colorSource;
		
		this.setLayout(new BorderLayout());
		this.setOpaque(false);
		
		// now set up the control itself
		this.colorSwatchLabel = new JLabel() {
			public void paint(Graphics g) {
				super.paint(g);
				ColorField.paintSwatch(ColorField.this, g);
			}
		};
		
		MouseAdapter colorPickerOpener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				ColorField.openColorChooser(ColorField.this);
			}
		};
		colorSwatchLabel.addMouseListener(colorPickerOpener);
		
		this.colorTextLabel = new JLabel((String) null, JLabel.LEFT);
		colorTextLabel.addMouseListener(colorPickerOpener);
		
		JButton chooserButton = new JButton("...");
		chooserButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ColorField.openColorChooser(ColorField.this);
			}
		});
		chooserButton.setPreferredSize(new Dimension(20, 20));
		colorSwatchLabel.setPreferredSize(new Dimension(25, 20));
		
		this.add("West", colorSwatchLabel);
		this.add("Center", colorTextLabel);
		this.add("East", chooserButton);
		
		if (drawBorder)
			this.setBorder(BorderFactory.createEtchedBorder());
	}
	
	
	private void refreshFromSource() {
		if (colorModel.accepts(colorSource)) {
			updateDisplay();
		}
	}
	
	
	public void updateDisplay() {
		Color color = colorSource.getColor();
		colorTextLabel.setText(ColorChooserPanel.describeColor(color));
		this.setToolTipText(describeColor(color));
		colorSwatchLabel.repaint();
	}
	

	/**
	 * Generates a description of a particular color for use in the tooltip.
	 */
	private String describeColor(Color color) {
		NamedColor ce = null;
		StringBuffer result = new StringBuffer();
		
		ce = ColorRegistry.findColorOption(color);
		
		if (ce != null) {
			result.append(LanguageController.instance().getString(ce.getName()));
			result.append(" (");
		}
		
		result.append(color.getRed());
		result.append(", ");
		result.append(color.getGreen());
		result.append(", ");
		result.append(color.getBlue());
		
		if (ce != null) {
			result.append(")");
		}
		
		return result.toString();
	}

	private void paintSwatch(Graphics g) {
		int height = colorSwatchLabel.getHeight();
		Rectangle swatchRect = new Rectangle(2, 2, 17, height - 4);
		Color color = colorSource.getColor();
		Graphics2D graphics = (Graphics2D) g;
		
		graphics.setPaint(color);
		graphics.fill(swatchRect);
		graphics.setPaint(Color.black);
		graphics.draw(swatchRect);
	}
	

	public JLabel getColorTextLabel() {
		return colorTextLabel;
	}
	
	public static void paintSwatch(ColorField colorField, Graphics g) {
		colorField.paintSwatch(g);
	}
	

	public static void openColorChooser(ColorField colorField) {
		colorField.refreshFromSource();
	}
	

}
