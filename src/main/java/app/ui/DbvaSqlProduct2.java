/*
 * Describes DB-VA SQL as a labeled item. The name, version string, feature description, icon and
 * two colors all go to the AbstractLabeledItem constructor, and only the background is overridden.
 */
package app.ui;

import java.awt.Color;

public class DbvaSqlProduct2 extends AbstractLabeledItem {

	public DbvaSqlProduct2() {
		// The description is a single string whose feature lines are separated by newline
		// characters.
		super("DB-VA SQL", "1.0",
				"DB-VA SQL is a full featured SQL development environment for most of the popular " +
						"databases in the market. DB-VA SQL enhances productivity by providing a set of " +
						"useful features for database development. DB-VA SQL offers the following benefits:\n" +
						"- Browse database schema in tree\n" +
						"- Multiple databases configuration for single project\n" +
						"- Syntax highlight editor and result set display table\n" +
						"- Generate Java program based on DB-VA persistence layer (Object-Oriented)\n" +
						"- Generate C#, VB.NET, C++.NET program based on DB-VA persistence layer (Object-Oriented)\n" +
						"- Generate insert, update, delete query SQL statements\n" +
						"- Generate insert, update, delete query Java program (segment)\n" +
						"- Generate insert, update, delete query C#, VB.NET, C++.NET program (segment)",
				ResourceLoader.getDefault().loadResourceIcon("icon/DBVASQL.png"),
				new Color(195,106,31),
				new Color(233,171,51));
	}

	/**
	 * Returns white whatever the two colors given to the constructor are.
	 */
	public Color getBackground() {
		return Color.white;
	}
}
