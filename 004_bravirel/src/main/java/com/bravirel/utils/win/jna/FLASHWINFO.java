/*
 * Structure passed to FlashWindowEx; callers set size to the structure's own byte size first.
 */
package com.bravirel.utils.win.jna;

import com.sun.jna.Structure;

public class FLASHWINFO extends Structure {
    public int size;
    public HANDLE windowHandle;
    public int flags;
    public int count;
    public int timeout;
}
