/*
 * Icon handle type, a HANDLE subclass that adds only the two pass-through constructors.
 */
package com.bravirel.utils.win.jna;

import com.sun.jna.Pointer;

public class HICON extends HANDLE {
	public HICON() {
		super();
	}
	public HICON(Pointer pointer) {
		super(pointer);
	}

}
