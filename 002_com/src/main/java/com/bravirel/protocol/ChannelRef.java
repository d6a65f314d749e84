package com.bravirel.protocol;

/**
 * A channel that a {@link ChannelRegistry} tracks by its name; the registry keys it by
 * the normalized name.
 */
public class ChannelRef
{
	private final ChannelLock lock;
	private final String name;

	ChannelRef(ChannelLock lock, String name)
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
