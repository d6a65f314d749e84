package com.bravirel.jbuddy.bots;

import org.w3c.tidy.DOMDocumentImpl;
import org.w3c.tidy.Node;

/**
 * The DOM document of HTML that JTidy parsed from a byte stream.
 */
class TidyByteDocument extends DOMDocumentImpl {
    final ContentConverter converter;

    TidyByteDocument(ContentConverter converter, Node node) {
        super(node);
        this.converter = converter;
    }
}
