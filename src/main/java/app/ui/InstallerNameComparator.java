/*
 * Orders items by name ignoring case, with null names sorting before any non-null name.
 */
package app.ui;

import java.util.Comparator;

public class InstallerNameComparator implements Comparator
{
	public int compare(Object obj0, Object obj1)
	{
		String name0 = ((ItemInfo)obj0).getName();
		String name1 = ((ItemInfo)obj1).getName();
		int result = 0;
		
		// Two null names compare as equal.
		if (name0 == null)
		{
			if (name1 != null)
				result = -1;
		}
		else if (name1 == null)
			result = 1;
		else
			result = name0.compareToIgnoreCase(name1);
		
		return result;
	}
}
