/*
 * Reads a DOM node into a RichContent by serialising it to markup with a default JAXP transformer,
 * then parsing that string with the shared RichContentTextParser, so DOM and text input share the
 * same tag handling.
 */
package com.bravirel.jbuddy.richcontent;

import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Reads an (X)HTML DOM into a rich content, with the same tag handling as
 * {@link RichContentTextParser}.
 */
public class RichContentDomParser {

    private static RichContentDomParser instance;

    public static synchronized RichContentDomParser getInstance() {
        if (instance == null)
            instance = new RichContentDomParser();
        return instance;
    }

    private RichContentDomParser() {
    }

    public void parse(RichContent content, Node document) throws Exception {
        StringWriter html = new StringWriter();
        // Transformer setup and transform failures propagate before the content is touched.
        TransformerFactory.newInstance().newTransformer()
                .transform(new DOMSource(document), new StreamResult(html));
        RichContentTextParser.getInstance().parse(content, html.toString());
    }
}
