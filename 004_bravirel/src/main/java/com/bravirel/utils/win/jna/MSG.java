/*
 * Window message structure; the POINT field pt is embedded by value inside it, not as a pointer.
 */
package com.bravirel.utils.win.jna;

import com.sun.jna.NativeLong;
import com.sun.jna.Structure;

public class MSG extends Structure {
    public HWND hwnd;
    public int message;
    public int wParam;
    public NativeLong lParam;
    public int time;
    public POINT pt;
}
