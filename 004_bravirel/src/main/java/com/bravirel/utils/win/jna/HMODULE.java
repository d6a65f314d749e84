/*
 * Module handle type; HINSTANCE extends it, and it adds nothing beyond the pass-through
 * constructors.
 */
package com.bravirel.utils.win.jna;

import com.sun.jna.Pointer;

public class HMODULE extends HANDLE {

	public HMODULE() {

		super();

	}

	public HMODULE(Pointer pointer) {

		super(pointer);

	}



}
