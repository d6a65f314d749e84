/*
 * Renders rich content items as one line of text with inline control characters: character 2 for
 * bold, 31 for underline, and 3 to start a colour change followed by decimal colour codes. For
 * each item, writeMessage first calls the inherited flushStyles and closeFontRun, then writes any
 * colour change, then the item text with separators and line breaks turned into spaces. getCodes
 * reports bold and underline as the codes this writer handles, and getInstance hands out one
 * shared instance.
 */
package com.bravirel.jbuddy.richcontent;

import java.io.IOException;

import com.bravirel.jbuddy.html.CharPosition;
import com.bravirel.jbuddy.html.Exporter;
import com.bravirel.utils.RuntimeFlags;

public class TagCodeWriter extends Flags implements Exporter {

    private static TagCodeWriter instance;
    private static final String separator;
    private static final int[] codes;

    public static synchronized TagCodeWriter getInstance() {
        if (instance == null) {
            instance = new TagCodeWriter();
        }

        return instance;
    }

    /**
     * Only bold and underline have a control character; every other code maps to -1, so writeTag
     * writes nothing for it.
     */
    private int mapCode(int code) {
        switch (code) {
            case RichContent.BOLD:
                return 2;
            case RichContent.UNDERLINE:
                return 31;
            default:
                return -1;
        }
    }

    private TagCodeWriter() {
    }

    /**
     * The colour is written after the inherited style flushing, so the colour code sits directly
     * before the item's text.
     */
    protected void writeMessage() throws IOException {
        this.flushStyles();
        this.closeFontRun();
        this.writeRange();
        this.writeText(this.current.content());
    }

    /**
     * The separator is replaced first, then CR and LF each become one space, so a CRLF pair
     * becomes two spaces.
     */
    protected void writeText(String text) throws IOException {
        text = RuntimeFlags.replace(text, separator, " ");
        text = RuntimeFlags.replace(text, "\r", " ");
        text = RuntimeFlags.replace(text, "\n", " ");
        this.writer.write(text);
    }

    /**
     * Writes the control code followed by the colour and background codes when either
     * of them has changed.
     */
    private void writeRange() throws IOException {
        int color = this.current.color();
        int backgroundColor = this.current.backgroundColor();
        // toPosition gives a negative value for a colour with no code; such colours are set to -1
        // so they compare equal to an unset last colour.
        int colorCode = CharPosition.toPosition(color);
        int backgroundCode = CharPosition.toPosition(backgroundColor);
        if (colorCode < 0) {
            color = -1;
        }

        if (backgroundCode < 0) {
            backgroundColor = -1;
        }

        if (this.lastColor != color || this.lastBackgroundColor != backgroundColor) {
            // Character 3 is written whenever either colour differs from the last one, even when
            // neither has a code, which leaves a bare 3.
            this.writer.write(3);
            if (colorCode > -1 || backgroundCode > -1) {
                // A background alone still needs a foreground number before the comma, so 1 is
                // used: a colour without a code and background code 7 writes 3 then "1,7".
                if (colorCode < 0) {
                    colorCode = 1;
                }

                this.writer.write(String.valueOf(colorCode));
                // The background is added only when it changed: foreground code 4 with an
                // unchanged background writes 3 then "4".
                if (this.lastBackgroundColor != backgroundColor && backgroundCode > -1) {
                    this.writer.write(",");
                    this.writer.write(String.valueOf(backgroundCode));
                }
            }
        }

    }

    protected int[] getCodes() {
        return codes;
    }

    /**
     * The opening flag is ignored, so the same character is written at the start and at the end.
     */
    protected void writeTag(int code, boolean opening) throws IOException {
        int mapped;
        if ((mapped = this.mapCode(code)) > -1) {
            this.writer.write(mapped);
        }

    }

    static {
        // separator is built by XORing each character of the literal with a key that cycles
        // through five values by position.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 70;
                    break;
                case 4:
                    key = 65;
                    break;
                default:
                    throw new IllegalStateException();
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        separator = (new String(chars)).intern();
        codes = new int[]{RichContent.BOLD, RichContent.UNDERLINE};
    }
}
