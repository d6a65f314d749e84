/*
 * Parses a short HTML fragment into rich content and checks both renderings: toString gives the
 * plain text with <br/> as a newline, and toXml gives back the same HTML.
 */
package com.bravirel.jbuddy.richcontent;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RichContentTextParserTest {

    @Test
    public void parsesStylesAndColoursIntoRichContent() throws Exception {
        RichContent content = new RichContent();
        RichContentTextParser.getInstance().parse(content,
                "<html><body>a <b>b</b> <font color=\"#00ff00\">c</font><br/>d</body></html>");
        assertEquals("a b c\nd", content.toString());
        assertEquals("<html><body>a <b>b</b> <font color=\"#00ff00\">c</font><br/>d</body></html>", content.toXml());
    }
}
