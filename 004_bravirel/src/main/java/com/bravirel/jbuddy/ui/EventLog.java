/*
 * Keeps an ordered in-memory history of entries and notifies registered EventDispatcher listeners
 * of each addition and each clear. Listeners are gathered in a ListenerProxy, and its proxy
 * object, cast to EventDispatcher, is the one target every notification is sent to. The add
 * methods pass HistoryEntry the code 1 for messages, 2 for buddies, 3 for notes and 4 for Reader2
 * events. Methods that change the list synchronize on the log, and they send their notification
 * while that lock is still held.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.core.Reader2;
import com.bravirel.jbuddy.ui.history.EventDispatcher;
import com.bravirel.jbuddy.ui.history.HistoryEvent;
import com.bravirel.utils.ListenerProxy;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EventLog {
	private ListenerProxy notifier;
	private EventDispatcher listener;
	private List history;
	/**
	 * Filled by the first constructor call and reused by later instances.
	 */
	static Class listenerClass;
	private static final String buddyObj;

	static {
		char[] chars = "".toCharArray();
		int i = 0;
		// XOR-decodes the literal in place
		while (i < chars.length) {
			int key;
			// The key repeats every five characters and is chosen by the index modulo five.
			switch (i % 5) {
				case 0:
					key = 22;
					break;
				case 1:
					key = 113;
					break;
				case 2:
					key = 31;
					break;
				case 3:
					key = 52;
					break;
				default:
					key = 25;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		buddyObj = new String(chars).intern();
	}

	public EventLog() {
		this.notifier = new ListenerProxy(
				listenerClass == null ? (listenerClass = loadClass(buddyObj)) : listenerClass);
		this.listener = (EventDispatcher) this.notifier.getProxy();
		this.history = new LinkedList();
	}

	public void addListener(EventDispatcher listener) {
		this.notifier.addListener(listener);
	}

	public void removeListener(EventDispatcher listener) {
		this.notifier.removeListener(listener);
	}

	public void addEvent(Reader2 event) {
		addEvent(event, new Date());
	}

	public void addEvent(Reader2 e, Date time) {
		addEntry(new HistoryEntry(4, e, time));
	}

	public void addBuddy(IBuddy buddy) {
		addBuddy(buddy, new Date());
	}

	public void addBuddy(IBuddy buddy, Date time) {
		addEntry(new HistoryEntry(2, buddy, time));
	}

	public void addMessage(IMessage message) {
		// Message entries take their time from the message itself rather than from the current
		// time.
		addEntry(new HistoryEntry(1, message, message.getTime()));
	}

	public void addNote(String note) {
		addNote(note, new Date());
	}

	public void addNote(String s, Date time) {
		addEntry(new HistoryEntry(3, s, time));
	}

	public synchronized void addEntry(HistoryEntry e) {
		this.history.add(e);
		notifyAdded(e);
	}

	public synchronized void clear() {
		this.history.clear();
		notifyCleared();
	}

	public synchronized HistoryEntry getEntry(int index) {
		// A LinkedList walks to the index, and an index out of range throws
		// IndexOutOfBoundsException.
		return (HistoryEntry) this.history.get(index);
	}

	public synchronized Iterator entries() {
		// Only the creation of the iterator is locked; it runs over the live list, so an addEntry
		// or clear during iteration can make it throw ConcurrentModificationException.
		return this.history.iterator();
	}

	public synchronized int size() {
		return this.history.size();
	}

	protected void notifyAdded(HistoryEntry e) {
		this.listener.entryAdded(new HistoryEvent(this, e));
	}

	protected void notifyCleared() {
		this.listener.historyCleared(new HistoryEvent(this));
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The ClassNotFoundException is kept as the cause of the unchecked error.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
