package com.bravirel.spell.ui;

import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Tracks whether a change is pending and notifies
 * <code>ChangeListener</code>s about it.
 *
 *<p> Each time <code>request</code> is called,
 * a timer is restarted and the change is marked as pending.
 * </p>
 *
 * <p>This class stores the timestamp of the last event fired
 * and, while a change is already pending, does not fire new events
 * until a minimum gap has passed since the previous event.
 * </p>
 */
public class ChangeDebouncer {
    protected EventListenerList listeners = new EventListenerList();

    /**
     * Restarted on each request, stopped on cancel.
     */
    private Timer timer;

    /**
     * A change is pending.
     * Set in <code>request</code>.
     * Cleared in <code>cancel</code>.
     */
    private boolean pending;

    /**
     * The timestamp of the last fired event.
     */
    private long lastFired;

    /**
     * The minimum amount of time that must pass between
     * two events.
     *<p>When a request is made while a change is already pending,
     * and less than this value has passed since <code>lastFired</code>,
     * then no event is fired.
     * </p>
     */
    private int minGap;

    public ChangeDebouncer() {
	this(5000);
    }
    public ChangeDebouncer(int millis) {
	minGap = millis - 500;
	timer = new Timer(millis, new TimerAction(this));
	timer.setRepeats(false);
    }

    /**
     * This method is thread-safe.
     */
    public synchronized boolean isPending() {
	return pending;
    }

    /**
     * A request for a new change is made.
     *
     *<p>Marks the change as pending, restarts the timer and
     * notifies all <code>ChangeListeners</code>, unless a change
     * was already pending and the minimum gap has not passed yet.
     * </p>
     *
     *<p>This method is thread-safe.</p>
     */
    public synchronized void request() {
        boolean wasPending = pending;
        pending = true;
        timer.restart();

	// if the previous event is still within the minimum gap,
	// then simply drop this event.
	long now = System.currentTimeMillis();

	if (wasPending) {
	    if (minGap > 0 && (now - lastFired) < minGap) {
		return;
	    }
	    lastFired = now;
	}
	else
	    lastFired = now;
	fireStateChanged();
    }

    /**
     * A previous request is canceled.
     * If no pending request exists, then will do nothing.
     *
     *<p>This method is thread-safe.</p>
     */
    public synchronized void cancel() {
	if (!pending)
	    return;
	pending = false;
	timer.stop();
	lastFired = 0;
	fireStateChanged();
    }

    /**
     * Register a listener for ChangeEvents.
     */
    public void addChangeListener(ChangeListener l) {
	listeners.add(
	    listenerClass != null ?
		listenerClass :
		(listenerClass = loadClass(listenerClassName)),
	    l);
    }

    /**
     * Remove a listener for ChangeEvents.
     */
    public void removeChangeListener(ChangeListener l) {
	listeners.remove(
	    listenerClass != null ?
		listenerClass :
		(listenerClass = loadClass(listenerClassName)),
	    l);
    }

    /*
     * Notify all ChangeListeners that have registered interest for
     * notification on this event type.  The event instance
     * is lazily created.
     * @see EventListenerList
     */
    protected void fireStateChanged() {
	Object[] list = listeners.getListenerList();
	ChangeEvent changeEvent = null;
	for (int i = list.length - 2; i >= 0; i -= 2) {

	    Object lobj = list[i];
	    Class lcls = listenerClass != null ?
		listenerClass :
		(listenerClass =
		    loadClass(listenerClassName));
	    if (lobj == lcls) {
		Object o = list[i+1];
		if (changeEvent == null)
		    changeEvent = new ChangeEvent(this);
		((ChangeListener) o).stateChanged(changeEvent);
	    }
	}
    }

    static Class listenerClass;
    private static final String listenerClassName = decode("");

    static Class loadClass(String s) {
        try {
            return (java.lang.Class)Class.forName(s);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    private static String decode(String s) {
	char[] chars = s.toCharArray();
	for (int i = chars.length-1; i >= 0; i--) {
	    int mask = 0;
	    switch (i%5) {
		case 0: mask = 69; break;
		case 1: mask = 94; break;
		case 2: mask = 77; break;
		case 3: mask = 117; break;
		default: mask = 49; break;
	    }
	    chars[i] = (char) (chars[i] ^ mask);
	}
	return new String(chars).intern();
    }
}
