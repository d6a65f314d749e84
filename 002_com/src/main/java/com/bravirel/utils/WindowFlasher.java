package com.bravirel.utils;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.bravirel.utils.win.jna.FLASHWINFO;
import com.bravirel.utils.win.jna.HWND;
import com.bravirel.utils.win.jna.Kernel32Library;
import com.bravirel.utils.win.jna.LASTINPUTINFO;
import com.bravirel.utils.win.jna.User32Library;

import java.awt.Window;

public class WindowFlasher extends WindowBase
{
    private FLASHWINFO flashInfo;
    private LASTINPUTINFO lastInputInfo;

    public WindowFlasher()
    {
        flashInfo = new FLASHWINFO();
        flashInfo.size = flashInfo.size();
        lastInputInfo = new LASTINPUTINFO();
        lastInputInfo.size = lastInputInfo.size();
    }

    /**
     * Get the length of time the user has been idle.
     * 
     * @return The number of milliseconds since the last user input.
     * 
     * @throws Exception
     *             If the native call fails.
     */
    public long getIdleTime() throws Exception
    {
        synchronized (lastInputInfo)
        {
            User32Library.INSTANCE.GetLastInputInfo(lastInputInfo);
            return Kernel32Library.INSTANCE.GetTickCount() - lastInputInfo.time;
        }
    }

    /**
     * Flash the indicated window.
     * 
     * @param window
     *            The window to flash.
     * @throws Exception
     *             If the native call fails.
     */
    public void flashWindow(Window window) throws Exception
    {
        Pointer hwnd = Native.getComponentPointer(window);
        if (hwnd.hashCode() == 0)
        {
            return;
        }

        synchronized (flashInfo)
        {
            flashInfo.windowHandle = new HWND(hwnd);
            flashInfo.flags = 0x7; // show caption, border, taskbar
            User32Library.INSTANCE.FlashWindowEx(flashInfo);
        }
    }

    /**
     * Stop a window from flashing if it is trying to get user attention.
     * 
     * @param window
     *            The window to quit flashing.
     * @throws Exception
     *             If the native call fails.
     */
    public void stopFlashing(Window window) throws Exception
    {
        Pointer hwnd = Native.getComponentPointer(window);
        if (hwnd.hashCode() == 0)
        {
            return;
        }

        synchronized (flashInfo)
        {
            flashInfo.windowHandle = new HWND(hwnd);
            flashInfo.flags = 0; // stop flashing
            User32Library.INSTANCE.FlashWindowEx(flashInfo);
        }
    }

}
