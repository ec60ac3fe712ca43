package app.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
* Holds the attribute names and values of a DomElement.  Can also
* look up keys by value and check for contained keys and values.
*/
public class PropertyMap {




	/** Attribute names mapped to their values */
	private final java.util.HashMap entries = new java.util.HashMap();


	/** 
	* Enumerates all of the attributes of the dom element associating
	* the attribute name with its attribute value.  Optional filter
	* per keyPrefix to only read the attributes that start with
	* certain letters.
	*/
	public PropertyMap(DomElement element, String keyPrefix)
	{
		if (keyPrefix == null)
			keyPrefix = "";
	
		for(Iterator i = element.attributeIterator(); i.hasNext(); ) {
			AttributeValue attributeValue = (AttributeValue)i.next();
			
			String key = attributeValue.getName3();
			if (key.startsWith(keyPrefix)) {
				put(key, attributeValue.getValue2());
			}
		}
	}
	
	
	/** 
	* Adds the key and corresponding value.
	*/
	private void put(String key, String value)
	{
		entries.put(key, value);
	}


	/**
	* Returns the number of entries in this collection.
	*/
	public int size()
	{
		return entries.size();
	}
	
	
	/**
	* Returns true if there are no entries in the collection
	*/
	public boolean isEmpty()
	{
		return entries.isEmpty();
	}
	
	
	/**
	* Returns the value that corresponds with the key
	*/
	public String get(String key)
	{
		// Returns null both for a missing key and for a key stored with a null value.
		return (String)entries.get(key);
	}
	
	
	/**
	* Returns the key for the matching value or null if the value is not matched
	*/
	public String findKey(String value)
	{
		// Returns the first matching key in HashMap iteration order, which is unspecified, so when
		// several keys share a value any one of them may come back. A null value throws
		// NullPointerException.
		String result = null;
	
		Iterator iterator = entries.entrySet().iterator();
		while(iterator.hasNext())
		{
			Map.Entry entry = (Map.Entry)iterator.next();
			String entryValue = (String)entry.getValue();
			if (value.equals(entryValue))
			{
				result = (String)entry.getKey();
				break;
			}
		}
		
		return result;
	}
	
	
	/**
	* Returns true if this collection contains the specified key.
	*/
	public boolean containsKey(String key)
	{
		return entries.containsKey(key);
	}
	
	
	/**
	* Returns true if this collection contains the specified value.
	*/
	public boolean containsValue(String value)
	{
		return entries.containsValue(value);
	}
	
	
	/**
	* Returns an iterator over the keys of this collection.
	* The keys are String objects.
	*/ 
	public Iterator keyIterator()
	{
		return entries.keySet().iterator();
	}
	
	
	/**
	* Returns an iterator over the values of this collection.
	* The values are String objects.
	*/ 
	public Iterator valueIterator()
	{
		return entries.values().iterator();
	}
}
