/*
 * Each call on the proxy copies the listener list under its lock, then calls the listeners outside
 * the lock. A listener may therefore add or remove listeners during a call without changing who
 * receives that call.
 */
package com.bravirel.utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Listeners of one interface type. {@link #get()} gives an object of that
 * type that passes each call on to every listener added.
 */
public class ListenerList {
	private final List listeners = new ArrayList();
	private final Object multicaster;

	public ListenerList(Class type) {
		multicaster = Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// Object methods such as equals, hashCode and toString run on the handler
						// itself rather than on the listeners.
						if (method.getDeclaringClass() == Object.class)
							return method.invoke(this, args);
						Object[] targets;
						synchronized (listeners) {
							targets = listeners.toArray();
						}
						try {
							for (int i = 0; i < targets.length; i++)
								method.invoke(targets[i], args);
						} catch (InvocationTargetException ex) {
							// This passes on the listener's own exception instead of the
							// reflection wrapper, and the listeners after it are not called.
							throw ex.getCause();
						}
						return null;
					}
				});
	}

	public void add(Object listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void remove(Object listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public Object get() {
		return multicaster;
	}
}
