package com.bravirel.codec.attr;

import com.bravirel.utils.Bundle;

/**
 * Hears the steps of a connection: opened, closed, data to send, an error
 * (the exception in the bundle), written, flushed and done.
 * {@link NoopListener} answers none of them.
 */
public interface Listener {

	void onOpen(Bundle bundle);

	void onClose(Bundle bundle);

	void onData(Bundle bundle);

	void onError(Bundle bundle);

	void onWrite(Bundle bundle);

	void onFlush(Bundle bundle);

	void onDone(Bundle bundle);
}
