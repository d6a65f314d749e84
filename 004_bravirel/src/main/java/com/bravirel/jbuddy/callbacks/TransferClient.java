package com.bravirel.jbuddy.callbacks;

import com.bravirel.jbuddy.core.Settings;
import com.bravirel.transfer.TransferTask;
import com.bravirel.utils.ListenerProxy;

/**
 * Follows a transfer task for its listeners: its {@link ClientCallbacks}
 * hear the task and tell them when it starts, moves on, pauses (and whether
 * bytes are still to come), resumes, is cancelled, fails or completes.
 */
public class TransferClient {

	/** Told how the transfer goes. */
	public interface Listener {
		void fireStarted(Settings settings);

		void fireProgress(Settings settings);

		void firePending(Settings settings);

		void firePaused(Settings settings);

		void fireResumed(Settings settings);

		void fireCancelled(Settings settings);

		void fireError(Settings settings);

		void fireCompleted(Settings settings);
	}

	private final TransferTask task;
	private final ListenerProxy listeners = new ListenerProxy(Listener.class);

	public TransferClient(TransferTask task) {
		this.task = task;
		task.addListener(new ClientCallbacks(this));
	}

	public void addListener(Listener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(Listener listener) {
		listeners.removeListener(listener);
	}

	/** Whether bytes of the task are still to come. */
	public boolean hasPending() {
		return task.getDownloadedBytes() < task.getTotalBytes();
	}

	private static Listener fire(TransferClient client) {
		return (Listener) client.listeners.getProxy();
	}

	static Listener startListeners(TransferClient client) {
		return fire(client);
	}

	static Listener progressListeners(TransferClient client) {
		return fire(client);
	}

	static Listener pendingListeners(TransferClient client) {
		return fire(client);
	}

	static Listener pauseListeners(TransferClient client) {
		return fire(client);
	}

	static Listener resumeListeners(TransferClient client) {
		return fire(client);
	}

	static Listener cancelListeners(TransferClient client) {
		return fire(client);
	}

	static Listener errorListeners(TransferClient client) {
		return fire(client);
	}

	static Listener completeListeners(TransferClient client) {
		return fire(client);
	}
}
