package com.bravirel.utils;

/**
 * Reads a piece of plain text for a document reader and hands its plain text and
 * its links to the reader's {@link EditAdapter}.
 */
public interface TextTarget {
	void append(String text, EditAdapter handler);
}
