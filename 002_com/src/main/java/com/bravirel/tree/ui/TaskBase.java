package com.bravirel.tree.ui;

import java.awt.EventQueue;
import java.awt.Window;

/**
 * A change to a tree's model, made off the event thread while a dialog shows
 * that it is busy.
 */
public abstract class TaskBase extends Thread {
	protected final TreeComponent tree;
	private Window dialog;

	protected TaskBase(TreeComponent tree) {
		this.tree = tree;
	}

	public synchronized void setDialog(Window dialog) {
		this.dialog = dialog;
	}

	public void run() {
		try {
			perform();
		} finally {
			final Window shown;
			synchronized (this) {
				shown = dialog;
			}
			if (shown != null) {
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						shown.dispose();
					}
				});
			}
		}
	}

	protected abstract void perform();

	/** Runs a change of the tree's nodes on the event thread and waits for it. */
	protected static void onEventThread(Runnable change) {
		if (EventQueue.isDispatchThread()) {
			change.run();
			return;
		}
		try {
			EventQueue.invokeAndWait(change);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
