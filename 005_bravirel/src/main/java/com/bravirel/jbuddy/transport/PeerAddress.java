package com.bravirel.jbuddy.transport;

/**
 * A host and port where a peer of a transport {@link Connection} listens.
 */
public class PeerAddress
{
	private final String host;

	private final int port;

	public PeerAddress( String host, int port )
	{
		this.host = host;
		this.port = port;
	}

	public String getHost()
	{
		return host;
	}

	public int getPort()
	{
		return port;
	}

	public boolean equals( Object o )
	{
		return ( o instanceof PeerAddress ) && ( ( PeerAddress ) o ).port == port && ( ( PeerAddress ) o ).host.equals( host );
	}

	public int hashCode()
	{
		return host.hashCode() + port;
	}

	public String toString()
	{
		return host + ":" + port;
	}
}
