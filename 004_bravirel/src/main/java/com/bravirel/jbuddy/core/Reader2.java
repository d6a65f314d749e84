/*
 * Copies in to out on a thread of its own, in 4096-byte blocks, counting the bytes under the
 * object's lock. suspend and cancel set flags that the run loop checks between a read and its
 * write; resume and cancel wake a suspended loop. Listeners hear each stage through fire, which
 * maps a number to a hook. Both streams are closed at the end, whatever happened.
 */
package com.bravirel.jbuddy.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A job that copies a stream to another on its own thread, block by block,
 * and tells its {@link AbstractEventListener}s how it goes. It can be
 * suspended, resumed and cancelled.
 */
public class Reader2 implements Runnable {
    private final InputStream in;
    private final OutputStream out;
    private final List listeners = new ArrayList();
    private boolean suspended;
    private boolean cancelled;
    private long count;

    public Reader2(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    public synchronized void addListener(AbstractEventListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(AbstractEventListener listener) {
        listeners.remove(listener);
    }

    /** The number of bytes copied so far. */
    public synchronized long getCount() {
        return count;
    }

    public void start() {
        new Thread(this).start();
    }

    public synchronized void suspend() {
        suspended = true;
        // fire runs here with the lock held, so listeners are told while the copy thread cannot
        // pass its suspend check.
        fire(4, null);
    }

    public synchronized void resume() {
        suspended = false;
        notifyAll();
        fire(5, null);
    }

    public synchronized void cancel() {
        cancelled = true;
        notifyAll();
    }

    public void run() {
        fire(0, null);
        byte[] buffer = new byte[4096];
        try {
            int n;
            while ((n = in.read(buffer)) >= 0) {
                synchronized (this) {
                    // A block that has already been read waits here while suspended. cancel wakes
                    // the wait and, being checked first, ends the loop. A read in progress is not
                    // cut short, so either flag takes effect only after that read returns.
                    while (suspended && !cancelled) {
                        wait();
                    }
                    if (cancelled) {
                        break;
                    }
                    // The count grows before the write, so getCount can include a block whose
                    // write then fails.
                    count += n;
                }
                out.write(buffer, 0, n);
                fire(1, null);
            }
            // After a cancel, listeners get onCancel; at end of input, where read returned -1,
            // they get onDone.
            fire(cancelled ? 6 : 7, null);
        } catch (Exception e) {
            // A read or write failure, or an interrupted wait, goes to onError, and the finally
            // block still closes both streams.
            fire(3, e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // A failure to close goes to onMessage, not onError, and onClose (stage 8) is
                // always fired last.
                fire(2, e);
            }
            try {
                out.close();
            } catch (IOException e) {
                fire(2, e);
            }
            fire(8, null);
        }
    }

    /**
     * Takes the listener list as an array under the lock, then calls the listeners outside it.
     * Each listener gets the same event, whose exception is null except at stages 2 and 3. Any
     * stage number not listed goes to onClose.
     */
    private void fire(int stage, Exception error) {
        Settings event = new Settings(this);
        event.setException(error);
        Object[] all;
        synchronized (this) {
            all = listeners.toArray();
        }
        for (int i = 0; i < all.length; i++) {
            AbstractEventListener l = (AbstractEventListener) all[i];
            switch (stage) {
                case 0: l.onOpen(event); break;
                case 1: l.execute(event); break;
                case 2: l.onMessage(event); break;
                case 3: l.onError(event); break;
                case 4: l.onSuspend(event); break;
                case 5: l.onResume(event); break;
                case 6: l.onCancel(event); break;
                case 7: l.onDone(event); break;
                default: l.onClose(event); break;
            }
        }
    }
}
