/*
 * Bits for NOTIFYICONDATA.uFlags; each is a distinct power of two, so they combine by bitwise OR.
 */
package com.bravirel.utils.win.jna;

public interface Shell32Library$NotifyIconFlags {	
	
	int NIF_MESSAGE     =0x00000001;	
	int NIF_ICON        =0x00000002;	
	int NIF_TIP         =0x00000004;	
	int NIF_STATE       =0x00000008;		
	int NIF_INFO        =0x00000010;	
	int NIF_GUID        =0x00000020;
	
}
