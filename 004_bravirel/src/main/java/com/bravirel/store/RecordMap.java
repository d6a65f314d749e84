/*
 * Holds a book-style record as an insertion-ordered map from small integer keys to raw byte
 * values, with text fields converted through the TextCodec held in store. Keys 1 to 4 carry
 * author, title, ISBN and publisher through the named getters and setters. The buffer constructor
 * reads a run of key, length and value records, and serialize writes the entries back in that same
 * layout, little-endian, in the order they were first inserted.
 */
package com.bravirel.store;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class RecordMap extends LinkedHashMap {
	/**
	 * Converts between String and the byte arrays stored as values; every getString and putString
	 * call goes through it, so it must be set before text fields are used.
	 */
	protected TextCodec store;

	public RecordMap(TextCodec store) {
		this.store = store;
	}

	/**
	 * Reads records until the buffer is empty or a zero key appears, using whatever byte order the
	 * caller set on buffer; serialize writes little-endian, so its output reads back with the same
	 * keys only when buffer is set to ByteOrder.LITTLE_ENDIAN. Example with StoreFlags.active
	 * false: the shorts 2 and 3 followed by three bytes store those bytes under key 2.
	 */
	public RecordMap(TextCodec store, ByteBuffer buffer) {
		boolean flag = StoreFlags.active;
		this.store = store;

		while (buffer.hasRemaining()) {
			int key = buffer.getShort();
			int length = key;
			if (!flag) {
				// a zero key ends the record list
				if (length == 0) {
					return;
				}
				length = buffer.getShort();
			}

			// Both shorts are read signed, so a length field above 32767 comes out negative and
			// the array allocation throws; buffer.get throws BufferUnderflowException when fewer
			// bytes remain than the length asks for.
			byte[] value = new byte[length];
			buffer.get(value);
			// A repeated key replaces the earlier value but keeps the key's first position in
			// iteration order, as LinkedHashMap does.
			putBytes(key, value);

			if (flag) {
				break;
			}
		}
	}

	public byte[] getBytes(int key) {
		return ((byte[]) get(new Integer(key)));
	}

	/**
	 * Returns null when the key is absent; otherwise store decodes the stored bytes.
	 */
	public String getString(int key) {
		byte[] value = ((byte[]) get(new Integer(key)));
		return (value != null) ? store.decode(value) : null;
	}

	public void putBytes(int key, byte[] value) {
		put(new Integer(key), value);
	}

	public void putString(int key, String value) {
		put(new Integer(key), store.encode(value));
	}

	public String getTitle() {
		return getString(2);
	}

	public void setTitle(String title) {
		putString(2, title);
	}

	public String getAuthor() {
		return getString(1);
	}

	public void setAuthor(String author) {
		putString(1, author);
	}

	public String getPublisher() {
		return getString(4);
	}

	public void setPublisher(String publisher) {
		putString(4, publisher);
	}

	public String getIsbn() {
		return getString(3);
	}

	public void setIsbn(String isbn) {
		putString(3, isbn);
	}

	/**
	 * Sizes the buffer exactly before writing: each entry adds 4 header bytes plus its value, so
	 * values of 3 and 5 bytes give 7 + 9 = 16 bytes. Key and length are each narrowed to a 16-bit
	 * short when written.
	 */
	public byte[] serialize() {
		boolean flag = StoreFlags.active;
		int size = 0;
		Iterator iterator;
		for (iterator = values().iterator(); iterator
				.hasNext();) {
			// each entry takes a short key, a short length and the bytes
			size += (4 + ((byte[]) iterator.next()).length);
			if (flag) {
				break;
			}

		}

		ByteBuffer buffer = ByteBuffer.allocate(size);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		iterator = entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			int key = ((Integer) entry.getKey()).intValue();
			byte[] value = (byte[]) entry.getValue();
			buffer.putShort((short) key);
			buffer.putShort((short) value.length);
			buffer.put(value);

			if (flag) {
				break;
			}
		}

		// The buffer is filled to its exact size, so the whole backing array is the result.
		return buffer.array();
	}

	/**
	 * Joins the class name with the four text fields, each placed after one entry of labels; an
	 * absent field appears as the text null.
	 */
	public String toString() {
		return (super.getClass().getName() + labels[0] + getTitle()
				+ labels[3] + getAuthor() + labels[2] + getPublisher()
				+ labels[1] + getIsbn() + "");
	}

	private static final String labels[] = new String[4];
	static {
		char[] buffer = "".toCharArray();
		char[] b2 = buffer;
		int len = buffer.length;
		for (int i = 0; i < len; i++) {
			switch (i % 5) {
			case 0:
				b2[i] ^= 28;
				break;
			case 1:
				b2[i] ^= 99;
				break;
			case 2:
				b2[i] ^= 81;
				break;
			case 3:
				b2[i] ^= 33;
				break;
			default:
				b2[i] ^= 101;
			}
		}
		labels[0] = new String(b2).intern();
		buffer = "".toCharArray();
		b2 = buffer;
		len = buffer.length;
		for (int i = 0; i < len; i++) {
			switch (i % 5) {
			case 0:
				b2[i] ^= 28;
				break;
			case 1:
				b2[i] ^= 99;
				break;
			case 2:
				b2[i] ^= 81;
				break;
			case 3:
				b2[i] ^= 33;
				break;
			default:
				b2[i] ^= 101;
			}
		}
		labels[1] = new String(b2).intern();
		buffer = "".toCharArray();
		b2 = buffer;
		len = buffer.length;
		for (int i = 0; i < len; i++) {
			switch (i % 5) {
			case 0:
				b2[i] ^= 28;
				break;
			case 1:
				b2[i] ^= 99;
				break;
			case 2:
				b2[i] ^= 81;
				break;
			case 3:
				b2[i] ^= 33;
				break;
			default:
				b2[i] ^= 101;
			}
		}
		labels[2] = new String(b2).intern();
		buffer = "".toCharArray();
		b2 = buffer;
		len = buffer.length;
		for (int i = 0; i < len; i++) {
			switch (i % 5) {
			case 0:
				b2[i] ^= 28;
				break;
			case 1:
				b2[i] ^= 99;
				break;
			case 2:
				b2[i] ^= 81;
				break;
			case 3:
				b2[i] ^= 33;
				break;
			default:
				b2[i] ^= 101;
			}
		}
		labels[3] = new String(b2).intern();
	}
}
