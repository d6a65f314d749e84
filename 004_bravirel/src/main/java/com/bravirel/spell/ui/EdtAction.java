/*
 * Base for actions that must run on the Swing event dispatch thread. From other threads, execute
 * queues an EdtActionRunnable and returns. On the EDT it calls the subclass's perform, then marks
 * the task changed if the action was enabled and the task asked for it.
 */
package com.bravirel.spell.ui;

import java.awt.EventQueue;

public abstract class EdtAction {
    
	protected boolean enabled;

	public EdtAction() {
		enabled = true;
	}

	public synchronized boolean isEnabled() {
		return enabled;
	}

	public synchronized void setEnabled(boolean b) {
		enabled = b;
	}

	public final synchronized void execute(DateField task) {
		// -1 is the method number used when the caller gives none.
		execute(task, -1);
	}

	public final synchronized void execute(final DateField task, final int methodNumber) {
		// off the EDT the task is queued and run there later
		if (EventQueue.isDispatchThread() == false) {
			EventQueue.invokeLater(new EdtActionRunnable(this, task, methodNumber));
			return;
		}

		boolean doit = false;

		if (enabled) {
			// This is decided before perform runs, so a change to isMarkChanges inside perform
			// does not alter whether the task is marked.
			doit = task.isMarkChanges();
		}

		// perform runs even when the action is disabled; disabling only suppresses markChanged.
		// Exceptions are printed rather than rethrown, and the finally block still marks the task.
		try {
			perform(task, methodNumber);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (doit) {
				task.markChanged();
			}// end if
		}// end finally
	}

	protected abstract void perform(DateField task, int methodNumber)throws Exception;
    
}
