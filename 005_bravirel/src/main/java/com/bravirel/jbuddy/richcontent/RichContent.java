/*
 * Records styled text as two parallel lists, codes and values, where each entry is either a text
 * run or a change to one style attribute. append adds text, and each setter adds a change only
 * when the value really differs. RichContentTokenizer replays the lists from the start and
 * rebuilds the style in force at each run. toString, toXml and items all read the content this
 * way. The private style fields only hold the style that applies to the next append.
 */
package com.bravirel.jbuddy.richcontent;

import java.util.ArrayList;
import java.util.List;

/**
 * Text with styles, kept as the sequence of its text runs and style changes.
 * A style set on the content applies to the text appended after it.
 */
public class RichContent {

    /**
     * Token codes: 101 is a text run, 201 to 206 are on/off styles with Boolean values, and 301 to
     * 305 are valued styles with Integer or String values; Item uses 201 to 206 as BitSet indices.
     */
    static final int TEXT = 101;
    static final int BOLD = 201;
    static final int ITALIC = 202;
    static final int STRIKE_THROUGH = 203;
    static final int SUBSCRIPT = 204;
    static final int SUPERSCRIPT = 205;
    static final int UNDERLINE = 206;
    static final int COLOR = 301;
    static final int BACKGROUND_COLOR = 302;
    static final int FONT = 303;
    static final int FONT_SIZE = 304;
    static final int URL = 305;

    // token codes and their values, in order
    final List codes = new ArrayList();
    /**
     * add() appends to both lists together, so entry i of values belongs to code i.
     */
    final List values = new ArrayList();

    private boolean bold;
    private boolean italic;
    private boolean strikeThrough;
    private boolean subscript;
    private boolean superscript;
    private boolean underline;
    /**
     * -1 means no colour, background colour or size is set, and toXml leaves such attributes out.
     */
    private int color = -1;
    private int backgroundColor = -1;
    private String font;
    private int fontSize = -1;
    private String url;

    public RichContent() {
    }

    public void append(String text) {
        // Null or empty text adds no token, so every TEXT entry holds at least one character.
        if (text != null && text.length() > 0)
            add(TEXT, text);
    }

    public boolean isEmpty() {
        // True when no text run was ever added, even if style changes were recorded; Integer
        // equality is by value, so indexOf finds any TEXT code.
        return codes.indexOf(new Integer(TEXT)) < 0;
    }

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

    public void setBold(boolean bold) {
        // A token is recorded only on a real change, so setting bold twice adds one entry, and
        // StyleState.restore can call every setter without piling up tokens.
        if (this.bold != bold) { this.bold = bold; add(BOLD, Boolean.valueOf(bold)); }
    }

    public void setItalic(boolean italic) {
        if (this.italic != italic) { this.italic = italic; add(ITALIC, Boolean.valueOf(italic)); }
    }

    public void setStrikeThrough(boolean strikeThrough) {
        if (this.strikeThrough != strikeThrough) {
            this.strikeThrough = strikeThrough; add(STRIKE_THROUGH, Boolean.valueOf(strikeThrough));
        }
    }

    public void setSubscript(boolean subscript) {
        if (this.subscript != subscript) { this.subscript = subscript; add(SUBSCRIPT, Boolean.valueOf(subscript)); }
    }

    public void setSuperscript(boolean superscript) {
        if (this.superscript != superscript) {
            this.superscript = superscript; add(SUPERSCRIPT, Boolean.valueOf(superscript));
        }
    }

    public void setUnderline(boolean underline) {
        if (this.underline != underline) { this.underline = underline; add(UNDERLINE, Boolean.valueOf(underline)); }
    }

    public void setColor(int color) {
        if (this.color != color) { this.color = color; add(COLOR, new Integer(color)); }
    }

    public void setBackgroundColor(int backgroundColor) {
        if (this.backgroundColor != backgroundColor) {
            this.backgroundColor = backgroundColor; add(BACKGROUND_COLOR, new Integer(backgroundColor));
        }
    }

    public void setFont(String font) {
        // same() handles a null font; setting null after a name records a FONT token with a null
        // value, which replays as no font.
        if (!same(this.font, font)) { this.font = font; add(FONT, font); }
    }

    public void setFontSize(int fontSize) {
        if (this.fontSize != fontSize) { this.fontSize = fontSize; add(FONT_SIZE, new Integer(fontSize)); }
    }

    public void setUrl(String url) {
        if (!same(this.url, url)) { this.url = url; add(URL, url); }
    }

    /**
     * The text without its styles.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (RichContentTokenizer t = new RichContentTokenizer(this); t.hasMoreTokens();) {
            if (t.nextToken() == TEXT)
                sb.append(t.getText());
        }
        return sb.toString();
    }

    /**
     * The content as an XHTML document, each text run in the tags of its style.
     */
    public String toXml() {
        // Each text run is written on its own with its full style: a, then font, then b, i, u, s,
        // sub and sup are opened, and close gathers their end tags, so every run is closed before
        // the next one starts.
        StringBuffer sb = new StringBuffer("<html><body>");
        for (RichContentTokenizer t = new RichContentTokenizer(this); t.hasMoreTokens();) {
            if (t.nextToken() != TEXT)
                continue;
            StringBuffer close = new StringBuffer();
            if (t.getUrl() != null)
                open(sb, close, "a", " href=\"" + escape(t.getUrl()) + "\"");
            // Colour and face go in font attributes, while background and size go in a CSS style
            // attribute; a font tag appears only when one of them is set. Example: colour 0xff0000
            // and size 12 give <font color="#ff0000" style="font-size:12pt;">.
            String attrs = "";
            String style = "";
            if (t.getColor() != -1)
                attrs += " color=\"" + hexColor(t.getColor()) + "\"";
            if (t.getFont() != null)
                attrs += " face=\"" + escape(t.getFont()) + "\"";
            if (t.getBackgroundColor() != -1)
                style += "background-color:" + hexColor(t.getBackgroundColor()) + ";";
            if (t.getFontSize() != -1)
                style += "font-size:" + t.getFontSize() + "pt;";
            if (style.length() > 0)
                attrs += " style=\"" + style + "\"";
            if (attrs.length() > 0)
                open(sb, close, "font", attrs);
            if (t.isBold()) open(sb, close, "b", "");
            if (t.isItalic()) open(sb, close, "i", "");
            if (t.isUnderline()) open(sb, close, "u", "");
            if (t.isStrikeThrough()) open(sb, close, "s", "");
            if (t.isSubscript()) open(sb, close, "sub", "");
            if (t.isSuperscript()) open(sb, close, "sup", "");
            String text = escape(t.getText());
            // Escaping comes first, so the inserted <br/> is not escaped; \r\n is matched before
            // \r and \n, so a CRLF line end gives one break rather than two.
            text = text.replaceAll("\r\n|\r|\n", "<br/>");
            sb.append(text).append(close);
        }
        return sb.append("</body></html>").toString();
    }

    /**
     * The text runs, each with the style it is written in.
     */
    List items() {
        List items = new ArrayList();
        for (RichContentTokenizer t = new RichContentTokenizer(this); t.hasMoreTokens();) {
            if (t.nextToken() == TEXT)
                items.add(new Item(t));
        }
        return items;
    }

    private static void open(StringBuffer sb, StringBuffer close, String tag, String attrs) {
        sb.append('<').append(tag).append(attrs).append('>');
        close.insert(0, "</" + tag + ">");
    }

    private static String escape(String s) {
        // & is replaced first; doing it later would turn the & of &lt; into &amp;lt;.
        return s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
    }

    private static String hexColor(int color) {
        // Keeps the low 24 bits and sets bit 24, so toHexString always gives seven digits;
        // dropping the first digit keeps the leading zeros. Example: 0x0000ff gives 10000ff, then
        // #0000ff.
        return "#" + Integer.toHexString(0x1000000 | (color & 0xffffff)).substring(1);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private void add(int code, Object value) {
        codes.add(new Integer(code));
        values.add(value);
    }
}
