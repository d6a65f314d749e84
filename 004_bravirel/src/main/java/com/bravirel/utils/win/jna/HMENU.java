/*
 * Menu handle type, a HANDLE subclass adding only pass-through constructors.
 */
package com.bravirel.utils.win.jna;

import com.sun.jna.Pointer;

public class HMENU extends HANDLE {
	public HMENU() {
		super();
	}
	public HMENU(Pointer pointer) {
		super(pointer);
	}

}
