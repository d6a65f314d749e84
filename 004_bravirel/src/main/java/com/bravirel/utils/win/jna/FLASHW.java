/*
 * Flag bits for FlashWindowEx; ALL is CAPTION | TRAY (1 | 2 = 3), combined by bitwise OR.
 */
package com.bravirel.utils.win.jna;

public interface FLASHW {
    int STOP = 0;
    int CAPTION = 1;
    int TRAY = 2;
    int TIMER = 4;
    int TIMERNOFG = 12;
    int ALL = 3;
}
