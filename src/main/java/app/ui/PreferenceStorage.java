/*
 * Stores a product context's name and settings name in Properties under the four key names given
 * at construction. getEdition reads back only the value under the path key.
 */
package app.ui;

import java.util.Properties;

public class PreferenceStorage implements PropertyCodec
{
	private final String NAME_KEY, PATH_KEY;
	private final String DEFAULT_KEY, DEFAULT_PATH_KEY;

	public PreferenceStorage(String name, String location, String defName, String defLocation)
	{
		NAME_KEY = name;
		PATH_KEY = location;
		DEFAULT_KEY = defName;
		DEFAULT_PATH_KEY = defLocation;
	}

	public String getEdition(ProductContext context, Properties props)
	{
		return props.getProperty(PATH_KEY);
	}

	/**
	 * The default pair is written only when no default name exists yet or when it already names
	 * this context, so another context's default is kept.
	 */
	public void putEdition(ProductContext context, Properties props)
	{
		props.put(NAME_KEY, context.getName());
		props.put(PATH_KEY, context.getSettings().getName());

		if (props.getProperty(DEFAULT_KEY) == null || context.getName().equals(props.getProperty(DEFAULT_KEY)))
		{
			props.put(DEFAULT_KEY, context.getName());
			props.put(DEFAULT_PATH_KEY, context.getSettings().getName());
		}
	}

	/**
	 * Clears only the name and path keys and leaves the default pair in place.
	 */
	public void removeEdition(ProductContext context, Properties props)
	{
		props.remove(NAME_KEY);
		props.remove(PATH_KEY);
	}
}
