package com.bravirel.protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A registry for tracked items.
 */
public class ItemRegistry
{
	private ItemLock lock;
	private Map items = new TreeMap();

	
	ItemRegistry(ItemLock l)
	{
		this.lock = l;
	}
	
	/**
	 * Registers a new item in the registry.
	 * @return The item, or <code>null</code> if the name is already registered.
	 */
	public FileRef register(String name)
	{
		synchronized(lock)
		{
			String j = StringUtils.normalize(name);
			if (items.containsKey(j))
			{
				return null;	
			}
			FileRef item = new FileRef(lock, name);
			items.put(j, item);
			return item;
		}
	}


	/**
	 * Clears the registry.
	 */
	public void clear()
	{
		synchronized(lock)
		{		
			items.clear();
		}
	}

	/**
	 * Whether this registry contains an item with the given name.
	 * @return <code>true</code> if an item was found; <code>false</code> otherwise.
	 */
	public boolean containsName(String name)
	{
		synchronized(lock)
		{
			return items.containsKey(StringUtils.normalize(name));
		}
	}

	/**
	 * Locates a tracked item by name.
	 * @name The item name.
	 * @return The item, or <code>null</code> if none found.
	 */
	public FileRef find(String name)
	{
		synchronized(lock)
		{
			return (FileRef)items.get(StringUtils.normalize(name));
		}
	}

	/**
	 * Returns the list of tracked items in this registry.
	 * @return A list of all items.
	 */
	public List values()
	{
		synchronized(lock)
		{
			return new ArrayList(items.values());
		}
	}

	/**
	 * Removes a tracked item by name.
	 * @name The item name.
	 * @return The item, or <code>null</code> if none found.
	 */
	public FileRef remove(String name)
	{
		synchronized(lock)
		{
			return (FileRef)items.remove(StringUtils.normalize(name));
		}
	}

	/**
	 * Returns the number of tracked items in this registry.
	 * @return The number of items.
	 */
	public int size()
	{
		synchronized(lock)
		{
			return items.size();
		}
	}
	
	public String toString()
	{
		return new StringBuffer().append(strings).append(values()).append("").toString();
	}
	
	void store(FileRef item)
	{
		items.put(item.getKey(), item);
	}
	
	private static final String strings;
	
	// Decodes the strings used in this file; each character is XORed with a key that repeats every five characters.
	static
	{
		char[] c = "".toCharArray();
		for (int i = 0, l = c.length; i < l; i++)
		{
			int k;
			switch (i % 5)
			{
				case 0: k = 38; break;
				case 1: k = 92; break;
				case 2: k = 3; break;
				case 3: k = 90; break;
				default: k = 72; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		strings = new String(c).intern();		
	}

}
