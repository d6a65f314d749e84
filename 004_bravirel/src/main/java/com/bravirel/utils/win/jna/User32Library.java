package com.bravirel.utils.win.jna;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

/**
 * The calls of the Windows user32 library that the program makes.
 */
public interface User32Library extends StdCallLibrary {

	User32Library INSTANCE = Native.load("user32", User32Library.class);

	boolean GetLastInputInfo(LASTINPUTINFO info);

	boolean FlashWindowEx(FLASHWINFO info);
}
