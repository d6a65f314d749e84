package com.bravirel.net.client;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads a {@link TcpClient}'s messages (each a length as an unsigned short, then
 * its bytes) while it runs, and hands each to the client; a failed read that was
 * not a stop is handed on as the client's error.
 */
class ReaderThread extends Thread {
	private final TcpClient client;
	private volatile boolean running = true;

	ReaderThread(TcpClient client) {
		this.client = client;
		setDaemon(true);
	}

	void setRunning(boolean running) {
		this.running = running;
	}

	public void run() {
		try {
			DataInputStream in = new DataInputStream(client.socket.getInputStream());
			while (running) {
				byte[] data = new byte[in.readUnsignedShort()];
				in.readFully(data);
				client.dispatchMessage(new Message2(data));
			}
		} catch (IOException e) {
			if (running && client.isConnected()) {
				client.onError(e);
			}
		}
	}
}
