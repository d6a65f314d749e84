package com.bravirel.utils.win.jna;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * A screen point (the place of a window message): x, then y.
 */
public class POINT extends Structure {
    public int x;
    public int y;

    protected List<String> getFieldOrder() {
        return Arrays.asList("x", "y");
    }
}
