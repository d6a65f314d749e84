package com.bravirel.net.client;

import java.io.IOException;
import java.util.EventObject;

/**
 * What a {@link TcpClient} tells its handlers: the message received, or the
 * error that ended reading.
 */
public class ClientEvent extends EventObject {
	private Message2 message;
	private IOException exception;

	public ClientEvent(TcpClient client) {
		super(client);
	}

	public Message2 getMessage() {
		return message;
	}

	public void setMessage(Message2 message) {
		this.message = message;
	}

	public IOException getException() {
		return exception;
	}

	public void setException(IOException exception) {
		this.exception = exception;
	}
}
