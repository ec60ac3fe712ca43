/*
 * Wraps an object array so it can act as a map or set key, with equality and hash following the
 * elements; the index is carried alongside and affects neither.
 */
package app.ui;

import java.util.Arrays;

public class ArrayWrapper {
	private Object values[];
	private int index;
	
	public ArrayWrapper(Object array[])
	{
		values = array;
	}
	
	public boolean equals(Object o)
	{
		boolean result = false;
		
		if (o instanceof ArrayWrapper)
		{
			ArrayWrapper other = (ArrayWrapper)o;
			int i = 0;
			
			// Two null arrays are equal and a null on one side only is not; otherwise the lengths
			// must match before slots are compared.
			if (other.values == null)
				result = values == null;
			else if (values == null)
				result = false;
			else if (other.values.length == values.length)
			{
				for (int n=0; n<values.length; n++)
				{
					// A null element matches only a null in the same slot.
					if (values[n] == null ? other.values[n] == null : values[n].equals(other.values[n]))
						i ++;
					else
						break;
				}
				
				// i counts the leading run of matching slots, so {a,b} against {a,c} stops at 1
				// and is unequal.
				if (i == values.length)
					result = true;
			}
		}
		
		return result;
	}
	
	public int hashCode()
	{
		return Arrays.hashCode(values);
	}
	
	public void setIndex(int index)
	{	
		this.index = index;
	}
	
	public int getIndex()
	{
		return index;
	}
}
