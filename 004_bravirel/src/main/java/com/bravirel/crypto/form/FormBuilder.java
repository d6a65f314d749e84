/*
 * Builds comma-separated key=value pairs as bytes in an in-memory buffer, which toByteArray
 * returns. When the shared static KeyValue.flag is zero, a comma is written only if the buffer
 * already holds data, so the first pair has no leading separator. Values holding a quote or comma
 * are wrapped in double quotes, with those characters backslash-escaped. A non-zero flag sends
 * every method down an alternate path.
 */
package com.bravirel.crypto.form;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.Iterator;

public class FormBuilder {
	/**
	 * Holds all output so far; its size decides whether a separator comes first.
	 */
	protected ByteArrayOutputStream buffer;
		
	/**
	 * Index 0 and 1 are the texts written for true and false, and index 2 is the charset name
	 * passed to every getBytes call.
	 */
	private static final String[] encodedStrings;
	
	public FormBuilder() {
		this.buffer = new ByteArrayOutputStream();
	}
	
	/**
	 * With flag zero, returns true at the first '"' or ','. With the flag set, it answers from the
	 * low bit of the first byte alone. An empty array gives false either way.
	 */
	private static boolean needsQuoting(byte[] value) {
		int flag = KeyValue.flag;
		for (int i = 0; i < value.length; i++) {
			if(flag != 0) {
				return (value[i] & 1) != 0;
			}
			if (value[i] == '"' || value[i] == ',') {
				return true;
			}
		}
		return false;
	}
	
	public FormBuilder addParam(String key, String value) throws Exception {
		return addParam(key, value.getBytes(encodedStrings[2]));
	}
	
	/**
	 * With flag zero, after "a=x", addParam("b", "p,q") goes to addQuotedParam and the buffer
	 * holds a=x,b="p\,q".
	 */
	public FormBuilder addParam(String key, byte[] value) throws Exception {
		int flag = KeyValue.flag;
		boolean separate;
		if (flag != 0) {
			separate = needsQuoting(value);
		} else {
			if (needsQuoting(value)) {
				return addQuotedParam(key, value);
			}
			separate = buffer.size() != 0;
		}
		if (separate) {
			buffer.write(',');
		}
		buffer.write(key.getBytes(encodedStrings[2]));
		buffer.write('=');
		buffer.write(value);
		return this;
	}

	public FormBuilder addQuotedParam(String key, String value) throws Exception {
		return addQuotedParam(key, value.getBytes(encodedStrings[2]));
	}

	/**
	 * Opens the quote, escapes the value and closes the quote; with the flag set, only the closing
	 * quote is written.
	 */
	public FormBuilder addQuotedParam(String key, byte[] value) throws Exception {
		if (KeyValue.flag == 0) {
			if (buffer.size() != 0) {
				buffer.write(',');
			}
			buffer.write(key.getBytes(encodedStrings[2]));
			buffer.write('=');
			buffer.write('"');
			appendEscaped(value);
		}
		buffer.write('"');		
		return this;
	}

	/**
	 * Goes through addParam, so the text is quoted only if it holds a quote or comma.
	 */
	public void addBooleanParam(String key, boolean value) throws Exception{
		String aBoolean = value ? encodedStrings[0] : encodedStrings[1];
		addParam(key, aBoolean);
	}

	public void addIntParam(String key, int value) throws Exception {
		addParam(key, Integer.toString(value));
	}

	/**
	 * Each item is escaped so its own commas stay apart from separators: ["a","b,c"] gives
	 * k="a,b\,c", and an empty collection gives k="".
	 */
	public void addListParam(String key, Collection values) throws Exception {
		int flag = KeyValue.flag;
		if (flag == 0) {
			if (buffer.size() != 0) {
				buffer.write(',');
			}
			buffer.write(key.getBytes(encodedStrings[2]));
			buffer.write('=');
		}
		buffer.write('"');
		Iterator iter = values.iterator();
		if(flag != 0) {
			return;
		}
		if(iter.hasNext()) {
			appendValue(iter.next());
		}
		while (iter.hasNext()) {
			buffer.write(',');
			appendValue(iter.next());
		}
		buffer.write('"');
	}
	
	public byte[] toByteArray() {
		return buffer.toByteArray();
	}

	/**
	 * Byte arrays are escaped as they are, and other objects go through toString and the shared
	 * charset.
	 */
	private void appendValue(Object value) throws Exception {
		int bind = KeyValue.flag;
		byte[] data;
		if(value instanceof byte[])
		{
			if(bind == 0) {
				appendEscaped((byte[])value);
				return;
			}
			// with the flag set, byte arrays go through the string cast
			data = ((String) value).getBytes(encodedStrings[2]);
		} else {
			data = value.toString().getBytes(encodedStrings[2]);
		}
		appendEscaped(data);
	}
	
	/**
	 * Writes a backslash (92) before each '"' (34) and, with flag zero, before each ',' (44).
	 */
	private void appendEscaped(byte[] value) {
	int flag = KeyValue.flag;
	for (int i = 0; i < value.length; i++) {
		char b = (char)value[i];
		char base = 92;
		// with the flag set only the first byte is written and only '"' is escaped
		if (b == 34 || (b == 44 && flag == 0)) {  
			buffer.write(base);
		}
		buffer.write(value[i]);
		if(flag != 0) {
			break;
		}
	}
	}

	static {
		// Each string is XORed char by char with a key that repeats every five positions, then
		// interned.
		char[] encodedStrings_0 = "".toCharArray();
		char[] encodedStrings_1 = "".toCharArray();
		char[] encodedStrings_2 = "".toCharArray();
		for (int j = 0; j < encodedStrings_0.length; j++) {
			encodedStrings_0[j] = (char) (encodedStrings_0[j] ^ ((j % 5 == 0) ? 21 : ((j % 5 == 1) ? 18 : ((j % 5 == 2) ? 73 : ((j % 5 == 3) ? 81 : 22)))));
		}
		for (int j = 0; j < encodedStrings_1.length; j++) {
			encodedStrings_1[j] = (char) (encodedStrings_1[j] ^ ((j % 5 == 0) ? 21 : ((j % 5 == 1) ? 18 : ((j % 5 == 2) ? 73 : ((j % 5 == 3) ? 81 : 22)))));
		}
		for (int j = 0; j < encodedStrings_2.length; j++) {
			encodedStrings_2[j] = (char) (encodedStrings_2[j] ^ ((j % 5 == 0) ? 21 : ((j % 5 == 1) ? 18 : ((j % 5 == 2) ? 73 : ((j % 5 == 3) ? 81 : 22)))));
		}
		encodedStrings = new String[] { new String(encodedStrings_0).intern(), new String(encodedStrings_1).intern(), new String(encodedStrings_2).intern() };
	}
}
