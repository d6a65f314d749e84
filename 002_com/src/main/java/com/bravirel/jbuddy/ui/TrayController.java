package com.bravirel.jbuddy.ui;

import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The messenger's icon in the system tray; clicking it brings the main window
 * back. There is none where the desktop has no tray.
 */
public class TrayController implements ActionListener {
	private final TrayIcon icon;
	private boolean shown;

	private TrayController() {
		icon = new TrayIcon(IconProvider.getAppImage(), MainFrame.title);
		icon.addActionListener(this);
	}

	public static TrayController create() {
		try {
			if (SystemTray.isSupported()) {
				return new TrayController();
			}
		} catch (Throwable t) {
		}
		return null;
	}

	/** @return true while the tray is there to hold the icon */
	public boolean isActive() {
		return SystemTray.isSupported();
	}

	/** Shows or removes the icon. */
	public synchronized void setActive(boolean show) {
		if (show == shown) {
			return;
		}
		try {
			if (show) {
				SystemTray.getSystemTray().add(icon);
			} else {
				SystemTray.getSystemTray().remove(icon);
			}
			shown = show;
		} catch (Exception e) {
		}
	}

	public void shutdown() {
		setActive(false);
	}

	public void actionPerformed(ActionEvent e) {
		MainFrame frame = MainFrame.getInstance();
		if (frame != null) {
			frame.onReOpen(null);
		}
	}
}
