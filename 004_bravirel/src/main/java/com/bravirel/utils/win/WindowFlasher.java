/*
 * Starts or stops taskbar flashing of an AWT window on Windows through FlashWindowEx, reusing one
 * shared FLASHWINFO; calls made off the event dispatch thread do nothing.
 */
package com.bravirel.utils.win;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.bravirel.utils.win.jna.FLASHW;
import com.bravirel.utils.win.jna.FLASHWINFO;
import com.bravirel.utils.win.jna.HWND;
import com.bravirel.utils.win.jna.User32Library;

import java.awt.EventQueue;
import java.awt.Window;

public class WindowFlasher {
	
    /**
     * Created on first use and then reused, so each call overwrites the fields the previous call
     * left.
     */
    private static FLASHWINFO flashInfo;
    public static boolean stopFlash = false;

    public static void flash(Window window, boolean continuous) {
    	boolean stop=stopFlash;
        if (!EventQueue.isDispatchThread()) {
            return;
        }
        Pointer nativeWindowHandle = Native.getComponentPointer(window);
        if (nativeWindowHandle.hashCode() == 0) {
            return;
        }

        if (flashInfo == null) {
            flashInfo = new FLASHWINFO();
            flashInfo.size = flashInfo.size();
        }
        // When stopping, windowHandle keeps the previous call's value, so the stop goes to the
        // last window flashed.
        if(!stop)
        {
        flashInfo.windowHandle = new HWND(nativeWindowHandle);

        if (continuous){
         flashInfo.flags = FLASHW.ALL | FLASHW.TIMER;
         if (stop) {
        	flashInfo.flags = FLASHW.STOP;
         }
        }else{
        	flashInfo.flags = FLASHW.STOP;
        }
        }else
        {	
        	flashInfo.flags = FLASHW.STOP;
        }
        // Copies the Java fields into native memory; without it FlashWindowEx would read stale
        // values.
        flashInfo.write();
      
        User32Library.INSTANCE.FlashWindowEx(flashInfo);
    }
}
