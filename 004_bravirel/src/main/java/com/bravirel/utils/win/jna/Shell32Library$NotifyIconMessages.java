/*
 * Command codes for Shell_NotifyIcon; unlike the flags, these are sequential values passed one at
 * a time.
 */
package com.bravirel.utils.win.jna;

public interface Shell32Library$NotifyIconMessages {	
	
	int NIM_ADD         =0x00000000;
	int NIM_MODIFY      =0x00000001;
	int NIM_DELETE      =0x00000002;
	int NIM_SETFOCUS    =0x00000003;
	int NIM_SETVERSION  =0x00000004;
	
}
