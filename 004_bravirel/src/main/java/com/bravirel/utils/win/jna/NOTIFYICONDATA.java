/*
 * Structure for Shell notify-icon calls, with fixed-size inline byte buffers for tooltip and
 * balloon text and a union that shares one slot for timeout or version.
 */
package com.bravirel.utils.win.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.Union;
import com.bravirel.utils.NativeFlags;

public class NOTIFYICONDATA extends Structure {
	
	public int cbSize;   
	public HWND hWnd;    
	public int uID;             
	public int uFlags;          
	public int uCallbackMessage; 		
	public HICON hIcon;          
	public byte[] szTip = new byte[128]; 
	public int dwState;         
	public int dwStateMask;         
	public byte[] szInfo = new byte[256];         
	public DummyUnion dummyUnion = new DummyUnion();
	
	public NOTIFYICONDATA() {
		
		super();
		
		// Shares static state with the pointer constructor below: this one counts up handleCount,
		// which that one checks before flipping NativeFlags.toggled.
		if (NativeFlags.toggled)

			HANDLE.handleCount++;
	}

	public NOTIFYICONDATA(Pointer pointer) {
		
		super(pointer);
		
		if (HANDLE.handleCount!=0)

			NativeFlags.toggled=!NativeFlags.toggled;
		
	}
	
	public static class DummyUnion extends Union {
		public int uTimeout;
		public int uVersion;
	}
}
