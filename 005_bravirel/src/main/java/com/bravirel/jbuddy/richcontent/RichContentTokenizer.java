/*
 * Replays a RichContent's code and value lists from the first entry and keeps in its fields the
 * style that the tokens read so far have set. Each nextToken applies one entry and returns its
 * code. A caller that acts only on TEXT codes therefore sees every run together with the style in
 * force at it, which is how RichContent's toString, toXml and items read content.
 */
package com.bravirel.jbuddy.richcontent;

/**
 * Walks the text runs and style changes of a rich content in order. After
 * each token the getters give the text and the style in force at it.
 */
public class RichContentTokenizer {

    /**
     * The content's lists are read in place, so text appended while walking is still reached.
     */
    private final RichContent content;
    private int index;

    private String text;
    private boolean bold;
    private boolean italic;
    private boolean strikeThrough;
    private boolean subscript;
    private boolean superscript;
    private boolean underline;
    /**
     * These start at the same values as a new RichContent (false, -1, null), so replaying from the
     * first token rebuilds each style exactly.
     */
    private int color = -1;
    private int backgroundColor = -1;
    private String font;
    private int fontSize = -1;
    private String url;

    public RichContentTokenizer(RichContent content) {
        this.content = content;
    }

    public boolean hasMoreTokens() {
        return index < content.codes.size();
    }

    /**
     * Requires hasMoreTokens() to be true, or ArrayList.get throws IndexOutOfBoundsException.
     * Example: the tokens BOLD true, TEXT "hi", BOLD false give isBold true when TEXT is returned,
     * then false after the third token, while getText still returns "hi" because only TEXT tokens
     * replace it.
     */
    public int nextToken() {
        int code = ((Integer) content.codes.get(index)).intValue();
        Object value = content.values.get(index++);
        switch (code) {
            case RichContent.TEXT: text = (String) value; break;
            case RichContent.BOLD: bold = ((Boolean) value).booleanValue(); break;
            case RichContent.ITALIC: italic = ((Boolean) value).booleanValue(); break;
            case RichContent.STRIKE_THROUGH: strikeThrough = ((Boolean) value).booleanValue(); break;
            case RichContent.SUBSCRIPT: subscript = ((Boolean) value).booleanValue(); break;
            case RichContent.SUPERSCRIPT: superscript = ((Boolean) value).booleanValue(); break;
            case RichContent.UNDERLINE: underline = ((Boolean) value).booleanValue(); break;
            case RichContent.COLOR: color = ((Integer) value).intValue(); break;
            case RichContent.BACKGROUND_COLOR: backgroundColor = ((Integer) value).intValue(); break;
            case RichContent.FONT: font = (String) value; break;
            case RichContent.FONT_SIZE: fontSize = ((Integer) value).intValue(); break;
            case RichContent.URL: url = (String) value; break;
            // An unknown code changes no field but still uses up its value and is returned.
            default: break;
        }
        return code;
    }

    public String getText() { return text; }
    public boolean isBold() { return bold; }
    public boolean isItalic() { return italic; }
    public boolean isStrikeThrough() { return strikeThrough; }
    public boolean isSubscript() { return subscript; }
    public boolean isSuperscript() { return superscript; }
    public boolean isUnderline() { return underline; }
    public int getColor() { return color; }
    public int getBackgroundColor() { return backgroundColor; }
    public String getFont() { return font; }
    public int getFontSize() { return fontSize; }
    public String getUrl() { return url; }
}
