/*
 * SAX handler whose one override, error, discards recoverable parse errors; fatal errors still
 * throw as DefaultHandler does.
 */
package com.bravirel.jbuddy.html;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

final class SaxErrorHandler extends DefaultHandler {

    @Override
    public void error(SAXParseException e) throws SAXException {
        // recoverable parse errors are ignored
    }

}
