package app.ui;

import java.awt.Color;

/**
 * The 48 fixed colors of the swatch grid in ColorPalette: six rows of eight, light tints first and
 * black to white last. The custom slots follow them in the grid.
 */
public class DefaultPalette
{
	public static final Color[] COLORS =
	{
		new Color(0xFF8080), new Color(0xFFFF80), new Color(0x80FF80), new Color(0x00FF80),
		new Color(0x80FFFF), new Color(0x0080FF), new Color(0xFF80C0), new Color(0xFF80FF),

		new Color(0xFF0000), new Color(0xFFFF00), new Color(0x80FF00), new Color(0x00FF40),
		new Color(0x00FFFF), new Color(0x0080C0), new Color(0x8080C0), new Color(0xFF00FF),

		new Color(0x804040), new Color(0xFF8040), new Color(0x00FF00), new Color(0x008080),
		new Color(0x004080), new Color(0x8080FF), new Color(0x800040), new Color(0xFF0080),

		new Color(0x800000), new Color(0xFF8000), new Color(0x008000), new Color(0x008040),
		new Color(0x0000FF), new Color(0x0000A0), new Color(0x800080), new Color(0x8000FF),

		new Color(0x400000), new Color(0x804000), new Color(0x004000), new Color(0x004040),
		new Color(0x000080), new Color(0x000040), new Color(0x400040), new Color(0x400080),

		new Color(0x000000), new Color(0x808000), new Color(0x808040), new Color(0x808080),
		new Color(0x408080), new Color(0xC0C0C0), new Color(0x400040), new Color(0xFFFFFF)
	};
}
