package com.bravirel.jbuddy.richcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bravirel.jbuddy.html.ItemState;

public class RichContentWritersTest {

    private static RichContent sample() {
        RichContent c = new RichContent();
        c.setBold(true);
        c.append("a");
        c.setColor(0xFF0000);
        c.append("b");
        c.setBold(false);
        c.setUnderline(true);
        c.setColor(-1);
        c.append("c");
        return c;
    }

    @Test
    public void rtfListsColoursAndClosesEveryGroup() {
        String rtf = HtmlWriter.getInstance().render(sample());
        assertTrue(rtf, rtf.contains("\\red255\\green0\\blue0;"));
        assertEquals(rtf, count(rtf, '{'), count(rtf, '}'));
        RichContent plain = new RichContent();
        plain.append("x");
        rtf = HtmlWriter.getInstance().render(plain);
        assertEquals(rtf, count(rtf, '{'), count(rtf, '}'));
    }

    @Test
    public void ircCodesSwitchStylesAndColours() {
        assertEquals("\u0002a\u00034b\u0002\u001f\u0003c", TagCodeWriter.getInstance().render(sample()));
        RichContent c = new RichContent();
        c.setColor(0xFF0000);
        c.setBackgroundColor(0x00007F);
        c.append("x");
        c.setBackgroundColor(0x123456);
        c.append("y");
        assertEquals("\u00034,2x\u00034y", TagCodeWriter.getInstance().render(c));
    }

    @Test
    public void plainTextKeepsOnlyTheStylesAllRunsShare() {
        PlainTextWriter writer = PlainTextWriter.getInstance();
        assertEquals("abc", writer.render(sample()));
        assertFalse(ItemState.isBold(writer.getState()));
        assertEquals(-1, ItemState.getColor(writer.getState()));
    }

    @Test
    public void htmlParserReadsTagsAndEscapeCodesInText() throws Exception {
        RichContent c = new RichContent();
        HtmlParser.getInstance().parse(c, "<b>a</b><font color=\"#00ff00\">\u001b[1mb\u001b[x1mc</font>");
        assertEquals("<html><body><b>a</b><font color=\"#00ff00\"><b>b</b></font><font color=\"#00ff00\">c</font></body></html>",
            c.toXml());
    }

    private static int count(String s, char c) {
        int n = 0;
        for (int i = 0; i < s.length(); i++)
            if (s.charAt(i) == c)
                n++;
        return n;
    }
}
