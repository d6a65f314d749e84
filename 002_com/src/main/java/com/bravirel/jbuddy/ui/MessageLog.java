/*
 * Keeps an ordered, in-memory log of chat events for the UI. Messages, buddy events, plain text
 * and notifications are each wrapped in a LogEntry with a numeric kind and a time. Each addition
 * or clear is passed on as a LogTask to a dispatcher taken from a listener list. That list is
 * built over a listener class resolved by name. Mutating and reading methods share the instance
 * lock.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.core.Notification;
import com.bravirel.jbuddy.ui.log.LogDispatcher;
import com.bravirel.jbuddy.ui.log.LogTask;
import com.bravirel.utils.ListenerList;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MessageLog {
    private ListenerList bus;

    /**
     * Every add and clear notification goes through this object, which comes from the listener
     * list rather than from any listener added later.
     */
    private LogDispatcher dispatcher;

    private List entries;

    /**
     * Cached once set, so Class.forName runs only on the first construction that finds it null.
     */
    static Class listenerClass;

    /**
     * Built at class load by XORing each char with one of five keys, chosen by position modulo 5.
     */
    private static final String listenerClassName;

    // decodes the obfuscated class name
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // For example, index 7 gives 7 % 5 = 2, so that char is XORed with 61.
            switch (i % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        listenerClassName = new String(chars).intern();
    }

    public MessageLog() {
        bus = new ListenerList(listenerClass == null ? (listenerClass = loadClass(listenerClassName)) : listenerClass);
        // This cast fails with ClassCastException if the list's get result is not a LogDispatcher.
        dispatcher = (LogDispatcher) bus.get();
        entries = new LinkedList();
    }

    public void addListener(LogDispatcher dispatcher) {
        bus.add(dispatcher);
    }

    public void removeListener(LogDispatcher dispatcher) {
        bus.remove(dispatcher);
    }

    public void addNotification(Notification notification) {
        addNotification(notification, new Date());
    }

    public void addNotification(Notification notification, Date time) {
        // Kind 4 marks notifications; kinds 1, 2 and 3 are messages, buddy events and text.
        addEntry(new LogEntry(4, notification, time));
    }

    public void addBuddyEvent(IBuddy buddy) {
        addBuddyEvent(buddy, new Date());
    }

    public void addBuddyEvent(IBuddy buddy, Date time) {
        addEntry(new LogEntry(2, buddy, time));
    }

    public void addMessage(IMessage msg) {
        // Messages keep their own date, while the other overloads without a time stamp the current
        // date.
        addEntry(new LogEntry(1, msg, msg.getDate()));
    }

    public void addText(String text) {
        addText(text, new Date());
    }

    public void addText(String text, Date time) {
        addEntry(new LogEntry(3, text, time));
    }

    public synchronized void addEntry(LogEntry entry) {
        entries.add(entry);
        // Listeners are notified while the lock is still held, so notifications follow the order
        // in which entries were appended.
        notifyAdded(entry);
    }

    public synchronized void clear() {
        entries.clear();
        notifyCleared();
    }

    public synchronized LogEntry getEntry(int index) {
        // An index outside 0 to size() - 1 throws IndexOutOfBoundsException from the list.
        return (LogEntry) entries.get(index);
    }

    public synchronized Iterator iterator() {
        // The lock is held only while the iterator is created, not while it is used.
        return entries.iterator();
    }

    public synchronized int size() {
        return entries.size();
    }

    protected void notifyAdded(LogEntry entry) {
        dispatcher.dispatchAdded(new LogTask(this, entry));
    }

    protected void notifyCleared() {
        dispatcher.dispatchCleared(new LogTask(this));
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            // Turns the checked exception into an unchecked error that keeps the cause, so the
            // constructor declares no exception.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
