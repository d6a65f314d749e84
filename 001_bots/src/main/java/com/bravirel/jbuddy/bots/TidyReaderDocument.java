package com.bravirel.jbuddy.bots;

import org.w3c.tidy.DOMDocumentImpl;
import org.w3c.tidy.Node;

/**
 * The DOM document of HTML that JTidy parsed from a character stream.
 */
class TidyReaderDocument extends DOMDocumentImpl {
    final ContentConverter converter;

    TidyReaderDocument(ContentConverter converter, Node node) {
        super(node);
        this.converter = converter;
    }
}
