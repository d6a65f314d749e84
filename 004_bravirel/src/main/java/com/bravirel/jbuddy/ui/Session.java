package com.bravirel.jbuddy.ui;

import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Taskbar;
import java.awt.Window;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.bravirel.core.MenuCommand;
import com.bravirel.jbuddy.NativeYard;
import com.bravirel.utils.ActivityFlags;
import com.bravirel.utils.ListenerProxy;

/**
 * The windows of the running session, and the commands it opens in their
 * owners; its listeners are told when one is opened.
 */
public class Session {
	private static final Map alerts = new WeakHashMap();
	private static final Session instance = new Session();
	private final ListenerProxy listeners = new ListenerProxy(ChangeListener.class);

	static Session getInstance() {
		return instance;
	}

	void addListener(ChangeListener listener) {
		listeners.addListener(listener);
	}

	/** Opens a command in its owner: the owner's view (a {@link NativeYard}) selects it. */
	void open(BoundsKey owner, MenuCommand command) {
		if (owner.getController() instanceof NativeYard) {
			((NativeYard) owner.getController()).select(command.getIdentifier());
		}
		((ChangeListener) listeners.getProxy()).stateChanged(new ChangeEvent(command));
	}


	/**
	 * Marks a frame as holding unseen changes where the platform shows that mark
	 * itself (Mac OS X); returns whether it did, so the frame leaves its title as is.
	 */
	static boolean updateDirty(JFrame frame, boolean dirty) {
		if (!ActivityFlags.isMac()) {
			return false;
		}
		frame.getRootPane().putClientProperty("Window.documentModified", Boolean.valueOf(dirty));
		return true;
	}

	/** The frame the user works in, else the main window. */
	static Frame getActiveFrame() {
		Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		while (window != null && !(window instanceof Frame)) {
			window = window.getOwner();
		}
		return window != null ? (Frame) window : MainFrame.getFrame();
	}

	/**
	 * Marks a window as waiting for the user, or clears that mark; while the
	 * window is not active, marking it asks the desktop for the user's attention.
	 */
	public static void setAlert(Window window, boolean alert) {
		synchronized (alerts) {
			if (alert) {
				alerts.put(window, Boolean.TRUE);
			} else {
				alerts.remove(window);
			}
		}
		if (alert && !window.isActive() && Taskbar.isTaskbarSupported()
				&& Taskbar.getTaskbar().isSupported(Taskbar.Feature.USER_ATTENTION_WINDOW)) {
			Taskbar.getTaskbar().requestWindowUserAttention(window);
		}
	}
}
