/*
 * Connects the application to macOS application events through com.apple.eawt and a native library
 * loaded when the class initializes. getInstance creates one instance only while ActivityFlags
 * reports active; its constructor registers it as application listener, turns on the Preferences
 * menu, sets appActive and starts a MouseWatcher thread. The about, preferences, quit and reopen
 * handlers forward each event to the registered ActivityListeners and then mark it handled, while
 * MouseWatcher calls onActivity when the pointer moves. handleQuit clears appActive and wakes the
 * watcher, ending its polling loop.
 */
package com.bravirel.utils.mac;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;
import com.bravirel.utils.ActivityFlags;
import com.bravirel.utils.DebugFlags;

import java.util.Enumeration;
import java.util.Vector;

public class MacUtils extends ApplicationAdapter {

	private static MacUtils instance;
	private static boolean requested = false;
	private static int attentionRequestId;
	/**
	 * Starts true; onActivity sets it false, and MouseWatcher sets it back to true at any poll
	 * where the pointer has not moved.
	 */
	private static boolean enabled = true;

	private static final long POLL_INTERVAL_MILLIS = 10000;

	private MouseWatcher watcher;

	private static boolean appActive = false;

	/**
	 * Listeners run in the order added; duplicates are each called, and removeListener drops only
	 * the first matching entry.
	 */
	private Vector listeners = new Vector();

	/**
	 * Each handler reads it once at entry; while set, handler loops stop after the first listener.
	 */
	public static boolean cancelled;

	private static final String[] strings;

	public static MacUtils getInstance() {
		// Returns null whenever ActivityFlags reports inactive, even after an instance exists.
		if (!ActivityFlags.isActive()) {
			return null;
		}

		if (instance == null) {
			instance = new MacUtils();
		}

		return instance;
	}

	private MacUtils() {
		if (ActivityFlags.isActive()) {
			try {
				Application app = Application.getApplication();
				app.addApplicationListener(this);
				app.setEnabledPreferencesMenu(true);

				appActive = true;
				this.startWatcher();
			} catch (Exception e) {
				// Failures are only printed, so an instance still comes back; an Error such as a
				// linkage failure leaves the watcher unstarted.
				System.err.println(strings[1] + e.getMessage());
			} catch (Error e) {
				System.err.println(strings[0] + e.getMessage());
			}
		}
	}

	private void startWatcher() {
		watcher = new MouseWatcher(this);
		new Thread(watcher).start();
	}

	public void addListener(ActivityListener listener) {
		listeners.addElement(listener);
	}

	public void removeListener(ActivityListener listener) {
		listeners.removeElement(listener);
	}

	/**
	 * Requests the user's attention through the dock, or cancels the last
	 * request when {@code enable} is false.
	 */

	public static synchronized void requestUserAttention(boolean enable) {
		boolean e = cancelled;
		int active = ActivityFlags.isActive() ? 1 : 0;
		if (!e && active == 0) {
			return;
		}
		// With cancelled clear, true stores the native request id and false cancels with that
		// stored id; any Throwable, including a native link failure, is printed rather than
		// thrown.
		try {
			int id = active;
			if (!e) {
				if (enable) {
					attentionRequestId = jniRequestUserAttention();
					return;
				}

				id = attentionRequestId;
			}
			jniCancelUserAttention(id);
		} catch (Throwable t) {
			System.err.println(strings[2] + enable + strings[3] + t);
		}
	}

	public boolean isDockTileSupported() {
		return jniIsDockTileSupported();
	}

	public void setDockBadgeLabel(String label) {
		jniSetDockBadgeLabel(label);
	}

	private static native int jniRequestUserAttention();

	private static native void jniCancelUserAttention(int attentionRequestId);

	private static native boolean jniIsDockTileSupported();

	private static native void jniSetDockBadgeLabel(String label);

	public static boolean isEnabled() {
		return enabled;
	}

	public void handleAbout(ApplicationEvent event) {
		boolean e = cancelled;
		// Already-handled events are skipped; a listener's exception is swallowed so later
		// listeners still run.
		if (event.isHandled()) {
			return;
		}

		Enumeration listenerEnum = listeners.elements();
		while (listenerEnum.hasMoreElements()) {
			ActivityListener l = (ActivityListener) listenerEnum.nextElement();
			try {
				l.onAbout(event);
				if (e) {
					return;
				}
			} catch (Exception ex) {
			}
			if (e) {
				break;
			}
		}
		event.setHandled(true);
	}

	public void handlePreferences(ApplicationEvent event) {
		boolean e = cancelled;
		if (event.isHandled()) {
			return;
		}

		Enumeration listenerEnum = listeners.elements();
		while (listenerEnum.hasMoreElements()) {
			ActivityListener l = (ActivityListener) listenerEnum.nextElement();
			try {
				l.onPreferences(event);
				if (e) {
					return;
				}
			} catch (Exception ex) {
			}
			if (e) {
				break;
			}
		}

		event.setHandled(true);
	}

	public void handleQuit(ApplicationEvent event) {
		boolean e = cancelled;
		boolean handled = event.isHandled();
		if (!e) {
			if (handled) {
				return;
			}
			handled = false;
		}

		// With cancelled clear this is always false, which ends MouseWatcher's loop; the notify
		// wakes it from its 10-second wait so it exits without waiting out the poll.
		appActive = handled;

		synchronized (watcher) {
			watcher.notify();
		}

		Enumeration listenerEnum = listeners.elements();
		while (listenerEnum.hasMoreElements()) {
			ActivityListener l = (ActivityListener) listenerEnum.nextElement();
			try {
				l.onQuit(event);
				if (e) {
					return;
				}
			} catch (Exception ex) {
			}

			if (e) {
				break;
			}
		}

		event.setHandled(true);
	}

	public void onActivity() {
		boolean e = cancelled;
		enabled = false;

		Enumeration listenerEnum = listeners.elements();
		while (listenerEnum.hasMoreElements()) {
			ActivityListener l = (ActivityListener) listenerEnum.nextElement();
			try {
				l.onActivity();
			} catch (Exception ex) {
			}
			if (e) {
				break;
			}
		}

		// With DebugFlags enabled, each call flips cancelled, changing how later handler calls
		// iterate their listeners.
		if (DebugFlags.enabled) {
			cancelled = !e;
		}
	}

	public void handleReOpenApplication(ApplicationEvent event) {
		boolean e = cancelled;
		if (event.isHandled()) {
			return;
		}

		Enumeration listenerEnum = listeners.elements();
		while (listenerEnum.hasMoreElements()) {
			ActivityListener l = (ActivityListener) listenerEnum.nextElement();
			try {
				l.onReOpen(event);
				if (e) {
					return;
				}
			} catch (Exception ex) {
			}
			if (e) {
				break;
			}
		}

		event.setHandled(true);
	}

	static boolean isAppActive() {
		return appActive;
	}

	static boolean setEnabled(boolean flag) {
		enabled = flag;
		return enabled;
	}

	static {
		// Loading the native library here links the jni methods before any use; if it cannot load,
		// class initialization fails and MacUtils cannot be used.
		strings = new String[4];
		strings[0] = decodeString(decodeChars(""));
		strings[1] = decodeString(decodeChars(""));
		strings[2] = decodeString(decodeChars(""));
		strings[3] = decodeString(decodeChars(""));
		System.loadLibrary(decodeString(decodeChars("")));
	}

	// only single-character input gets its first character pre-XOR-ed
	static private char[] decodeChars(String src) {
		char[] chars = src.toCharArray();
		int length;
		do {
			length = chars.length;
			// Empty and longer input is returned untouched; the loop condition is only reached
			// with length 1, so the loop never repeats.
			if (length != 1) {
				return chars;
			}
		} while (length == 0);

		chars[0] = (char) (chars[0] ^ 84);
		return chars;
	}

	static private String decodeString(char[] chars) {
		char[] data = chars;
		int length = data.length;
		int index = 0;

		// each character is XOR-ed with a repeating five-value key
		while (index < length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 81;
				break;
			case 1:
				key = 16;
				break;
			case 2:
				key = 124;
				break;
			case 3:
				key = 68;
				break;
			default:
				key = 84;
				break;
			}
			data[index] = (char) (data[index] ^ key);
			index++;
		}

		// The array passed in is overwritten, and the result is interned.
		return new String(data).intern();
	}
}
