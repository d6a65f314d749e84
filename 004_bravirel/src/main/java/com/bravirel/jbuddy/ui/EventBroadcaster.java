/*
 * Base for objects that can be switched on and off and that notify their registered listeners, in
 * registration order, passing themselves and a string argument.
 */
package com.bravirel.jbuddy.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

abstract class EventBroadcaster {

	List		listeners		= new LinkedList();
	
	
	
	abstract void activate();

	abstract void deactivate();

	
	abstract boolean isActive();

	
	/**
	 * Duplicates are kept, so a listener added twice is notified twice, and one remove call drops
	 * one occurrence.
	 */
	void addListener(Listener l) {
		listeners.add(l);
	}

	
	void removeListener(Listener l) {
		listeners.remove(l);
	}

	
	void fireEvent(String p) {
		if(listeners.isEmpty()) {
			return;
		}

		// A listener that adds or removes listeners inside handleEvent makes this LinkedList
		// iterator fail.
		Iterator i = listeners.iterator();
		while(i.hasNext()) {
			Listener l = (Listener) i.next();
			l.handleEvent(this, p);
		}
	}
}
