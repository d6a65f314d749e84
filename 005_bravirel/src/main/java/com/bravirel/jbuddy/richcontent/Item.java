package com.bravirel.jbuddy.richcontent;

import java.util.BitSet;

/**
 * A run of a rich content: its text and the style it is written in:
 * content() is the text, fontName() the font name ("" for none), color() the
 * colour, backgroundColor() the background colour and pointSize() the point
 * size (-1 for none); flags() holds the style codes 201-206 that are on.
 */
class Item {

    private final String content;
    private final String font;
    private final int color;
    private final int background;
    private final int size;
    private final BitSet flags = new BitSet();

    Item(RichContentTokenizer run) {
        content = run.getText();
        font = run.getFont() == null ? "" : run.getFont();
        color = run.getColor();
        background = run.getBackgroundColor();
        size = run.getFontSize();
        flags.set(RichContent.BOLD, run.isBold());
        flags.set(RichContent.ITALIC, run.isItalic());
        flags.set(RichContent.STRIKE_THROUGH, run.isStrikeThrough());
        flags.set(RichContent.SUBSCRIPT, run.isSubscript());
        flags.set(RichContent.SUPERSCRIPT, run.isSuperscript());
        flags.set(RichContent.UNDERLINE, run.isUnderline());
    }

    String content() { return content; }
    String fontName() { return font; }
    int color() { return color; }
    int backgroundColor() { return background; }
    int pointSize() { return size; }
    boolean bold() { return flags.get(RichContent.BOLD); }
    boolean italic() { return flags.get(RichContent.ITALIC); }
    boolean underline() { return flags.get(RichContent.UNDERLINE); }
    boolean strike() { return flags.get(RichContent.STRIKE_THROUGH); }
    BitSet flags() { return flags; }
}
