/*
 * Relays stream callbacks carried as Bundles to the owning ConnectionHub's open, send, write and
 * error listeners, each call getting a new Settings for that hub. On a data callback it writes the
 * hub's request header and then its body to the hub's output. It reports success to send listeners
 * or an IOException to error listeners. The done callback flushes that output.
 */
package com.bravirel.jbuddy.connection;

import com.bravirel.codec.attr.NoopListener;
import com.bravirel.jbuddy.core.Settings;
import com.bravirel.utils.Bundle;

import java.io.IOException;

public class RetryHandler extends NoopListener {

	private static final String errorKey;

	private final ConnectionHub owner;

	protected RetryHandler(ConnectionHub owner) {
		this.owner = owner;
	}

	public void onOpen(Bundle bundle) {
		ConnectionHub.openListeners(this.owner).opened(new Settings(this.owner));
	}

	public void onData(Bundle bundle) {
		try {
			// Header goes out before body; if either write throws, the catch returns early, so
			// sent is not fired for that data callback.
			ConnectionHub.output(this.owner).write(ConnectionHub.request(this.owner).getHeader());
			ConnectionHub.output(this.owner).write(ConnectionHub.request(this.owner).getBody());
		} catch (IOException exception) {
			Settings settings = new Settings(this.owner);
			settings.setException(exception);
			ConnectionHub.errorListeners(this.owner).errorOccurred(settings);
			return;
		}

		ConnectionHub.sendListeners(this.owner).sent(new Settings(this.owner));
	}

	public void onError(Bundle bundle) {
		Settings settings = new Settings(this.owner);
		// Reads the exception under this class's own errorKey and casts it to Exception; a value
		// of another type throws ClassCastException before listeners run.
		settings.setException((Exception) bundle.get(errorKey));
		ConnectionHub.errorListeners(this.owner).errorOccurred(settings);
	}

	public void onWrite(Bundle bundle) {
		ConnectionHub.writeListeners(this.owner).written(new Settings(this.owner));
	}

	public void onDone(Bundle bundle) {
		// A failed flush is caught and dropped here, so no error listener hears of it.
		try {
			ConnectionHub.output(this.owner).flush();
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
			// Index modulo 5 picks the mask; for example index 3 gives mask 80 and index 8 gives 8
			// % 5 = 3, mask 80 again.
			switch (position % 5) {
				case 0:
					mask = 13;
					break;
				case 1:
					mask = 16;
					break;
				case 2:
					mask = 108;
					break;
				case 3:
					mask = 80;
					break;
				default:
					mask = 115;
			}
			target[slot] = (char) (value ^ mask);
		}

		errorKey = new String(chars).intern();
	}
}
