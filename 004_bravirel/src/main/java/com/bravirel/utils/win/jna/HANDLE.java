/*
 * Pointer wrapper base for native handle types; NOTIFYICONDATA's constructors read and bump the
 * static handleCount.
 */
package com.bravirel.utils.win.jna;

import com.sun.jna.Pointer;
import com.sun.jna.PointerType;

public class HANDLE extends PointerType {

	public static int handleCount=0;

	public HANDLE() {

	}

	public HANDLE(Pointer pointer) {

		super(pointer);

	}

}
