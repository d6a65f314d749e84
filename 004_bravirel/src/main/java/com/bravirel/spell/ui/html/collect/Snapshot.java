/*
 * Copies seven formatting values and a given tag from a FormatWriter at construction. restore
 * writes the same seven values back to that writer; the tag is kept but not written back.
 */
package com.bravirel.spell.ui.html.collect;

import com.bravirel.spell.ui.ComponentUtil;

import java.awt.Color;

/**
 * Snapshot of the formatting state of a writer, which restore() puts back.
 */
class Snapshot
{
    Color background;

    /**
     * The values are read once here, so later changes to the writer do not alter the snapshot,
     * although the Color objects are shared by reference.
     */
    Snapshot(FormatWriter writer, String s)
    {
        owner = writer;
        tag = s;
        background = FormatWriter.getBackground(writer);
        foreground = FormatWriter.getForeground(writer);
        family = FormatWriter.getFamily(writer);
        size = FormatWriter.getSize(writer);
        style = FormatWriter.getStyle(writer);
        highlight = FormatWriter.getHighlight(writer);
        level = FormatWriter.getLevel(writer);
    }

    void restore()
    {
        int mode = FormatWriter.mode;
        // The values always go back to the writer given at construction.
        FormatWriter.setBackground(owner, background);
        FormatWriter.setForeground(owner, foreground);
        FormatWriter.setFamily(owner, family);
        FormatWriter.setSize(owner, size);
        FormatWriter.setStyle(owner, style);
        FormatWriter.setHighlight(owner, highlight);
        FormatWriter.setLevel(owner, level);
        if( ComponentUtil.counter != 0 )
            FormatWriter.mode = mode + 1;
    }

    String highlight;
    Color foreground;
    String family;
    /**
     * This field is filled at construction, but restore does not use it.
     */
    String tag;
    int size;
    int style;
    int level;
    private final FormatWriter owner;
}
