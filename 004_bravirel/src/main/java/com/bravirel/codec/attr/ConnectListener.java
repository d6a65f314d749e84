package com.bravirel.codec.attr;

import com.bravirel.utils.Bundle;

/**
 * Hears a connect attempt: connected, disconnected, or an error (the exception
 * in the bundle). Answers none of them; a handler overrides what it hears.
 */
public class ConnectListener {

	public void onConnect(Bundle bundle) {
	}

	public void onDisconnect(Bundle bundle) {
	}

	public void onError(Bundle bundle) {
	}
}
