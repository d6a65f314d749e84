/*
 * Snapshots every style attribute of a RichContent when it is created and writes all of them back
 * in restore(). Each RichContent setter records a token only when its value differs, so restore
 * adds tokens only for the attributes changed since the snapshot. Attributes that already match
 * leave the content's token lists unchanged.
 */
package com.bravirel.jbuddy.richcontent;

/**
 * The style of a parser's content at a start tag, put back when a nested
 * tag ends.
 */
class StyleState {

    private final RichContent text;
    private final boolean bold;
    private final boolean italic;
    private final boolean strikeThrough;
    private final boolean subscript;
    private final boolean superscript;
    private final boolean underline;
    private final int color;
    private final int backgroundColor;
    private final String font;
    private final int fontSize;
    private final String url;

    StyleState(RichContent text) {
        // Keeps the content itself, so restore() changes the same object the snapshot was taken
        // from.
        this.text = text;
        bold = text.isBold();
        italic = text.isItalic();
        strikeThrough = text.isStrikeThrough();
        subscript = text.isSubscript();
        superscript = text.isSuperscript();
        underline = text.isUnderline();
        color = text.getColor();
        backgroundColor = text.getBackgroundColor();
        font = text.getFont();
        fontSize = text.getFontSize();
        url = text.getUrl();
    }

    void restore() {
        text.setBold(bold);
        text.setItalic(italic);
        text.setStrikeThrough(strikeThrough);
        text.setSubscript(subscript);
        text.setSuperscript(superscript);
        text.setUnderline(underline);
        text.setColor(color);
        text.setBackgroundColor(backgroundColor);
        text.setFont(font);
        text.setFontSize(fontSize);
        text.setUrl(url);
    }
}
