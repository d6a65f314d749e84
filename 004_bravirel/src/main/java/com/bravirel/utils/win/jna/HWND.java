/*
 * Window handle type; WindowFlasher wraps a window's native pointer in it, and MSG and WNDPROC
 * take it.
 */
package com.bravirel.utils.win.jna;

import com.sun.jna.Pointer;

public class HWND extends HANDLE {

	public HWND() {

		super();

	}

	public HWND(Pointer pointer) {

		super(pointer);

	}



}
