/*
 * Native structure holding its own byte size and the tick time of the last input event.
 */
package com.bravirel.utils.win.jna;

import com.sun.jna.Structure;

public class LASTINPUTINFO extends Structure {
    public int size;
    public int time;
}
