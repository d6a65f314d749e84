/*
 * Instance handle type; it extends HMODULE, so it can be passed wherever an HMODULE is expected.
 */
package com.bravirel.utils.win.jna;

import com.sun.jna.Pointer;

public class HINSTANCE extends HMODULE {
	public HINSTANCE() {
		super();
	}
	public HINSTANCE(Pointer pointer) {
		super(pointer);
	}
}
