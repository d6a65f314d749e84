/*
 * Connects to one host and port through the SocketOpener chosen by its constructor. An InetAddress
 * target uses DirectSocketOpener or LocalBindSocketOpener, and a host name uses HostSocketOpener
 * or BoundHostSocketOpener; the bound variants add a local address and port. connectWithTimeout
 * either opens on the calling thread or starts a ConnectWorker and waits on this object. The
 * static accessors at the end let package classes read and set socket, lastError, opener and
 * useProxy.
 */
package com.bravirel.utils;

import com.bravirel.socks.SocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class SocketConnector {

	/**
	 * For the InetAddress constructors this is the textual address from getHostAddress, so equals
	 * and hashCode compare that text, not any name the caller may have used.
	 */
	private final String host;
	private final int port;
	private boolean useProxy;

	private volatile Socket socket;

	private volatile IOException lastError;

	private final SocketOpener opener;

	private Thread worker;

	private static final String[] strings;

	public SocketConnector(InetAddress host, int port) {
		this(host, port, null);
	}

	public SocketConnector(InetAddress host, int port, SocketFactory factory) {
		this.host = host.getHostAddress();
		this.port = port;
		this.opener = new DirectSocketOpener(this, factory, host, port);
	}

	public SocketConnector(InetAddress host, int port, InetAddress bindAddr, int bindPort) {
		this(host, port, bindAddr, bindPort, null);
	}

	public SocketConnector(InetAddress host, int port, InetAddress bindAddr, int bindPort, SocketFactory factory) {
		this.host = host.getHostAddress();
		this.port = port;
		this.opener = new LocalBindSocketOpener(this, factory, host, port, bindAddr, bindPort);
	}

	public SocketConnector(String host, int port) {
		this(host, port, null);
	}

	public SocketConnector(String host, int port, SocketFactory factory) {
		this.host = host;
		this.port = port;
		this.opener = new HostSocketOpener(this, factory, host, port);
	}

	public SocketConnector(String host, int port, InetAddress bindAddr, int bindPort) {
		this(host, port, bindAddr, bindPort, null);
	}

	public SocketConnector(String host, int port, InetAddress bindAddr, int bindPort, SocketFactory factory) {
		this.host = host;
		this.port = port;
		this.opener = new BoundHostSocketOpener(this, factory, host, port, bindAddr, bindPort);
	}

	public synchronized void setUseProxy(boolean use) {
		try {
			// useProxy only changes when the class named by strings[1] can be loaded; otherwise
			// the call silently keeps the old value.
			Class.forName(strings[1]);
			this.useProxy = use;
		} catch (Exception e) {
		}
	}

	public synchronized boolean isUseProxy() {
		return useProxy;
	}

	public synchronized void interruptWorker() {
		Thread worker;
		boolean flag = RuntimeFlags.enabled;
		try {
			if (flag || (worker = this.worker) != null) this.worker.interrupt();
		} catch (Exception e) {
		}
	}

	public Socket connect() throws IOException {
		long timeout = 0;
		try {
			// The property value is read as milliseconds; a missing or unparsable value leaves 0,
			// so the socket opens synchronously.
			String timeoutProperty = System.getProperty(strings[2]);
			if (RuntimeFlags.enabled || timeoutProperty != null) {
				timeout = Long.parseLong(timeoutProperty);
			}
		} catch (Exception e) {
		}
		return this.connectWithTimeout(timeout);
	}

	public synchronized Socket connectWithTimeout(long timeout) throws IOException {
		boolean flag = RuntimeFlags.enabled;
		// Zero or negative timeouts skip the worker and open on the calling thread, with any
		// IOException passed straight up.
		if (timeout <= 0) {
			return this.opener.openSocket();
		}
		// Clearing both first keeps an earlier call's result from being returned for this attempt.
		this.lastError = null;
		this.socket = null;

		worker = new ConnectWorker(this);
		worker.start();

		try {
			// wait releases this monitor, so other synchronized methods such as interruptWorker
			// can run meanwhile; it ends after timeout ms, on notify, or on interrupt, which is
			// ignored.
			wait(timeout);
		} catch (InterruptedException e2) {
		}
		worker.interrupt();

		// With the flag clear, no stored socket means failure: the stored error is thrown, or a
		// new IOException built from strings[0] when none was recorded.
		if (!flag && this.socket == null) {
			if (this.lastError == null) {
				this.lastError = new IOException(strings[0]);
			}
			throw this.lastError;
		}
		return this.socket;
	}

	public boolean equals(Object obj) {
	    boolean flag = RuntimeFlags.enabled;
		boolean same = obj instanceof SocketConnector;
		if (!flag) {
			if (same) {
				SocketConnector c = (SocketConnector) obj;
				return this.port == c.port && this.host.equals(c.host);
			}
			same = false;
		}
		return same;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public int hashCode() {
		return host.hashCode() + port;
	}

	static boolean isUseProxyOf(SocketConnector c) {
		return c.useProxy;
	}

	static Socket setSocketOf(SocketConnector c, Socket s) {
		c.socket = s;
		return s;
	}

	static Socket socketOf(SocketConnector c) {
		return c.socket;
	}

	static IOException setLastErrorOf(SocketConnector c, IOException e) {
		c.lastError = e;
		return e;
	}

	static SocketOpener openerOf(SocketConnector c) {
		return c.opener;
	}

	static {
		String[] encoded = { "", "", "" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int index = 0;
			// each character is XOR-ed with a repeating five-value key
			while (index < chars.length) {
				int key;
				switch (index % 5) {
				case 0:
					key = 80;
					break;
				case 1:
					key = 121;
					break;
				case 2:
					key = 126;
					break;
				case 3:
					key = 96;
					break;
				default:
					key = 31;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}
			strings[n] = new String(chars).intern();
		}
	}
}
