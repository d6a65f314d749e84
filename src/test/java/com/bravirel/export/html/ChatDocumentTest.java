/*
 * Builds a ScalableDocument with the FontSizeBase kit and fills it through RtfReader, from
 * RichText in the first test and from plain text in the second. Each check reads the attributes at
 * one character position: StyleConstants for bold and colour, and AttributeConverter.getStyle for
 * the link style, which is null where a character has no link.
 */
package com.bravirel.export.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.StringReader;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Test;

import com.bravirel.jbuddy.html.RichText;
import com.bravirel.utils.DefaultTextTarget;

public class ChatDocumentTest {

    private static AttributeSet at(ScalableDocument doc, int pos) {
        return doc.getCharacterElement(pos).getAttributes();
    }

    @Test
    public void messageStylesAndLinksReachTheDocument() throws Exception {
        FontSizeBase kit = new FontSizeBase();
        ScalableDocument doc = (ScalableDocument) kit.createDefaultDocument();
        // Each appendText takes the bold, colour and link set just before it.
        RichText text = new RichText().appendText("a");
        text.setBold(true).setFontColor(0xFF0000).appendText("b");
        text.setBold(false).setFontColor(-1).setLink("http://x.org/").appendText("c");
        text.setLink("").appendText(" www.y.org!");
        new RtfReader().parseTokens(text, kit, doc);
        assertEquals("abc www.y.org!", doc.getText(0, doc.getLength()));
        assertTrue(StyleConstants.isBold(at(doc, 1)));
        assertEquals(Color.red, StyleConstants.getForeground(at(doc, 1)));
        assertEquals("http://x.org/", AttributeConverter.getStyle(at(doc, 2)).getUrl());
        assertNull(AttributeConverter.getStyle(at(doc, 0)));
        assertNull(AttributeConverter.getStyle(at(doc, 3)));
        assertEquals("http://www.y.org", AttributeConverter.getStyle(at(doc, 4)).getUrl());
        assertNull(AttributeConverter.getStyle(at(doc, 13)));
    }

    @Test
    public void addressesInPlainTextBecomeLinks() throws Exception {
        FontSizeBase kit = new FontSizeBase();
        ScalableDocument doc = (ScalableDocument) kit.createDefaultDocument();
        RtfReader reader = new RtfReader();
        reader.setParser(new DefaultTextTarget());
        reader.appendReader(new StringReader("see www.x.org, or mailto:a@x.org"), kit, doc);
        assertEquals("see www.x.org, or mailto:a@x.org", doc.getText(0, doc.getLength()));
        assertNull(AttributeConverter.getStyle(at(doc, 0)));
        assertEquals("http://www.x.org", AttributeConverter.getStyle(at(doc, 5)).getUrl());
        assertNull(AttributeConverter.getStyle(at(doc, 13)));
        assertEquals("mailto:a@x.org", AttributeConverter.getStyle(at(doc, 20)).getUrl());
        // The new reader is built from the old one and appends after the 32 characters already in
        // the document, so the space lands at 32 and the address starts at 33.
        new RtfReader(reader).appendReader(new StringReader(" www.z.org"), kit, doc);
        assertEquals("http://www.z.org", AttributeConverter.getStyle(at(doc, 33)).getUrl());
    }
}
