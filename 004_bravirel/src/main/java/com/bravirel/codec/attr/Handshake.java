/*
 * Sends the hello, ack and bye commands over a BaseCommand channel, each as a FrameWithCommand
 * that carries its code and connection. Each incoming command frame becomes a bundle holding the
 * connection and goes to the handler method that matches its code. On open, the channel sends a
 * Ping, and the flush order depends on whether it is a client.
 */
package com.bravirel.codec.attr;

import com.bravirel.jbuddy.core.Settings;
import com.bravirel.utils.Bundle;
import java.io.IOException;

public class Handshake extends BaseCommand {
	static final int CMD_HELLO = 2000;
	static final int CMD_ACK = 2010;
	static final int CMD_BYE = 2030;
	/**
	 * Sequence value that sendBye stamps on the connection state; it starts at 254.
	 */
	private int retries;
	private static final String[] strings;

	// the strings are stored masked and unmasked when the class loads
	static {
		String[] masked = { "", "" };
		int[] key = { 116, 49, 24, 127, 65 };
		String[] decoded = new String[masked.length];
		for (int n = 0; n < masked.length; n++) {
			char[] chars = masked[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] ^= key[i % 5];
			}
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}

	public Handshake(boolean service) {
		super(2, service);
		retries = 254;
	}

	public void sendHello(Connection connection) throws IOException {
		sendCommand(CMD_HELLO, connection);
	}

	public void sendBye(Connection connection) throws IOException {
		// The current value is set before sending and then stepped down. With modeFlag clear it
		// runs 254, 253, … 1 and then returns to 254 on the next call.
		connection.getState().setSequence(retries);
		sendCommand(CMD_BYE, connection);

		// counts down from 254 to 1 and then starts over
		if (!Settings.modeFlag && retries == 1) {
			this.retries = 254;
		} else {
			this.retries--;
		}
	}

	public void sendAck(Connection connection) throws IOException {
		sendCommand(CMD_ACK, connection);
	}

	@Override
	protected void handleMessage(Frame2 note) throws IOException {
		// With modeFlag clear, frames that are not FrameWithCommand are ignored, and unknown codes
		// are dropped after the bundle is built. With the flag set, both helloReceived and
		// byeReceived are called for every frame.
		boolean flag = Settings.modeFlag;

		if (!flag && !(note instanceof FrameWithCommand))
			return;

		FrameWithCommand command = (FrameWithCommand) note;
		Connection connection = command.connection;
		Bundle data = new Bundle(this);

		data.put(strings[1], connection);

		if (!flag) {
			switch (command.code) {
			case CMD_HELLO:
				handler.helloReceived(data);
				return;
			case CMD_ACK:
				handler.ackReceived(data);
				return;
			case CMD_BYE:
				handler.byeReceived(data);
				return;
			default:
				return;
			}
		}

		handler.helloReceived(data);
		handler.byeReceived(data);
	}

	@Override
	protected void onOpen() throws IOException {
		boolean flag = Settings.modeFlag;

		super.onOpen();

		// A client sends its Ping and then flushes. A non-client flushes first and then sends its
		// Ping without flushing again. A ClassCastException raised here is rethrown as
		// IOException.
		try {
			if (!flag) {
				if (isClient()) {
					send(new Ping());
					flush();
					return;
				}
				flush();
			}

			send(new Ping());
		} catch (ClassCastException e) {
			throw new IOException(strings[0]);
		}
	}

	private void sendCommand(int code, Connection sender) throws IOException {
		FrameWithCommand command = new FrameWithCommand();
		command.code = code;
		command.connection = sender;

		send(command);
	}
}
