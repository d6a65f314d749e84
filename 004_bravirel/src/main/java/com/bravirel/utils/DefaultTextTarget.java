package com.bravirel.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the web and mail addresses in a text: each becomes a link, the text
 * between them stays plain. An address starting with "www." links to http.
 */
public class DefaultTextTarget implements TextTarget {
	private static final Pattern ADDRESS =
		Pattern.compile("(?:(?:https?|ftp)://|www\\.|mailto:)[^\\s<>\"]*[^\\s<>\".,;:!?)]");

	public void append(String text, EditAdapter handler) {
		Matcher m = ADDRESS.matcher(text);
		int start = 0;
		while (m.find()) {
			if (m.start() > start)
				handler.applyText(text.substring(start, m.start()));
			String address = m.group();
			handler.insertPair(address.startsWith("www.") ? "http://" + address : address, address);
			start = m.end();
		}
		if (start < text.length())
			handler.applyText(text.substring(start));
	}
}
