/*
 * Creates a dynamic proxy for one listener interface and forwards each call made on it to the
 * registered listeners in turn. Adding, removing and dispatching all synchronize on this object,
 * so they never overlap.
 */
package com.bravirel.codec.attr;

import com.bravirel.jbuddy.core.Settings;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ListenerMulticaster implements InvocationHandler {
	Class iface;
	Object proxy;
	List listeners;

	ListenerMulticaster(Class iface) {
		this.listeners = new ArrayList();
		this.iface = iface;

		this.proxy = Proxy.newProxyInstance(iface.getClassLoader(),
				new Class[] { iface }, this);
	}

	synchronized void addListener(Object listener) {
		listeners.add(listener);
	}

	synchronized void removeListener(Object listener) {
		listeners.remove(listener);
	}

	/**
	 * Listeners are called in the order they were added. An exception from any of them is printed
	 * and stops delivery to the rest. With Settings.modeFlag set, only the first listener is
	 * called. The value returned is "" on every path.
	 */
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		boolean flag = Settings.modeFlag;

		try {
			Iterator i = listeners.iterator();

			while (i.hasNext()) {
				method.invoke(i.next(), args);
				if (flag || flag)
					return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
}
