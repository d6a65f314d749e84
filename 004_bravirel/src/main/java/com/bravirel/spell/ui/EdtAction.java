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

	public final synchronized void execute(ActionTask task) {
		execute(task, -1);
	}

	public final synchronized void execute(final ActionTask task, final int methodNumber) {
		// off the EDT the task is queued and run there later
		if (EventQueue.isDispatchThread() == false) {
			EventQueue.invokeLater(new EdtActionRunnable(this, task));
			return;
		}

		boolean doit = false;

		if (enabled) {
			doit = task.prepare();
		}

		try {
			perform(task, methodNumber);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (doit) {
				task.finish();
			}// end if
		}// end finally
	}

	protected abstract void perform(ActionTask task, int methodNumber)throws Exception;
    
}
