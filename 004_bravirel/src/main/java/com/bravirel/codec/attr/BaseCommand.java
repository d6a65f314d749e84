package com.bravirel.codec.attr;

import com.bravirel.utils.Bundle;
import com.bravirel.utils.ListenerProxy;

import java.io.IOException;

/**
 * A command channel of a connection, on the server's side or the client's. Its
 * frames go out through the carrier that {@link #open(Carrier)} hands in (the
 * SDK caller's transport), which then opens the channel ({@link #onOpen()});
 * a frame that arrives is handed to {@link #receive(Frame2)} and goes to
 * {@link #handleMessage(Frame2)}. The commands heard go to the added handlers.
 */
public abstract class BaseCommand {

	/** A frame of a command channel. */
	public static class Frame2 {
	}

	/** A frame that carries a command code and the connection it concerns. */
	public static class FrameWithCommand extends Frame2 {
		public int code;
		public Connection connection;
	}

	/** A frame without content, that tells the other side the channel is open. */
	public static class Ping extends Frame2 {
	}

	/** Carries a channel's frames to the other side; it may hold them until flushed. */
	public interface Carrier {
		void send(int channel, Frame2 frame) throws IOException;

		void flush() throws IOException;
	}

	/** Hears the commands that arrive (the connection is in the bundle). */
	public interface CommandHandler {
		void helloReceived(Bundle data);

		void ackReceived(Bundle data);

		void byeReceived(Bundle data);
	}

	private final int channel;
	private final boolean service;
	private final ListenerProxy handlers = new ListenerProxy(CommandHandler.class);
	protected final CommandHandler handler = (CommandHandler) handlers.getProxy();
	private Carrier carrier;

	protected BaseCommand(int channel, boolean service) {
		this.channel = channel;
		this.service = service;
	}

	public void addHandler(CommandHandler h) {
		handlers.addListener(h);
	}

	public boolean isClient() {
		return !service;
	}

	public void open(Carrier carrier) throws IOException {
		this.carrier = carrier;
		onOpen();
	}

	public void receive(Frame2 frame) throws IOException {
		handleMessage(frame);
	}

	protected void onOpen() throws IOException {
	}

	protected abstract void handleMessage(Frame2 frame) throws IOException;

	protected void send(Frame2 frame) throws IOException {
		carrier.send(channel, frame);
	}

	protected void flush() throws IOException {
		carrier.flush();
	}
}
