package com.bravirel.protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A registry for tracked channels.
 */
public class ChannelRegistry
{
	private ChannelLock lock;
	private Map items = new TreeMap();

	
	ChannelRegistry(ChannelLock l)
	{
		this.lock = l;
	}
	
	/**
	 * Registers a new item in the registry.
	 * @return The item, or <code>null</code> if the name is already registered.
	 */
	public ChannelRef register(String name)
	{
		synchronized(lock)
		{
			String j = StringUtils.normalize(name);
			if (items.containsKey(j))
			{
				return null;	
			}
			ChannelRef item = new ChannelRef(lock, name);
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
	public ChannelRef find(String name)
	{
		synchronized(lock)
		{
			return (ChannelRef)items.get(StringUtils.normalize(name));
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
	public ChannelRef remove(String name)
	{
		synchronized(lock)
		{
			return (ChannelRef)items.remove(StringUtils.normalize(name));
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
	
	void store(ChannelRef item)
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
				case 0: k = 5; break;
				case 1: k = 33; break;
				case 2: k = 34; break;
				case 3: k = 124; break;
				default: k = 70; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		strings = new String(c).intern();		
	}

}
