/*
 * Holds an ordered list of DataBlock entries plus an optional payload, and converts them to and
 * from attribute records. Parsing keeps only records of type 257. Writing emits one 1281 record
 * for the payload, followed by one 257 record per entry. The text survives a round trip, but the
 * parsing constructor never sets the payload, so it reads back as null.
 */
package com.bravirel.protocol;

import com.bravirel.codec.attr.Attribute;
import com.bravirel.codec.attr.DataBlock;
import com.bravirel.codec.attr.DataReader;
import com.bravirel.codec.attr.DataWriter;
import com.bravirel.jbuddy.config.Settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class EntryList {
	
	/**
	 * Single byte written in place of the payload when none has been set.
	 */
	private static final byte[] DEFAULT_PAYLOAD = new byte[]{(byte)0x01};

	private List entries;
	private byte[] payload;

	public EntryList(String text) {
		this.entries = new ArrayList();
		this.addEntry(new DataBlock(text));

	}

	public EntryList() {
		entries = new ArrayList();
		this.payload = null;
	}
	
	/**
	 * Consumes every remaining record, and records of other types are read and then dropped; when
	 * Settings.flowFlag is true it stops after the first record and keeps none.
	 */
	public EntryList(DataReader in) throws IOException {
		boolean z = Settings.flowFlag;
		entries = new ArrayList();
		this.payload = null;
		while (in.available() > 0) {
			Attribute record = new Attribute(in);
			int entryType = record.getType();

			if (!z && entryType == 257) {
				entries.add(new DataBlock(record.reader()));
			}

			if (z) {
				break;
			}
		}
	}

	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public void addEntry(DataBlock entry) {
		entries.add(entry);
	}

	public List getEntries() {
		return Collections.unmodifiableList(entries);
	}

	/**
	 * Joins the entry texts in list order with no separator, so an empty list gives an empty
	 * string.
	 */
	public String getText() {
		boolean z = Settings.flowFlag;
		StringBuffer buffer = new StringBuffer();
		for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
			buffer.append(((DataBlock) iter.next()).getText());
			if (z) {
				break;
			}
		}
		return buffer.toString();
	}

	public String toString() {
		return this.getText();
	}

	/**
	 * Writes the payload record first as type 1281, then the length, then the raw bytes; for
	 * example, the default payload yields 1281, 1, 0x01.
	 */
	public void writeTo(DataWriter out) {
		boolean z = Settings.flowFlag;
		byte[] payload = this.payload;
		if (!z) {
			if (payload == null) {
				payload = DEFAULT_PAYLOAD;
			}

			out.writeShort(1281);
			out.writeShort(payload.length);
			out.writeRaw(payload);
		}
		for (final Iterator entriesIterator = entries.iterator(); entriesIterator
				.hasNext(); ) {
			final DataBlock entry = (DataBlock) entriesIterator.next();

			out.writeShort(257);
			// The length field is 4 more than the data size, so an entry with 10 data bytes is
			// written with length 14.
			out.writeShort(4 + entry.getData().length);
			entry.writeTo(out);
			
			if (z) {
				break;
			}
		}
	}

}
