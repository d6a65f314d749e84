package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads XHTML into a RichText: a SAX parser hands the elements to an
 * {@link ElementHandler}, which passes them on to a {@link TagHandler}. The
 * errors the handler collects are reported after the parse, as an IOException.
 */
public class ElementSink {
	private static ElementSink instance;

	private TagHandler handler;

	public static synchronized ElementSink getInstance() {
		if (instance == null) {
			instance = new ElementSink();
		}
		return instance;
	}

	private ElementSink() {
	}

	public synchronized void bind(RichText target, Reader source) throws IOException {
		handler = new TagHandler(target);
		ElementHandler elements = new ElementHandler(this, null);
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(new InputSource(source), elements);
		} catch (SAXException e) {
			throw new IOException(e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new IOException(e.getMessage());
		}
		elements.throwIfErrors();
	}

	static void onStart(ElementSink sink, String name, AttributeSource attributes) {
		sink.handler.startElement(name, attributes);
	}

	static void onText(ElementSink sink, String text) {
		sink.handler.characters(text);
	}

	static void onEnd(ElementSink sink, String name) {
		sink.handler.endElement(name);
	}

	/** Recoverable errors (of a document that is not valid) are reported too. */
	static boolean reportsErrors(ElementSink sink) {
		return true;
	}
}
