package com.bravirel.jbuddy.transport;

/**
 * Connects a transport {@link Connection} to its peer in the background.
 */
class ConnectThread extends Thread
{
	private final Connection connection;

	ConnectThread( Connection connection )
	{
		this.connection = connection;
		setDaemon( true );
	}

	public void run()
	{
		try
		{
			Connection.runClientFor( connection );
		}
		catch ( Exception e )
		{
			Connection.getLog().error( e );
		}
	}
}
