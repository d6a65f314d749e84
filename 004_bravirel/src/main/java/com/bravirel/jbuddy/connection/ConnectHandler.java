/*
 * Turns connection callbacks that arrive as Bundle objects into calls on the owning
 * ConnectionHub's connect, disconnect and failure listeners, each call getting a new Settings
 * built from that hub. Only onError reads its bundle; the other callbacks ignore the argument.
 */
package com.bravirel.jbuddy.connection;

import com.bravirel.codec.attr.ConnectListener;
import com.bravirel.jbuddy.core.Settings;
import com.bravirel.utils.Bundle;

public class ConnectHandler extends ConnectListener {

	private static final String errorKey;

	private final ConnectionHub owner;

	protected ConnectHandler(ConnectionHub owner) {
		this.owner = owner;
	}

	public void onError(Bundle bundle) {
		Settings settings = new Settings(this.owner);
		// The stored value is cast to Exception, so a value of another type under errorKey throws
		// ClassCastException here, before any failure listener is called.
		settings.setException((Exception) bundle.get(errorKey));
		ConnectionHub.failureListeners(this.owner).connectFailed(settings);
	}

	public void onConnect(Bundle bundle) {
		ConnectionHub.connectListeners(this.owner).connected(new Settings(this.owner));
	}

	public void onDisconnect(Bundle bundle) {
		ConnectionHub.disconnectListeners(this.owner).disconnected(new Settings(this.owner));
	}

	// XOR-decodes the bundle key
	static {
		char[] chars = "".toCharArray();
		int index = 0;

		while (chars.length > index) {
			int slot = index;
			char[] target = chars;
			int position = index++;
			char value = target[position];
			int mask;
			// The mask cycles through five values by index modulo 5; for example index 7 gives 7 %
			// 5 = 2, so mask 104.
			switch (position % 5) {
				case 0:
					mask = 82;
					break;
				case 1:
					mask = 86;
					break;
				case 2:
					mask = 104;
					break;
				case 3:
					mask = 55;
					break;
				default:
					mask = 112;
			}
			target[slot] = (char) (value ^ mask);
		}

		errorKey = new String(chars).intern();
	}
}
