/*
 * Runs one side of a direct peer-to-peer session: one peer opens a listening socket and announces
 * its address, port and random session id in a Request sent through the ClientContext, and the
 * other peer connects to that address (or a fallback). Background tasks drive the socket work:
 * AcceptTask is started when a server socket binds, ReaderTask when addresses are set or connect
 * is called. Both sides swap the session id over the stream in a fixed order before the session
 * counts as established. The state field, the sockets and the thread handles are shared between
 * caller and worker threads, so most mutators are synchronized. Results reach listeners through
 * the notify methods.
 */
package com.bravirel.jbuddy.session;

import com.bravirel.io.IdGenerator;
import com.bravirel.io.SocketFactory;
import com.bravirel.jbuddy.client.ClientContext;
import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.client.session.event.SessionEvent;
import com.bravirel.jbuddy.client.session.event.SessionListener;
import com.bravirel.utils.ListenerList;
import com.bravirel.utils.Logger;
import com.bravirel.utils.SocketConnector;
import com.bravirel.utils.TextUtils;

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

/**
 * Subclasses supply the message generator, the type name and which side they play; this class owns
 * the sockets, the threads and the state machine.
 */
public abstract class AbstractSession {
	private static final int MIN_PORT = 1;
	private static final int MAX_PORT = 65535;
	/**
	 * State codes for the state field: CLOSED before any start, CONNECTED after startSession,
	 * LISTENING while a ReaderTask is started from connect, ACTIVE after an open request is sent,
	 * FAILED after a closing request is sent.
	 */
	static final int STATE_CLOSED = 0;
	static final int STATE_CONNECTED = 1;
	static final int STATE_LISTENING = 2;
	static final int STATE_ACTIVE = 3;
	static final int STATE_FAILED = -1;

	/**
	 * Begins CLOSED; the start methods refuse to run from any other state when Settings.enabled is
	 * false.
	 */
	private int state = STATE_CLOSED;
	protected InputStream inputStream;
	protected OutputStream outputStream;
	/**
	 * The listener class is resolved once and cached in the static listenerClass field.
	 */
	private ListenerList listeners = new ListenerList(listenerClass == null ? (listenerClass = class$(STRINGS[10])) : listenerClass);
	/**
	 * Depends on listeners being initialized first, so these two fields must keep their order.
	 */
	private SessionListener dispatcher = (SessionListener) this.listeners.getDispatcher();
	private SessionAddress address;
	private SessionAddress fallbackAddress;
	private PeerInfo peerInfo;
	private SessionManager manager;
	private ServerSocket serverSocket;
	private Socket socket;
	/**
	 * Stays empty until generateSessionId or setSessionId fills it; readSessionId compares the
	 * peer's id against this value.
	 */
	private String sessionId = "";
	private String peerName = "";
	private String hostName;
	private Thread readerThread;
	private Thread acceptThread;
	private boolean secure;
	/**
	 * Default inclusive range of ports that openServerSocket tries in turn.
	 */
	private int minPort = 1425;
	private int maxPort = 14250;
	private static Logger logger;
	static Class listenerClass;
	static Class loggerClass;
	/**
	 * Text table built once at class load and indexed by position elsewhere, for log and error
	 * messages, request kinds and toString labels; each entry passes through unmask and then
	 * decode.
	 */
	private static final String[] STRINGS = {decode(unmask("")),
			decode(unmask("")),
			decode(unmask("")),
			decode(unmask("")),
			decode(unmask("")),
			decode(unmask("")),
			decode(unmask("")),
			decode(unmask("")),
			decode(unmask("")),
			decode(unmask("")),
			decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask(""))};

	static {
		// Runs after STRINGS is built, since the static initializers run in textual order.
		logger = Logger.getLogger(loggerClass == null ? (loggerClass = class$(decode(unmask("")))) : loggerClass);
	}

	/**
	 * setSecure(true) only takes effect if the class checked there can be loaded; otherwise secure
	 * stays false.
	 */
	public AbstractSession(SessionManager manager, String hostName) {
		this.manager = manager;
		this.hostName = TextUtils.normalize(hostName);
		this.setSecure(true);
	}

	public ClientContext getContext() {
		return this.manager.getContext();
	}

	/**
	 * The socket is set only by bindSocket and cleared by disconnect, so this tracks whether a
	 * stream is live.
	 */
	public synchronized boolean isConnected() {
		return this.socket != null;
	}

	public PeerInfo getPeerInfo() {
		return this.peerInfo;
	}

	public String getPeerName() {
		return this.peerName;
	}

	/**
	 * With Settings.enabled false, the range is stored only when minPort is above -1 and maxPort
	 * >= minPort. For example, (2000, 1000) leaves the range unchanged.
	 */
	public synchronized void setPortRange(int minPort, int maxPort) {
		int value = minPort;
		int limit = -1;
		if (!Settings.enabled) {
			if (value <= limit) return;
			value = maxPort;
			limit = minPort;
		}
		if (value >= limit) {
			this.minPort = minPort;
			this.maxPort = maxPort;
		}
	}

	public String getHostName() {
		return this.hostName;
	}

	public SessionManager getManager() {
		return this.manager;
	}

	public abstract IdGenerator createMessage();

	public abstract String getTypeName();

	public abstract boolean isServerSide();

	/**
	 * With Settings.enabled false this is the inverse of isServerSide.
	 */
	public boolean isClientSide() {
		boolean serverSide = this.isServerSide();
		return !Settings.enabled ? !serverSide : serverSide;
	}

	public boolean isSecure() {
		return this.secure;
	}

	/**
	 * Loads the class named by STRINGS[26] first; if that fails for any reason, the old value is
	 * kept.
	 */
	public void setSecure(boolean secure) {
		try {
			Class.forName(STRINGS[26]);
			this.secure = secure;
		} catch (Exception e) {}
	}

	/**
	 * With Settings.enabled false, a client-side session in CLOSED state either starts a
	 * ReaderTask when an address is already known, or else listens itself through sendOpen.
	 */
	public synchronized void connect() throws IOException {
		boolean debug = Settings.enabled;
		boolean clientSide = this.isClientSide();
		if (!debug && !clientSide) throw new IOException(STRINGS[6]);
		if (debug ? clientSide : this.state != STATE_CLOSED) throw new IOException(STRINGS[7]);
		if (!debug && this.address != null) {
			this.state = STATE_LISTENING;
			this.readerThread = new ReaderTask(this);
			this.readerThread.start();
			if (!debug) return;
		}
		this.sendOpen();
	}

	/**
	 * Tears down local resources, sends a request carrying the text under kind STRINGS[12], then
	 * marks the session FAILED so it cannot be started again.
	 */
	public synchronized void sendText(String text) throws IOException {
		boolean debug = Settings.enabled;
		boolean clientSide = this.isClientSide();
		if (!debug && !clientSide) throw new IOException(STRINGS[6]);
		if (debug ? clientSide : this.state != STATE_CLOSED) throw new IOException(STRINGS[7]);
		this.disconnect();
		Request request = new Request();
		request.setText(text);
		this.getContext().send(this, STRINGS[12], request);
		this.state = STATE_FAILED;
	}

	public void addListener(SessionListener listener) {
		this.listeners.add(listener);
	}

	public void removeListener(SessionListener listener) {
		this.listeners.remove(listener);
	}

	public synchronized void checkConnected() throws IOException {
		if (!this.isConnected()) throw new IOException(STRINGS[16]);
	}

	/**
	 * With Settings.enabled false, interrupts both worker threads, closes the server socket and
	 * the socket (ignoring close errors), clears each field, and always unregisters from the
	 * manager.
	 */
	public synchronized void disconnect() {
		boolean debug = Settings.enabled;
		Thread thread = this.readerThread;
		if (!debug) {
			if (thread != null) {
				this.readerThread.interrupt();
				this.readerThread = null;
			}
			thread = this.acceptThread;
		}
		if (thread != null) {
			this.acceptThread.interrupt();
			this.acceptThread = null;
		}
		if (!debug && this.serverSocket != null) {
			try { this.serverSocket.close(); } catch (Exception e) {}
			this.serverSocket = null;
		}
		if (!debug && this.socket != null) {
			try { this.socket.close(); } catch (Exception e) {}
			this.socket = null;
		}
		this.getManager().unregister(this);
	}

	/**
	 * Server-side start: announces the listening endpoint, when one can be bound, together with
	 * the generator, type name, text and secure flag.
	 */
	public synchronized void startSession(String text) throws IOException {
		boolean debug = Settings.enabled;
		boolean serverSide = this.isServerSide();
		if (!debug && !serverSide) throw new IOException(STRINGS[14]);
		if (debug ? serverSide : this.state != STATE_CLOSED) throw new IOException(STRINGS[7]);
		// Registers before sending; on an IOException, disconnect undoes the registration before
		// the exception is rethrown.
		this.getManager().register(this);
		try {
			Request request = new Request();
			PeerInfo peerInfo = this.getPeerInfo();
			if (peerInfo != null) request.setPeerInfo(peerInfo.getData());
			if (!debug) {
				// If no port in the range binds, the request is still sent, but without an address
				// or session id.
				if (this.openServerSocket()) {
					String host = InetAddress.getLocalHost().getHostAddress();
					int port = this.serverSocket.getLocalPort();
					request.setAddress(new SessionAddress(host, port));
					request.setSessionId(String.valueOf(this.sessionId));
				}
				request.setGenerator(this.createMessage());
				request.setTypeName(this.getTypeName());
				request.setText(text);
				request.setSecure(this.secure);
				this.getContext().send(this, STRINGS[15], request);
			}
			this.state = STATE_CONNECTED;
		} catch (IOException e) {
			this.disconnect();
			throw e;
		}
	}

	/**
	 * Allowed from any state except FAILED, and also except CLOSED when Settings.enabled is false.
	 */
	public synchronized void sendDisconnect(String text) throws IOException {
		boolean debug = Settings.enabled;
		if ((!debug && this.state == STATE_CLOSED) || this.state == STATE_FAILED) {
			throw new IOException(STRINGS[7]);
		}
		this.disconnect();
		Request request = new Request();
		request.setText(text);
		this.getContext().send(this, STRINGS[11], request);
		// Set only after send returns, so a failed send leaves the previous state.
		this.state = STATE_FAILED;
	}

	/**
	 * Calls the abstract createMessage and getTypeName on every call, so the output depends on
	 * what subclasses return.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(STRINGS[20]);
		buffer.append(this.getContext());
		buffer.append(STRINGS[24]);
		buffer.append(STRINGS[17]);
		buffer.append(this.hostName).append(STRINGS[24]);
		buffer.append(STRINGS[19]);
		buffer.append(this.createMessage()).append(STRINGS[24]);
		buffer.append(STRINGS[25]);
		buffer.append(this.getTypeName()).append(STRINGS[24]);
		buffer.append(STRINGS[23]);
		buffer.append(this.peerName).append(STRINGS[24]);
		buffer.append(STRINGS[22]);
		buffer.append(this.isServerSide()).append(STRINGS[24]);
		buffer.append(STRINGS[18]);
		buffer.append(this.peerInfo).append(STRINGS[21]);
		return buffer.toString();
	}

	/**
	 * Starts a fresh ReaderTask each time it is called, as connect does.
	 */
	protected synchronized void setAddresses(SessionAddress address, SessionAddress fallbackAddress) throws IOException {
		this.address = address;
		this.fallbackAddress = fallbackAddress;
		this.readerThread = new ReaderTask(this);
		this.readerThread.start();
	}

	/**
	 * Each notify method wraps this session in a SessionEvent and hands it to the dispatcher taken
	 * from the listener list.
	 */
	protected void notifyConnected() {
		this.dispatcher.onConnected(new SessionEvent(this));
	}

	protected void notifyMessage(String text) {
		this.dispatcher.onMessage(new SessionEvent(this, text));
	}

	protected void notifyClosed() {
		this.dispatcher.onClosed(new SessionEvent(this));
	}

	protected void notifyError(Exception e) {
		this.dispatcher.onError(new SessionEvent(this, e));
	}

	protected void notifyReceived(String text) {
		this.dispatcher.onReceived(new SessionEvent(this, text));
	}

	protected void notifyFailure(Exception e) {
		this.dispatcher.onFailure(new SessionEvent(this, e));
	}

	protected void setAddress(SessionAddress address) {
		this.address = address;
	}

	protected void setFallbackAddress(SessionAddress fallbackAddress) {
		this.fallbackAddress = fallbackAddress;
	}

	protected void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	protected void setPeerInfo(PeerInfo peerInfo) {
		this.peerInfo = peerInfo;
	}

	protected void setPeerName(String peerName) {
		this.peerName = peerName;
	}

	protected synchronized int getState() {
		return this.state;
	}

	/**
	 * Empty hook run by handleFailure before disconnect; an exception thrown here sends
	 * handleFailure into its failure branch.
	 */
	protected void onStart() throws IOException {
	}

	/**
	 * Unregisters the session from the manager when it is garbage collected.
	 */
	protected void finalize() throws Exception {
		this.manager.unregister(this);
	}

	/**
	 * The buffered streams are what writeSessionId and readSessionId wrap, so output must be
	 * flushed to reach the peer.
	 */
	private void bindSocket(Socket socket) throws IOException {
		this.socket = socket;
		this.inputStream = new BufferedInputStream(socket.getInputStream());
		this.outputStream = new BufferedOutputStream(socket.getOutputStream());
	}

	/**
	 * Binds a listening socket and announces it in a request of kind STRINGS[13], moving to
	 * ACTIVE; if no port binds, it calls sendDisconnect instead.
	 */
	private void sendOpen() throws IOException {
		boolean debug = Settings.enabled;
		try {
			Request request = new Request();
			if (!debug) {
				if (this.openServerSocket()) {
					String host = InetAddress.getLocalHost().getHostAddress();
					int port = this.serverSocket.getLocalPort();
					request.setAddress(new SessionAddress(host, port));
					request.setSessionId(String.valueOf(this.sessionId));
					request.setSecure(this.secure);
					this.getContext().send(this, STRINGS[13], request);
					this.state = STATE_ACTIVE;
					if (!debug) return;
				}
			}
			this.sendDisconnect(STRINGS[2]);
		} catch (IOException e) {
			this.disconnect();
			throw e;
		}
	}

	/**
	 * Tries the primary address, then the fallback only if it exists and differs from the primary.
	 * The last IOException is thrown; if neither address was tried, a new one is created.
	 */
	private void connectSocket() throws IOException {
		boolean debug = Settings.enabled;
		Socket socket = null;
		IOException error = null;
		if (debug || this.address != null) {
			try {
				socket = this.openSocket(this.address);
			} catch (IOException e) {
				error = e;
				logger.info(this + STRINGS[0] + error + STRINGS[1] + this.address + "");
			}
		}
		if (!debug && socket == null && this.fallbackAddress != null && !this.fallbackAddress.equals(this.address)) {
			try {
				socket = this.openSocket(this.fallbackAddress);
			} catch (IOException e) {
				error = e;
				logger.info(this + STRINGS[0] + error + STRINGS[1] + this.fallbackAddress + "");
			}
		}
		if (socket == null) {
			if (!debug && error == null) error = new IOException(STRINGS[2]);
			throw error;
		}
		this.bindSocket(socket);
	}

	/**
	 * Passes the context's proxy flag to the connector, then sets the connector's proxy flag from
	 * this.secure.
	 */
	private Socket openSocket(SessionAddress address) throws IOException {
		SocketConnector connector = new SocketConnector(address.getHost(), address.getPort(), this.getContext().isUseProxy());
		connector.setUseProxy(this.secure);
		return connector.connect();
	}

	private void generateSessionId() {
		SecureRandom rand = new SecureRandom();
		// nextInt(65534) yields 0 to 65533, so the id is a decimal string from "1" to "65534".
		this.sessionId = String.valueOf(rand.nextInt(65534) + 1);
	}

	/**
	 * With Settings.enabled false, tries each port from minPort to maxPort in turn and keeps the
	 * first that binds. For example, with 1425 and 1426 taken, it binds 1427. A new session id and
	 * an AcceptTask come only with a successful bind; a negative minPort or an exhausted range
	 * returns false.
	 */
	private synchronized boolean openServerSocket() {
		boolean debug = Settings.enabled;
		this.serverSocket = null;
		int port = this.minPort;
		if (debug) {
			return (port & 1) != 0;
		}
		if (port > -1) {
			while (this.serverSocket == null && port <= this.maxPort) {
				try {
					if (this.secure) {
						this.serverSocket = SocketFactory.createServerSocket(port);
					} else {
						this.serverSocket = new ServerSocket(port);
					}
					this.generateSessionId();
					this.acceptThread = new AcceptTask(this);
					this.acceptThread.start();
					return true;
				} catch (IOException e) {
					port++;
				}
			}
		}
		return false;
	}

	/**
	 * The client writes first and the server reads first, so the two sides never both block
	 * waiting to read.
	 */
	private void exchangeSessionId(boolean client) throws IOException {
		boolean debug = Settings.enabled;
		if (client) {
			this.writeSessionId();
			this.readSessionId();
			if (!debug) return;
		}
		this.readSessionId();
		this.writeSessionId();
	}

	private void writeSessionId() throws IOException {
		DataOutputStream stream = new DataOutputStream(this.outputStream);
		stream.writeUTF(this.sessionId);
		// Without the flush, the bytes would stay in the BufferedOutputStream and the peer's
		// readUTF would block.
		stream.flush();
	}

	/**
	 * readUTF reads a length-prefixed string; a closed stream ends it with EOFException, and a
	 * mismatched id raises IOException.
	 */
	private void readSessionId() throws IOException {
		DataInputStream stream = new DataInputStream(this.inputStream);
		String remoteId = stream.readUTF();
		if (!remoteId.equals(this.sessionId)) throw new IOException(STRINGS[9]);
	}

	/**
	 * Unregisters, runs onStart, disconnects and reports closed. If any step throws, with
	 * Settings.enabled false, a session that is no longer connected is dropped silently; otherwise
	 * it is disconnected and reported as a failure.
	 */
	private void handleFailure() {
		this.getManager().unregister(this);
		try {
			this.onStart();
			this.disconnect();
			this.notifyClosed(); } catch (Exception e) {
			boolean debug = Settings.enabled;
			if (!debug) {
				if (!this.isConnected()) return;
				this.disconnect();
			}
			this.notifyFailure(e);
		}
	}

	/**
	 * Outgoing side of a ReaderTask: connect, then swap ids with the client ordering.
	 */
	private void runClient() throws Exception {
		boolean debug = Settings.enabled;
		try {
			this.connectSocket();
			this.exchangeSessionId(true);
		} catch (IOException e) {
			logger.info(this + STRINGS[3] + e);
			this.notifyError(e);
			boolean clientSide = this.isClientSide();
			// When connecting fails, a client-side session falls back to listening itself through
			// sendOpen, while a server-side one sends a closing request.
			if (!debug && clientSide) {
				logger.trace(this + STRINGS[4]);
				this.sendOpen();
			} else {
				boolean serverSide = debug ? clientSide : this.isServerSide();
				if (serverSide) {
					logger.trace(this + STRINGS[5]);
					this.sendDisconnect(STRINGS[2]);
				}
			}
		}
		// Without a bound socket there is nothing to hand to handleFailure.
		if (!debug && this.socket == null) return;
		this.handleFailure();
	}

	/**
	 * Incoming side of an AcceptTask: accepts one connection, binds its streams, then swaps ids
	 * with the server ordering.
	 */
	private void runServer() throws Exception {
		boolean debug = Settings.enabled;
		ServerSocket server = this.serverSocket;
		if (!debug && server == null) return;
		try {
			if (!debug) {
				this.bindSocket(this.serverSocket.accept());
				server = this.serverSocket;
			}
			// Only one peer is accepted per listener, so the server socket is closed right after
			// accept.
			server.close();
			if (!debug) if (this.isServerSide()) this.notifyConnected();
			this.exchangeSessionId(false);
		} catch (IOException e) {
			logger.info(this + STRINGS[8] + e);
			// If disconnect already cleared the server socket, for example because it closed the
			// socket that made accept throw, no error is reported a second time.
			synchronized (this) {
				if (!debug && this.serverSocket != null) {
					this.disconnect();
					this.notifyError(e);
				}
			}
		}
		if (!debug) {
			if (!this.isConnected()) return;
		}
		this.handleFailure();
	}

	/**
	 * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Static entry points that let other code in the package run the private runClient and
	 * runServer on a given session.
	 */
	static void runClient(AbstractSession session) throws Exception {
		session.runClient();
	}

	static Logger getLogger() {
		return logger;
	}

	static void runServer(AbstractSession session) throws Exception {
		session.runServer();
	}

	// First step of undoing the character masking of the string table.
	private static char[] unmask(String text) {
		// Only a one-character array is changed, xored with 0x77; arrays of any other length,
		// including empty ones, come back untouched.
		char[] chars = text.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length != 1) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x77;
		return chars;
	}

	// Second step: xor every character with a five-step key.
	private static String decode(char[] chars) {
		int length = chars.length;
		int index = 0;
		while (index < length) {
			int key;
			// The key cycles every five characters; for example, index 7 gives 7 % 5 = 2 and key
			// 107.
			switch (index % 5) {
				case 0:
					key = 56;
					break;
				case 1:
					key = 75;
					break;
				case 2:
					key = 107;
					break;
				case 3:
					key = 69;
					break;
				default:
					key = 119;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		// Interning makes equal decoded texts share one String instance.
		return new String(chars).intern();
	}
}
