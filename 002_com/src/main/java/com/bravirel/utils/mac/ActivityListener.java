package com.bravirel.utils.mac;

import java.util.EventObject;

/**
 * Receives the Mac OS X application events that {@link MacUtils} forwards.
 */
public interface ActivityListener {

	void onAbout(EventObject event);

	void onPreferences(EventObject event);

	void onQuit(EventObject event);

	void onReOpen(EventObject event);

	void onActivity();
}
