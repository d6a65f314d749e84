/*
 * Keeps one socket connection, sends serialized messages over it and passes received events to
 * registered handlers through a listener proxy. Calls go in order: connect or connectDefault, then
 * startReader, while send needs only a connection. Disconnect closes the socket, stops the reader
 * and resets the state, so connect may be called again. State changes and queries synchronize on
 * the client object.
 */
package com.bravirel.net.client;

import com.bravirel.codec.attr.DataWriter;
import com.bravirel.socks.DirectSocketFactory;
import com.bravirel.socks.SocketFactory;
import com.bravirel.utils.ListenerProxy;
import com.bravirel.utils.SocketConnector;

import java.io.IOException;
import java.net.Socket;

public class TcpClient {
	/**
	 * Five strings built by the static block at class load: two error texts, the default host, the
	 * toString result and the listener class name.
	 */
	private static final String messages[];

	public TcpClient() {
		// The listener class is loaded by name on first construction and cached in cachedClass for
		// later instances; handler is the registry's proxy, which onError and dispatchMessage
		// call.
		this.registry = new ListenerProxy(cachedClass == null ? (cachedClass = loadClass(messages[4])) : cachedClass);
		this.handler = (MessageHandler) this.registry.getProxy();
	}

	public void setSocketFactory(SocketFactory factory) {
		this.socketFactory = factory;
	}

	public synchronized boolean isConnected() {
		return this.connected;
	}

	public synchronized boolean isStarted() {
		return this.started;
	}

	public void addHandler(MessageHandler h) {
		this.registry.addListener(h);
	}

	public void removeHandler(MessageHandler h) {
		this.registry.removeListener(h);
	}

	public void connectDefault() throws IOException {
		this.connect(messages[2], 5190);
	}

	public synchronized void connect(String host, int port) throws IOException {
		// A second connect without disconnect fails with an IOException rather than replacing the
		// open socket.
		if (this.connected)
			throw new IOException(messages[0]);
		this.socket = (new SocketConnector(host, port, this.socketFactory)).connect();
		this.connected = true;
	}

	public synchronized void disconnect() {
		if (!this.connected)
			return;
		this.connected = false;
		try {
			this.socket.close();
		} catch (Exception exception) {
		}
		if (this.started)
			this.readerThread.setRunning(false);
		this.connected = false;
		this.started = false;
		this.socket = null;
		this.readerThread = null;
	}

	public synchronized void startReader() throws IOException {
		// The reader needs an open socket and may start only once per connection; disconnect
		// clears started so a new connection can start a fresh reader.
		if (this.started)
			throw new IOException(messages[0]);
		if (!this.connected)
			throw new IOException(messages[1]);
		this.readerThread = new ReaderThread(this);
		this.readerThread.start();
		this.started = true;
	}

	public synchronized void send(Message2 m) throws IOException {
		if (!this.connected)
			throw new IOException(messages[1]);
		// The whole message is serialized first and written in one call while the lock is held, so
		// concurrent sends through this method do not interleave bytes.
		DataWriter writer = new DataWriter();
		m.writeTo(writer);
		this.socket.getOutputStream().write(writer.toByteArray());
	}

	public String toString() {
		return messages[3];
	}

	protected void onError(IOException exception) {
		// Errors and messages are both wrapped in a ClientEvent naming this client and passed to
		// the proxy handler.
		ClientEvent e = new ClientEvent(this);
		e.setException(exception);
		this.handler.errorOccurred(e);
	}

	protected void dispatchMessage(Message2 message) {
		ClientEvent e = new ClientEvent(this);
		e.setMessage(message);
		this.handler.messageReceived(e);
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class becomes an unchecked error, so construction fails outright.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private ListenerProxy registry;
	private MessageHandler handler;
	private SocketFactory socketFactory = new DirectSocketFactory();
	protected boolean connected;
	protected boolean started;
	protected Socket socket;
	protected ReaderThread readerThread;
	static Class cachedClass;

	static {
		// Each of the five entries is produced by the same per-position loop over its own
		// characters.
		String[] s = new String[5];
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (i % 5) {
			case 0: // '\0'
				chars[i] ^= 60;
				break;

			case 1: // '\001'
				chars[i] ^= 89;
				break;

			case 2: // '\002'
				chars[i] ^= 79;
				break;

			case 3: // '\003'
				chars[i] ^= 26;
				break;

			default:
				chars[i] ^= 126;
				break;
			}
		}

		s[0] = (new String(chars)).intern();
		chars = "".toCharArray();
		int i = 0;
		do {
			if (i >= chars.length)
				break;
			switch (i % 5) {
			case 0: // '\0'
				chars[i] ^= 60;
				break;

			case 1: // '\001'
				chars[i] ^= 89;
				break;

			case 2: // '\002'
				chars[i] ^= 79;
				break;

			case 3: // '\003'
				chars[i] ^= 26;
				break;

			default:
				chars[i] ^= 126;
				break;
			}
			i++;
		} while (true);
		s[1] = (new String(chars)).intern();
		chars = "".toCharArray();
		i = 0;
		do {
			if (i >= chars.length)
				break;
			switch (i % 5) {
			case 0: // '\0'
				chars[i] ^= 60;
				break;

			case 1: // '\001'
				chars[i] ^= 89;
				break;

			case 2: // '\002'
				chars[i] ^= 79;
				break;

			case 3: // '\003'
				chars[i] ^= 26;
				break;

			default:
				chars[i] ^= 126;
				break;
			}
			i++;
		} while (true);
		s[2] = (new String(chars)).intern();
		chars = "".toCharArray();
		i = 0;
		do {
			if (i >= chars.length)
				break;
			switch (i % 5) {
			case 0: // '\0'
				chars[i] ^= 60;
				break;

			case 1: // '\001'
				chars[i] ^= 89;
				break;

			case 2: // '\002'
				chars[i] ^= 79;
				break;

			case 3: // '\003'
				chars[i] ^= 26;
				break;

			default:
				chars[i] ^= 126;
				break;
			}
			i++;
		} while (true);
		s[3] = (new String(chars)).intern();
		chars = "".toCharArray();
		i = 0;
		do {
			if (i >= chars.length)
				break;
			switch (i % 5) {
			case 0: // '\0'
				chars[i] ^= 60;
				break;

			case 1: // '\001'
				chars[i] ^= 89;
				break;

			case 2: // '\002'
				chars[i] ^= 79;
				break;

			case 3: // '\003'
				chars[i] ^= 26;
				break;

			default:
				chars[i] ^= 126;
				break;
			}
			i++;
		} while (true);
		s[4] = (new String(chars)).intern();
		messages = s;
	}
}
