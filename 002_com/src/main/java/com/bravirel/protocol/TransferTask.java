package com.bravirel.protocol;

import com.bravirel.utils.Bundle;
import com.bravirel.utils.ListenerProxy;

import java.io.IOException;

/**
 * A task that exchanges messages with its peer on a channel, in a thread of its
 * own. The carrier that {@link #start(Carrier)} hands in (the SDK caller's
 * transport) carries the messages; {@link #execute()} is the exchange; a message
 * that the exchange does not wait for goes to {@link #handleMessage(Message)}.
 * A failed exchange closes the task.
 */
public abstract class TransferTask implements Runnable {

	public static class Message {
		private final int type;

		Message(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	/** Asks the peer to start a transfer in blocks of the given size. */
	public static class StartRequest extends Message {
		int blockSize;

		public StartRequest() {
			super(1);
		}
	}

	/** The peer's answer to a start request; status 1 agrees. */
	public static class StartReply extends Message {
		int status;

		public StartReply(int status) {
			super(2);
			this.status = status;
		}
	}

	/** Asks for the file known by the token. */
	public static class DownloadRequest extends Message {
		String token;
		int blockSize;

		public DownloadRequest() {
			super(3);
		}
	}

	/** The path and size of the file asked for. */
	public static class DownloadReply extends Message {
		String path;
		int size;

		public DownloadReply(String path, int size) {
			super(4);
			this.path = path;
			this.size = size;
		}
	}

	/** Asks the peer to send the file from the offset on, in blocks of the given size. */
	public static class ResumeRequest extends Message {
		int mode;
		int offset;
		int blockSize;

		public ResumeRequest() {
			super(5);
		}
	}

	/** A block of the file. */
	public static class DataMessage extends Message {
		byte[] data;

		public DataMessage(byte[] data) {
			super(6);
			this.data = data;
		}
	}

	/** Carries a task's messages to and from the peer. */
	public interface Carrier {
		void send(int channel, Message message) throws IOException;

		Message receive(int channel) throws IOException;

		void close();
	}

	/** Hears a transfer asked for, started and completed (the task is the source). */
	public interface Listener {
		void transferRequested(Bundle event);

		void transferStarted(Bundle event);

		void transferCompleted(Bundle event);
	}

	private final int channel;
	private final ListenerProxy listeners = new ListenerProxy(Listener.class);
	protected final Listener listener = (Listener) listeners.getProxy();
	private Carrier carrier;
	private boolean closed;

	protected TransferTask(int channel, boolean service) {
		this.channel = channel;
	}

	public void addListener(Listener l) {
		listeners.addListener(l);
	}

	public synchronized void start(Carrier carrier) {
		this.carrier = carrier;
		new Thread(this).start();
	}

	public void run() {
		try {
			execute();
		} catch (IOException e) {
			close();
		}
	}

	protected abstract void execute() throws IOException;

	protected void send(Message message) throws IOException {
		carrier.send(channel, message);
	}

	protected Message receive() throws IOException {
		return carrier.receive(channel);
	}

	// a message that the exchange has no use for is passed over
	protected void handleMessage(Message message) {
	}

	public synchronized void close() {
		if (!closed && carrier != null) {
			closed = true;
			carrier.close();
		}
	}
}
