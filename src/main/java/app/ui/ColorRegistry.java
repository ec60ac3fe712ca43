/*
 * Holds a fixed table of the standard AWT colors in alphabetical order, each paired with a display
 * name, and maps a Color back to its entry.
 */
package app.ui;

import java.awt.Color;

public class ColorRegistry
{

  /**
   * WHITE is assigned inside the initializer, so it is the same instance stored in COLORS.
   */
  public static final NamedColor COLORS[] =
  {
    new NamedColor( "Black", Color.black ),
    new NamedColor( "Blue", Color.blue ),
    new NamedColor( "Cyan", Color.cyan ),
    new NamedColor( "Dark gray", Color.darkGray ),
    new NamedColor( "Gray", Color.gray ),
    new NamedColor( "Green", Color.green ),
    new NamedColor( "Light gray", Color.lightGray ),
    new NamedColor( "Magenta", Color.magenta ),
    new NamedColor( "Orange", Color.orange ),
    new NamedColor( "Pink", Color.pink ),
    new NamedColor( "Red", Color.red ),
    WHITE = new NamedColor( "White", Color.white ),
    new NamedColor( "Yellow", Color.yellow )
  };

  public static final NamedColor WHITE;


  /**
   * Returns the first entry whose color equals the argument; null input or an unlisted color
   * yields null.
   */
  public static NamedColor findColorOption(
    Color color )
  {
    NamedColor ret;
    int len, n;

    ret = null;
    if( color != null )
    {
      len = COLORS.length;
      for( n = 0;
           ret == null
           && n < len;
           n++ )
      {
        if( color.equals(
            COLORS[n].getColor() ) )
        {
          ret = COLORS[n];
        }
      }
    }
    
    return ret;
  }


}
