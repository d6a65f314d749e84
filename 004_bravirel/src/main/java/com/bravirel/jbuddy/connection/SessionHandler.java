/*
 * Bridges Bundle callbacks to the owning Session's close, send and error listeners, each given a
 * new Settings for that session. On data it writes only the request body to the session's output,
 * with no header step. Done flushes that output.
 */
package com.bravirel.jbuddy.connection;

import com.bravirel.codec.attr.NoopListener;
import com.bravirel.jbuddy.core.Settings;
import com.bravirel.utils.Bundle;

import java.io.IOException;

public class SessionHandler extends NoopListener {

	private static final String errorKey;

	private final Session owner;

	protected SessionHandler(Session owner) {
		this.owner = owner;
	}

	public void onClose(Bundle bundle) {
		Session.closeListeners(this.owner).closed(new Settings(this.owner));
	}

	public void onData(Bundle bundle) {
		try {
			// An IOException from this write goes to error listeners and returns before sent
			// fires.
			Session.output(this.owner).write(Session.request(this.owner).getBody());
		} catch (IOException exception) {
			Settings settings = new Settings(this.owner);
			settings.setException(exception);
			Session.errorListeners(this.owner).errorOccurred(settings);
			return;
		}

		Session.sendListeners(this.owner).sent(new Settings(this.owner));
	}

	public void onError(Bundle bundle) {
		Settings settings = new Settings(this.owner);
		// The value under errorKey is cast to Exception, so another type throws ClassCastException
		// here.
		settings.setException((Exception) bundle.get(errorKey));
		Session.errorListeners(this.owner).errorOccurred(settings);
	}

	public void onDone(Bundle bundle) {
		// Flush failures are caught and dropped; no listener is told.
		try {
			Session.output(this.owner).flush();
		} catch (IOException ignored) {
			;
		}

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
			// Indexes 4 and 9 both give 4 under modulo 5, so both fall to the default mask 73.
			switch (position % 5) {
				case 0:
					mask = 43;
					break;
				case 1:
					mask = 51;
					break;
				case 2:
					mask = 71;
					break;
				case 3:
					mask = 127;
					break;
				default:
					mask = 73;
			}
			target[slot] = (char) (value ^ mask);
		}

		errorKey = new String(chars).intern();
	}
}
