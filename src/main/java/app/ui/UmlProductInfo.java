package app.ui;

import java.awt.Color;

/**
 * Fixed product entry with title, version, description, icon and two accent colours on a white
 * background.
 */
public class UmlProductInfo extends AbstractLabeledItem
  {
    public UmlProductInfo()
      {
        super("Example Modeler for UML", "7.1",
                "Example Modeler is a UML CASE tool supporting full software development life-cycle. Example Modeler features the latest UML notations, report writer, round-trip engineering, integration with all leading Java IDEs and much more.",
                ResourceLoader.getDefault()
	      .loadResourceIcon("icon/VPUML32.png"),
                new Color(205, 52, 52), new Color(235, 83, 84));
      }

    public Color getBackground()
      {
        // White is always returned, whatever background has been set.
        return Color.WHITE;
      }
  }
