package com.bravirel.protocol;

/**
 * A file that a {@link ItemRegistry} tracks by its name; the registry keys it by
 * the normalized name.
 */
public class FileRef
{
	private final ItemLock lock;
	private final String name;

	FileRef(ItemLock lock, String name)
	{
		this.lock = lock;
		this.name = name;
	}

	String getKey()
	{
		return StringUtils.normalize(name);
	}

	public String toString()
	{
		return name;
	}
}
