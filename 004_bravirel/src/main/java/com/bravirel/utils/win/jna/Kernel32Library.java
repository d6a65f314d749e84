package com.bravirel.utils.win.jna;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

/**
 * The calls of the Windows kernel32 library that the program makes.
 */
public interface Kernel32Library extends StdCallLibrary {

	Kernel32Library INSTANCE = Native.load("kernel32", Kernel32Library.class);

	int GetTickCount();
}
