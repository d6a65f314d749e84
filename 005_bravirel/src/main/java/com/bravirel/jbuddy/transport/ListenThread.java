package com.bravirel.jbuddy.transport;

/**
 * Waits in the background for the peer of a transport {@link Connection} to
 * connect to its server socket.
 */
class ListenThread extends Thread
{
	private final Connection connection;

	ListenThread( Connection connection )
	{
		this.connection = connection;
		setDaemon( true );
	}

	public void run()
	{
		try
		{
			Connection.runServerFor( connection );
		}
		catch ( Exception e )
		{
			Connection.getLog().error( e );
		}
	}
}
