package app.ui;

import java.awt.Color;

import javax.swing.Icon;

/**
 * Describes a named style with its icon and colors.
 * 
 */
public interface Style {
	
	public String getName();
	
	public String getTitle();
	
	public String getDescription();
	
	public Icon getIcon();
	
	public Color getBackground();
	
	public Color getForeground();
	
	public Color getBorderColor();
	
}
