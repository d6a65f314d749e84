package com.bravirel.jbuddy.transport;

/**
 * What a transport {@link Connection} offers its peer, in words (a file's name
 * and size, for instance); sent with the connection's proposal.
 */
public class ConnectionDetails
{
	private final String description;

	public ConnectionDetails( String description )
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}

	public String toString()
	{
		return description;
	}
}
