package com.bravirel.jbuddy.im.transport.events;

import com.bravirel.jbuddy.transport.Connection;

import java.util.EventObject;

/**
 * What a transport {@link Connection} tells its listeners: the connection, and
 * the text or the exception of the event, where it has one.
 */
public class ConnectionEvent extends EventObject {

	private String message;

	private Exception exception;

	public ConnectionEvent(Connection connection) {
		super(connection);
	}

	public ConnectionEvent(Connection connection, String message) {
		super(connection);
		this.message = message;
	}

	public ConnectionEvent(Connection connection, Exception exception) {
		super(connection);
		this.exception = exception;
	}

	public Connection getConnection() {
		return (Connection) getSource();
	}

	public String getMessage() {
		return message;
	}

	public Exception getException() {
		return exception;
	}
}
