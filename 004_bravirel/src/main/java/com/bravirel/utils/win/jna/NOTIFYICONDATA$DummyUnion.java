package com.bravirel.utils.win.jna;

import com.sun.jna.Union;

/**
 * Both fields share one int slot in native memory.
 */
public class NOTIFYICONDATA$DummyUnion extends Union {
	public int uTimeout;
	public int uVersion;
}
