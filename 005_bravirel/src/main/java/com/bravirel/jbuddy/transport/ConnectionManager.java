package com.bravirel.jbuddy.transport;

import com.bravirel.jbuddy.im.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the transport connections of an IM session while they are proposed or
 * open, so that the session can hand a message from a peer to its connection.
 */
public class ConnectionManager
{
	private final Session session;

	private final List connections = new ArrayList();

	public ConnectionManager( Session session )
	{
		this.session = session;
	}

	public Session getSession()
	{
		return session;
	}

	public synchronized void addConnection( Connection connection )
	{
		if ( !connections.contains( connection ) )
		{
			connections.add( connection );
		}
	}

	public synchronized void removeConnection( Connection connection )
	{
		connections.remove( connection );
	}

	public synchronized List getConnections()
	{
		return new ArrayList( connections );
	}
}
