package com.bravirel.spell.ui;

import java.awt.EventQueue;

public abstract class DateFieldApplier {
    protected boolean enabled = true;

    public synchronized boolean isEnabled() {
	return enabled;
    }
    public synchronized void setEnabled(boolean b) {
	enabled = b;
    }

    /**
     * Applies this object to <code>d</code> on the event dispatch thread.
     * If enabled and <code>d.isMarkChanges()</code> is true,
     * <code>d.markChanged()</code> is called afterwards.
     */
    public final synchronized void apply(DateField d) {
	applyAt(d, -1);
    }

    public final synchronized void applyAt(DateField d, int offset) {
	boolean adjusting;
	if (!EventQueue.isDispatchThread()) {
	    EventQueue.invokeLater(new ApplyTask(this, d, offset));
	    return;
	}
	adjusting = (enabled && d.isMarkChanges());
	try {
	    doApply(d, offset);
	} catch (Exception x) {
	    x.printStackTrace();
	} finally {
	    if (adjusting)
		d.markChanged();
	}
    }

    protected abstract void doApply(DateField d, int offset)
    throws Exception;

}
