/*
 * Feeds markup to HtmlParser.parse2 and checks, through a listener that records each call, the
 * order of text and font calls, with finish always last.
 */
package com.bravirel.a.c.c.html;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HtmlParserTest {

    /** Writes down each call the parser makes. */
    static class Recorder extends TextListener {
        /**
         * Each call is stored as its name and argument, so a whole run compares as one list
         * string.
         */
        final List<String> calls = new ArrayList<String>();
        public void appendText(String text) { calls.add("text " + text); }
        public void setBold(boolean value) { calls.add("bold " + value); }
        public void setItalic(boolean value) { calls.add("italic " + value); }
        public void setUnderline(boolean value) { calls.add("underline " + value); }
        public void setColor(String color) { calls.add("color " + color); }
        public void setFace(String face) { calls.add("face " + face); }
        public void setSize(int size) { calls.add("size " + size); }
        public void resetFont() { calls.add("reset"); }
        public void finish() { calls.add("finish"); }
    }

    @Test
    public void reportsTextAndFontChangesInOrder() throws Exception {
        Recorder r = new Recorder();
        // Each tag pair should give an on call before its text and an off call after it.
        new HtmlParser().parse2(new StringReader(
                "<b>hi</b><i>x</i><u>y</u>"), r);
        assertEquals("[bold true, text hi, bold false, italic true, text x, italic false, "
                + "underline true, text y, underline false, finish]", r.calls.toString());
    }

    @Test
    public void emptyInputOnlyFinishes() throws Exception {
        Recorder r = new Recorder();
        // With no markup at all, finish is still called once and nothing else.
        new HtmlParser().parse2(new StringReader(""), r);
        assertEquals("[finish]", r.calls.toString());
    }
}
