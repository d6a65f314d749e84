/*
 * Gives each of these Listener callbacks an empty body, so it can stand in where a listener is
 * required, or be extended to override only some of the callbacks.
 */
package com.bravirel.codec.attr;

import com.bravirel.utils.Bundle;

public class NoopListener implements Listener {
	@Override
	public void onOpen(Bundle bundle) {
	}

	@Override
	public void onClose(Bundle bundle) {
	}

	@Override
	public void onData(Bundle bundle) {
	}

	@Override
	public void onError(Bundle bundle) {
	}

	@Override
	public void onWrite(Bundle bundle) {
	}

	@Override
	public void onFlush(Bundle bundle) {
	}

	@Override
	public void onDone(Bundle bundle) {
	}
}
