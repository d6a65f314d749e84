/*
 * Adapts SAX content events to an ElementSink: element starts, with attributes wrapped in an
 * AttributeReader, character runs and element ends are forwarded by local name, and parse errors
 * are recorded only when allowed.
 */
package com.bravirel.jbuddy.html;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

class ElementHandler extends ConnectionOwner {
   private final ElementSink sink;

   private ElementHandler(ElementSink sink) {
      super(null);
      this.sink = sink;
   }

   public void startElement(String uri, String localName, String qName, Attributes attributes) {
      ElementSink.onStart(this.sink, localName, new AttributeReader(attributes));
   }

   public void characters(char[] ch, int start, int length) {
      // SAX may split one text node across several calls, so the sink can receive fragments.
      String text = new String(ch, start, length);
      ElementSink.onText(this.sink, text);
   }

   public void endElement(String uri, String localName, String qName) {
      ElementSink.onEnd(this.sink, localName);
   }

   public void error(SAXParseException exception) throws SAXException {
      // Otherwise the error is dropped and never reaches throwIfErrors.
      if(HtmlWriter.guard != 0 || ElementSink.reportsErrors(this.sink)) {
         super.error(exception);
      }

   }

   ElementHandler(ElementSink sink, ParserGuard guard) {
      this(sink);
   }
}
