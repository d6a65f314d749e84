/*
 * Window procedure callback shape: window handle, message id, wParam and lParam, returning a long
 * result.
 */
package com.bravirel.utils.win.jna;

import com.sun.jna.Callback;
import com.sun.jna.NativeLong;

public interface WNDPROC extends Callback {

	long callback(HWND hWnd, int message, int wParam, NativeLong lParam);

}
