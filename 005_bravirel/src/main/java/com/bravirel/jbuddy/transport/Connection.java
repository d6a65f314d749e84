/*
 * Manages one peer-to-peer socket link for a session, in a client or server role that subclasses
 * choose through isServer. A server calls handshake, which binds a listening port from the
 * configured range and sends its address and a random session id through the session. A client
 * calls start, which either connects out on a ConnectThread or, with no local address, announces a
 * listening socket of its own. Once a socket is open, both ends swap session ids over it in
 * opposite order, and a mismatch fails the link. Lifecycle changes go to registered
 * ConnectionListener objects, and disconnect releases threads, sockets and the manager's
 * registration.
 */
package com.bravirel.jbuddy.transport;

import com.bravirel.jbuddy.im.Session;
import com.bravirel.jbuddy.im.transport.events.ConnectionEvent;
import com.bravirel.jbuddy.im.transport.events.ConnectionListener;
import com.bravirel.io.SocketFactory;
import com.bravirel.utils.ListenerProxy;
import com.bravirel.logging.Logger;
import com.bravirel.utils.SocketConnector;
import com.bravirel.protocol.StringUtils;
import com.bravirel.net.Protocol;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;

public abstract class Connection
{

	private static final int VERSION = 1;

	// encoded string table, decoded once when the class is loaded
	private static final String [] STRINGS = {
			xorToString( xorChars( "" ) ), xorToString( xorChars( "" ) ),
			xorToString( xorChars( "" ) ), xorToString( xorChars( "" ) ),
			xorToString( xorChars( "" ) ),
			xorToString( xorChars( "" ) ),
			xorToString( xorChars( "" ) ),
			xorToString( xorChars( "" ) ), xorToString( xorChars( "" ) ),
			xorToString( xorChars( "" ) ),
			xorToString( xorChars( "" ) ), xorToString( xorChars( "" ) ), xorToString( xorChars( "" ) ),
			xorToString( xorChars( "" ) ), xorToString( xorChars( "" ) ), xorToString( xorChars( "" ) ),
			xorToString( xorChars( "" ) ), xorToString( xorChars( "" ) ), xorToString( xorChars( "" ) ),
			xorToString( xorChars( "" ) ), xorToString( xorChars( "" ) ),
			xorToString( xorChars( "" ) ),
			xorToString( xorChars( "" ) ), xorToString( xorChars( "" ) ), xorToString( xorChars( "" ) ),
			xorToString( xorChars( "" ) ), xorToString( xorChars( "" ) ) };

	private static final int MAX_PORT = 65535;

	/**
	 * Values held in state: only handshake sets CONNECTING, start sets CONNECTED, announceServer
	 * sets HANDSHAKE, and cancel and closeWithReason set CLOSED.
	 */
	static final int STATE_IDLE = 0;

	static final int STATE_CONNECTING = 1;

	static final int STATE_CONNECTED = 2;

	static final int STATE_HANDSHAKE = 3;

	static final int STATE_CLOSED = -1;

	private int state = STATE_IDLE;

	private ConnectionManager manager;

	private ListenerProxy listenerHub = new ListenerProxy( ConnectionListener.class );

	/**
	 * Every notify method calls this proxy, which comes from the same listenerHub that addListener
	 * and removeListener update.
	 */
	private ConnectionListener listener = ( ConnectionListener ) listenerHub.getProxy();

	private ServerSocket serverSocket;

	private Socket socket;

	private PeerAddress localAddress;

	private PeerAddress remoteAddress;

	private ConnectionDetails details;

	/**
	 * Stays empty until bindServerSocket generates an id or a subclass calls setSessionId;
	 * readSessionId requires the peer to send exactly this value.
	 */
	private String sessionId = "";

	private String peerName = "";

	protected InputStream input;

	protected OutputStream output;

	private String name;

	private Thread connectThread;

	private Thread listenThread;

	private boolean encrypted;

	/**
	 * Inclusive range that bindServerSocket scans upward from minPort; setPortRange replaces both
	 * bounds together.
	 */
	private int minPort = 1425;

	private int maxPort = 14250;

	private static Logger log = Logger.getLogger( Connection.class );

	public Connection( ConnectionManager manager, String name )
	{
		this.manager = manager;
		this.name = StringUtils.normalize( name );
		// Encryption is requested by default, but setEncrypted leaves the flag false when its
		// class check fails.
		this.setEncrypted( true );
	}

	public Session getContext()
	{
		return manager.getSession();
	}

	/**
	 * True from bindSocket until disconnect, or until runClient closes an unverified socket, nulls
	 * the field.
	 */
	public synchronized boolean isConnected()
	{
		return ( socket != null );
	}

	public ConnectionDetails getDetails()
	{
		return details;
	}

	public String getPeerName()
	{
		return peerName;
	}

	public synchronized void setPortRange( int min, int max )
	{
		// Invalid ranges are ignored silently: setPortRange(5000, 4000) or setPortRange(-1, 10)
		// keeps the previous bounds.
		if ( ( min > -1 ) && ( min <= max ) )
		{
			this.minPort = min;
			this.maxPort = max;
		}
	}

	public String getName()
	{
		return name;
	}

	public ConnectionManager getManager()
	{
		return manager;
	}

	public abstract Protocol getProtocol();

	public abstract String getKind();

	public abstract boolean isServer();

	public boolean isClient()
	{
		return !isServer();
	}

	public boolean isEncrypted()
	{
		return encrypted;
	}

	public void setEncrypted( boolean encrypted )
	{
		try
		{
			// The flag changes only if this class can be loaded; otherwise the exception is
			// swallowed and the old value stays, so callers cannot tell the request was refused.
			Class.forName( STRINGS[ 26 ] );
			this.encrypted = encrypted;
		}
		catch ( Exception e )
		{
		}
	}

	public synchronized void start() throws IOException
	{
		// Only an idle client may start; a server or any non-idle state is rejected before any
		// socket work happens.
		if ( isClient() )
		{
			if ( state != STATE_IDLE )
			{
				throw new IOException( STRINGS[ 2 ] );
			}

		}
		else
		{
			throw new IOException( STRINGS[ 10 ] );
		}
		// Without a local address there is nothing to dial, so the client offers its own listening
		// socket instead.
		if ( localAddress == null )
		{
			// first announce then connect
			announceServer();
		}
		else
		{
			// connect to the peer in a background thread
			state = STATE_CONNECTED;
			connectThread = new ConnectThread( this );
			connectThread.start();
		}
	}

	public synchronized void closeWithReason( String reason ) throws IOException
	{
		// Same role and state checks as start; the close message is sent only after local
		// resources are released.
		if ( isClient() )
		{
			if ( state != STATE_IDLE )
			{
				throw new IOException( STRINGS[ 2 ] );
			}

		}
		else
		{
			throw new IOException( STRINGS[ 10 ] );
		}
		disconnect();
		Message message = new Message();
		message.setReason( reason );
		getContext().send( this, STRINGS[ 11 ], message );
		state = STATE_CLOSED;
	}

	public void addListener( ConnectionListener listener )
	{
		listenerHub.addListener( listener );
	}

	public void removeListener( ConnectionListener listener )
	{
		listenerHub.removeListener( listener );
	}

	public synchronized void checkConnected() throws IOException
	{
		if ( isConnected() )
		{
			return;
		}
		throw new IOException( STRINGS[ 23 ] );
	}

	public synchronized void disconnect()
	{
		// Threads are interrupted and sockets closed before their fields are nulled; close errors
		// are ignored, so repeated calls are harmless and always end by unregistering from the
		// manager.
		if ( connectThread != null )
		{
			connectThread.interrupt();
			connectThread = null;
		}
		if ( listenThread != null )
		{
			listenThread.interrupt();
			listenThread = null;
		}
		if ( serverSocket != null )
		{
			try
			{
				serverSocket.close();
			}
			catch ( Exception e )
			{
			}
			serverSocket = null;
		}
		if ( socket != null )
		{
			try
			{
				socket.close();
			}
			catch ( Exception e )
			{
			}
			socket = null;
		}
		getManager().removeConnection( this );
	}

	public synchronized void handshake( String reason ) throws IOException
	{
		// Only an idle server may hand-shake; it registers with the manager first so that
		// disconnect can undo the registration on failure.
		if ( isServer() )
		{
			if ( state != STATE_IDLE )
			{
				throw new IOException( STRINGS[ 2 ] );
			}

		}
		else
		{
			throw new IOException( STRINGS[ 1 ] );
		}
		getManager().addConnection( this );
		try
		{
			Message message = new Message();
			ConnectionDetails details = getDetails();
			if ( details != null )
			{
				message.setDetails( details.getDescription() );
			}
			// Address and session id are added only if a port was bound; otherwise the message
			// goes out without them.
			if ( bindServerSocket() )
			{
				String host = InetAddress.getLocalHost().getHostAddress();
				int port = serverSocket.getLocalPort();
				message.setAddress( new PeerAddress( host, port ) );
				message.setSessionId( String.valueOf( sessionId ) );
			}
			message.setProtocol( getProtocol() );
			message.setKind( getKind() );
			message.setReason( reason );
			message.setEncrypted( encrypted );
			getContext().send( this, STRINGS[ 0 ], message );
			state = STATE_CONNECTING;
		}
		catch ( IOException e )
		{
			// Any send or bind failure tears down the half-built link before the exception reaches
			// the caller.
			disconnect();
			throw e;
		}
	}

	public synchronized void cancel( String reason ) throws IOException
	{
		// Cancel needs a link in progress: idle or already closed connections are refused.
		if ( state == STATE_IDLE || state == STATE_CLOSED )
		{
			throw new IOException( STRINGS[ 2 ] );
		}
		disconnect();
		Message message = new Message();
		message.setReason( reason );
		getContext().send( this, STRINGS[ 24 ], message );
		state = STATE_CLOSED;
	}

	public String toString()
	{
		StringBuffer res = new StringBuffer();
		// Each field is written as a label, the value, then a separator; getContext needs a
		// non-null manager.
		res.append( STRINGS[ 14 ] ).append( getContext() ).append( STRINGS[ 20 ] );
		res.append( STRINGS[ 15 ] ).append( name ).append( STRINGS[ 20 ] );
		res.append( STRINGS[ 13 ] ).append( getProtocol() ).append( STRINGS[ 20 ] );
		res.append( STRINGS[ 19 ] ).append( getKind() ).append( STRINGS[ 20 ] );
		res.append( STRINGS[ 16 ] ).append( peerName ).append( STRINGS[ 20 ] );
		res.append( STRINGS[ 17 ] ).append( isServer() ).append( STRINGS[ 20 ] );
		res.append( STRINGS[ 18 ] ).append( details ).append( STRINGS[ 12 ] );
		return res.toString();
	}

	protected synchronized void initialize( PeerAddress localAddress, PeerAddress remoteAddress ) throws IOException
	{
		// Starts the connect thread without touching state, unlike start.
		this.localAddress = localAddress;
		this.remoteAddress = remoteAddress;
		connectThread = new ConnectThread( this );
		connectThread.start();
	}

	protected void notifyConnected()
	{
		// Events are built per call, carrying this connection and the message or exception where
		// one is given.
		listener.connected( new ConnectionEvent( this ) );
	}

	protected void notifyReceived( String message )
	{
		listener.received( new ConnectionEvent( this, message ) );
	}

	protected void notifyClosed()
	{
		listener.closed( new ConnectionEvent( this ) );
	}

	protected void notifyFailure( Exception e )
	{
		listener.failed( new ConnectionEvent( this, e ) );
	}

	protected void notifyStatus( String message )
	{
		listener.statusChanged( new ConnectionEvent( this, message ) );
	}

	protected void notifyWarning( Exception e )
	{
		listener.warning( new ConnectionEvent( this, e ) );
	}

	protected void setLocalAddress( PeerAddress localAddress )
	{
		this.localAddress = localAddress;
	}

	protected void setRemoteAddress( PeerAddress remoteAddress )
	{
		this.remoteAddress = remoteAddress;
	}

	protected void setSessionId( String sessionId )
	{
		this.sessionId = sessionId;
	}

	protected void setDetails( ConnectionDetails details )
	{
		this.details = details;
	}

	protected void setPeerName( String peerName )
	{
		this.peerName = peerName;
	}

	protected synchronized int getState()
	{
		return state;
	}

	// hook for subclasses, run once the connection is established
	protected void prepare() throws IOException
	{
	}

	/**
	 * Unregisters the connection if it is garbage collected without being disconnected.
	 */
	protected void finalize() throws Exception
	{
		manager.removeConnection( this );
	}

	private void bindSocket( Socket socket ) throws IOException
	{
		this.socket = socket;
		// Both streams are buffered, so writers must flush, as writeSessionId does.
		input = new BufferedInputStream( socket.getInputStream() );
		output = new BufferedOutputStream( socket.getOutputStream() );
	}

	private void announceServer() throws IOException
	{
		try
		{
			Message message = new Message();
			// On a bound port the address and session id are sent and state moves to HANDSHAKE; if
			// no port in the range is free, the request is cancelled instead.
			if ( bindServerSocket() )
			{
				String host = InetAddress.getLocalHost().getHostAddress();
				int port = serverSocket.getLocalPort();
				message.setAddress( new PeerAddress( host, port ) );
				message.setSessionId( String.valueOf( sessionId ) );
				message.setEncrypted( encrypted );
				getContext().send( this, STRINGS[ 25 ], message );
				state = STATE_HANDSHAKE;
				return;
			}
			// terminate connection request
			cancel( STRINGS[ 7 ] );
		}
		catch ( IOException e )
		{
			disconnect();
			throw e;
		}
	}

	private void connectToPeer() throws IOException
	{
		Socket socket = null;
		IOException failure = null;
		// The local address is tried first; failures are logged and kept so the last one can be
		// rethrown.
		if ( localAddress != null )
		{
			try
			{
				socket = openSocket( localAddress );
			}
			catch ( IOException e )
			{
				failure = e;
				log.info( this + STRINGS[ 9 ] + e + STRINGS[ 8 ] + localAddress + "" );
			}
		}
		if ( socket == null )
		{
			// The remote address is skipped when equal to the local one, to avoid dialling the
			// same endpoint twice.
			if ( remoteAddress != null && !remoteAddress.equals( localAddress ) )
			{
				try
				{
					socket = openSocket( this.remoteAddress );
				}
				catch ( IOException e )
				{
					failure = e;
					log.info( this + STRINGS[ 9 ] + e + STRINGS[ 8 ] + remoteAddress + "" );
				}
			}
		}
		if ( socket == null )
		{
			// Both addresses may be null, leaving no recorded failure, so a generic exception is
			// made.
			if ( failure == null )
			{
				failure = new IOException( STRINGS[ 7 ] );
			}
			throw failure;
		}
		bindSocket( socket );
	}

	private Socket openSocket( PeerAddress address ) throws IOException
	{
		SocketConnector socket
		= new SocketConnector( address.getHost(), address.getPort(), getContext().getConnectionSettings() );
		// Proxy use follows the encryption flag; other connect settings come from the session.
		socket.setUseProxy( encrypted );
		return socket.connect();
	}

	private void generateSessionId()
	{
		// nextInt(65534) gives 0 to 65533, so ids run from 1 to 65534 as decimal strings.
		sessionId = String.valueOf( new SecureRandom().nextInt( 65534 ) + 1 );
	}

	synchronized private boolean bindServerSocket()
	{
		// Reset first so a failed scan leaves no stale socket and the method returns false.
		serverSocket = null;
		// try each port of the configured range until one can be bound
		if ( minPort > -1 )
		{
			int port = minPort;
			// Busy ports throw and are skipped: with range 1425 to 1427 and 1425 taken, 1426 is
			// tried next; the first success returns at once.
			while ( serverSocket == null && port <= maxPort )
			{
				try
				{
					if ( encrypted )
					{
						serverSocket = SocketFactory.createServerSocket( port );
					}
					else
					{
						serverSocket = new ServerSocket( port );
					}
					// A fresh id and listener thread are created for every bound socket, before
					// the peer learns the address.
					generateSessionId();
					listenThread = new ListenThread( this );
					listenThread.start();
					return true;
				}
				catch ( IOException e )
				{
				}
				port++;
			}
		}
		return false;
	}

	private void exchangeIds( boolean clientSide ) throws IOException
	{
		// The client writes before reading and the server reads before writing, so the two ends
		// never both block on a read.
		if ( clientSide )
		{
			writeSessionId();
			readSessionId();
		}
		else
		{
			readSessionId();
			writeSessionId();
		}
	}

	private void writeSessionId() throws IOException
	{
		DataOutputStream out = new DataOutputStream( output );
		out.writeUTF( sessionId );
		// Needed because output is buffered; without it the peer's readUTF could wait forever.
		out.flush();
	}

	private void readSessionId() throws IOException
	{
		DataInputStream in = new DataInputStream( input );
		String peerId = in.readUTF();
		// Any id other than this side's own, including the initial empty one on a side that never
		// got an id, fails the link.
		if ( !peerId.equals( sessionId ) )
		{
			throw new IOException( STRINGS[ 22 ] );
		}
	}

	private void handleFailure()
	{
		// Runs once a link is up: prepare does the subclass's work, then the link is torn down and
		// closed is reported.
		getManager().removeConnection( this );
		try
		{
			prepare();
			disconnect();
			notifyClosed();
		}
		catch ( Exception e )
		{
			// If prepare fails after the link is already gone, nothing is reported; otherwise it
			// becomes a warning, not a failure.
			if ( isConnected() )
			{
				disconnect();
				notifyWarning( e );
			}
		}
	}

	private void runClient() throws Exception
	{
		try
		{
			// connect to the peer
			connectToPeer();
			// exchange session ids
			exchangeIds( true );
		}
		catch ( IOException e )
		{
			log.info( this + STRINGS[ 5 ] + e );
			// The socket is closed because its peer was never verified, which also makes
			// isConnected false before the fallback.
			if ( socket != null )
			{
				// the peer is not verified: close its socket
				socket.close();
				socket = null;
			}
			notifyFailure( e );
			// A client falls back to announcing its own listening socket, while a server gives up
			// and cancels.
			if ( isClient() )
			{
				log.trace( ( Object ) ( this + STRINGS[ 6 ] ) );
				announceServer();
			}
			else if ( isServer() )
			{
				log.trace( ( Object ) ( this + STRINGS[ 4 ] ) );
				cancel( STRINGS[ 7 ] );
			}
		}
		// Only a verified socket remains here, so handleFailure runs the established link.
		if ( socket != null )
		{
			handleFailure();
		}
	}

	private void runServer() throws Exception
	{
		if ( serverSocket != null )
		{
			try
			{
				// Closing the listener after one accept refuses any further peers; only the server
				// role reports connected before the id check.
				bindSocket( serverSocket.accept() );
				// only one peer is accepted
				serverSocket.close();
				if ( isServer() )
				{
					notifyConnected();
				}
				exchangeIds( false );
			}
			catch ( IOException e )
			{
				log.info( this + STRINGS[ 21 ] + e );
				synchronized ( this )
				{
					// disconnect nulls serverSocket, so a non-null value means the error did not
					// come from a deliberate shutdown and must be reported.
					if ( serverSocket != null )
					{
						// still open, so the failure was not caused by
						// disconnect(): clean up and report it.
						disconnect();
						notifyFailure( e );
					}
				}
			}
			// Reached with a socket only after a successful accept and id exchange.
			if ( isConnected() )
			{
				handleFailure();
			}
		}
	}

	static void runClientFor( Connection connection ) throws Exception
	{
		// Static entry points give package code access to the private run methods.
		connection.runClient();
	}

	static Logger getLog()
	{
		return log;
	}

	static void runServerFor( Connection connection ) throws Exception
	{
		connection.runServer();
	}

	// second step of decoding the string table
	private static String xorToString( char [] data )
	{
		// Each character is XORed with a key picked by its position modulo 5, so positions 2 and 7
		// share a key; the array is changed in place and the result is interned.
		int len = data.length;
		for ( int i = 0; i < len; i++ )
		{
			int key;
			switch ( i % 5 )
			{
				case 0:
					key = 97;
					break;
				case 1:
					key = 66;
					break;
				case 2:
					key = 10;
					break;
				case 3:
					key = 1;
					break;
				default:
					key = 21;
					break;
			}
			data[ i ] = ( char ) ( data[ i ] ^ key );
		}
		return new String( data ).intern();
	}

	// first step of decoding the string table
	private static char [] xorChars( String data )
	{
		char [] chars = data.toCharArray();
		// Single-character strings get one extra XOR before xorToString; longer strings pass
		// through unchanged.
		if ( chars.length == 1 )
		{
			chars[ 0 ] ^= 0x15;
		}
		return chars;
	}
}
