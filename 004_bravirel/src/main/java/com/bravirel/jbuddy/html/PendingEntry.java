package com.bravirel.jbuddy.html;

/*An entry of an RTF font table: the font's name and the encoding of its text.*/

class PendingEntry {
	final String name;
	final String encoding;

	PendingEntry(Message2 reader, String name, String encoding) {
		this.name = name;
		this.encoding = encoding;
	}
}
