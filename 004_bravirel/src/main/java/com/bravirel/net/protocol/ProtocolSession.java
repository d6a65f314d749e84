package com.bravirel.net.protocol;

import com.bravirel.utils.ListenerProxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Line-oriented command/reply session over a socket.
 *
 * A session is initiated with the <code>connect()</code> method, which
 * starts a reader thread for the connection. Commands are sent with the
 * <code>sendCommand()</code> methods and replies are read with
 * <code>readReply()</code>.
 *
 * @see ProtocolListener
 */
public class ProtocolSession {

	static final boolean debug = false;
	
	/**
	 * The host and port of the server.
	 */
	private String host;
	private int port;

	/**
	 * The socket for communication.
	 */
	private Socket socket;

	/** 
	 * The connected flag; true if the connection to the server 
	 * has been established; false otherwise.
	 */
	private boolean connected;

	/**
	 * The <code>Writer</code> onto which commands for the
	 * server will be written.
	 */
	private Writer writer;
	
	/**
	 * The dispatcher for reply events.
	 */
	protected final ProtocolListener handler;
	private ListenerProxy dispatcher;

	/** The input stream */
	protected InputStream input;
	/**
	 * An output buffer used to buffer lines as they
	 * are being sent from the server.
	 */
	private ByteArrayOutputStream lineBuffer = new ByteArrayOutputStream();

	/** The output stream */
	protected OutputStream output;

	// -------------------------------------------------------------- Constructors

	/**
	 * Constructs a new <code>ProtocolSession</code> for the server
	 * running on the given host and using the port specified. 
	 *
	 * @param host the host name of the server to connect to.
	 * @param port the port that the server is running on.
	 */
	public ProtocolSession(final String host, final int port) {
		this.host = host;
		this.port = port;
		this.dispatcher = new ListenerProxy(ProtocolListener.class);
		this.handler = (ProtocolListener) this.dispatcher.getProxy();
	}

	// ------------------------------------------- Management Methods

	/**
	 * Adds the given listener to the set of event listeners.
	 *
	 * @param listener the ProtocolListener to add.
	 */
	public void addListener(final ProtocolListener listener) {
		this.dispatcher.addListener(listener);
	}

	/**
	 * Attaches this session to the given, already connected socket
	 * and starts reading from it.
	 * 
	 * @param socket the socket connected to the server.
	 * @throws IOException if this session is already connected
	 */
	public synchronized void connect(final Socket socket) throws IOException{
		if (connected) {
			throw new IOException(strings[0]);
		}
		this.socket = socket;
		// Create a buffered reader for the input
		this.input = new BufferedInputStream(socket.getInputStream());
		// Buffer the output
		this.output = new BufferedOutputStream(socket.getOutputStream());
		// Create the output stream to buffer commands
		this.writer = new OutputStreamWriter(output, strings[1]);
		this.connected = true;
		// Start the reader thread...
		new ReaderThread(this).start();
	}

	/**
	 * Disconnects from the currently connected server. If not
	 * connected to any server, this method silently returns
	 * otherwise.
	 */
	public synchronized void disconnect() {
		if (!this.connected) {
			return;
		}
		this.connected = false;
		// Close the connection.
		try {
			this.socket.close();
		} catch (IOException ioException) {
			// Ignored
		}
	}

	/**
	 * Returns the current port that this session communicates
	 * on or will communicate on when <code>connect()</code> is called.
	 *
	 * @return the port
	 * @see #getHost()
	 */
	public int getPort() {
		return this.port;
	}

	// ---------------------------------------- Operational (get/set) Methods

	/** 
	 * Returns the host that this session communicates
	 * with or will communicate with when <code>connect</code> is 
	 * called.
	 *
	 * @return the host name of the server
	 * @see #connect(Socket)
	 * @see #getPort()
	 */
	public String getHost() {
		return this.host;
	}

	/**
	 * Checks if there is a valid connection to the server.
	 *
	 * @return true if connected; false otherwise
	 */
	public synchronized boolean isConnected() {
		return this.connected;
	}

	// --------------------------------------------- Raw Command Methods

	/**
	 * Removes the given listener so that it no longer recieves
	 * events from the <code>ProtocolSession</code>.
	 *
	 * @param listener the ProtocolListener to remove.
	 */
	public void removeListener(final ProtocolListener listener) {
		this.dispatcher.removeListener(listener);
	}

	/**
	 * Sets the port that this session sends commands to.
	 *
	 * @param port the port to set
	 * @throws IOException if this session is already connected
	 * @see #connect(Socket)
	 */
	public void setPort(final int port) throws IOException {
		if (connected) {
			throw new IOException(strings[0]);
		}
		this.port = port;
	}

	/**
	 * Hook for subclasses; does nothing by default.
	 */
	protected void onConnected() throws IOException {
	}

	/**
	 * Sends a command to the server that takes no parameters.
	 *
	 * @param cmdName the command to send to the server.
	 */
	protected void sendCommand(String cmdName) throws IOException {
		sendCommand(cmdName, new String [] {});
	}

	/**
	 * Sends a command to the server with a single parameter. 
	 *
	 * @param cmdName the command to send to the server.
	 * @param parameter the single command parameter.
	 */
	protected void sendCommand(String cmdName, String parameter) throws IOException {
		sendCommand(cmdName, new String[] {parameter});
	}

	/**
	 * Sends a command to the server with the given parameters. 
	 *
	 * @param cmdName the command to send to the server.
	 * @param parameters the array of parameters to send with the command.
	 */
	protected synchronized void sendCommand(final String cmdName, final String[] parameters) throws IOException {
		// Compose the name...
		StringBuffer buffer = new StringBuffer();
		buffer.append(cmdName);
		// Now loop through the parameters and append them, each preceded by a space.
		for (int index = 0, length = parameters.length; index < length; index++) {
			buffer.append(' ').append(parameters[index]);
		}
		// Convert to string..
		String command = buffer.toString();
		// Write the command to the server
		writer.write(command);
		// Append the line terminator to the end of the given command...
		writer.write(strings[2]);
		writer.flush();
		this.output.flush();
	}

	/**
	 * Handles the detection of lines from the socket input stream.
	 * The algorithm accounts for the fact that some servers send only
	 * a newline (\n) on their replies, and some send the canonical
	 * carriage return/newline (\r\n).
	 * 
	 * @return A line of text received from the remote host
	 * @throws IOException on error
	 */
	private String readLine() throws IOException {
		while (true) {
			int intch = input.read();
			if (intch == -1) {
				throw new EOFException();
			}
			switch (intch) {
			case '\n':
				// A solitary newline
				String answer = new String(lineBuffer.toByteArray(),
						strings[1]);
				lineBuffer.reset();
				if (answer.length() > 0) {
					return answer;
				}
				break;
			case '\r':
				// Got a carriage return. Following will be either a newline or not
				String value;
				value = new String(lineBuffer.toByteArray(), strings[1]);
				lineBuffer.reset();
				int avail = input.available();
				if (avail > 0) {
					int ch = input.read();
					if (ch != '\n') {
						// Not a new line... Must be straggling \r's in the stream
						lineBuffer.write(ch);
					}
				}
				if (value.length() > 0) {
					return value;
				} 
				break;
			default:
				lineBuffer.write(intch);
			}
		}
	}
	
	/**
	 * Reads lines until one contains a space-separated token; its first
	 * token becomes the reply message and the rest the reply lines.
	 */
	protected Reply readReply() throws IOException {
		LinkedList<String> list = new LinkedList<String>();
		String line = null;
		while (true) {
			line = readLine();
			StringTokenizer tokenizer = new StringTokenizer(line, " ");
			if (tokenizer.hasMoreTokens()) {
				while (tokenizer.hasMoreTokens()) {
					list.add(tokenizer.nextToken());
				}
				break;
			}
		}	
		String firstLine = list.removeFirst();
		String[] lineArray = list.toArray(new String[0]);
		return new Reply(firstLine, lineArray);
	}

	private static final String[] strings = { decode(""), decode(""), decode("") };

	/**
	 * Reverses the XOR masking applied to the string constants.
	 */
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 66;
				break;
			case 1:
				key = 7;
				break;
			case 2:
				key = 30;
				break;
			case 3:
				key = 99;
				break;
			default:
				key = 41;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
