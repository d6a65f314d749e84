package com.bravirel.utils;

import com.bravirel.export.html.StyleHandler;

/**
 * Reads a piece of plain text for a document reader and hands its plain text and
 * its links to the reader's {@link StyleHandler}.
 */
public interface TextTarget {
	void append(String text, StyleHandler handler);
}
