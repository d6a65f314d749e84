package com.bravirel.protocol;

import com.bravirel.jbuddy.config.Settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class EntryList {
	
	private static final byte[] DEFAULT_PAYLOAD = new byte[]{(byte)0x01};

	private List entries;
	private byte[] payload;

	public EntryList(String text) {
		this.entries = new ArrayList();
		this.addEntry(new TextBlock(text));

	}

	public EntryList() {
		entries = new ArrayList();
		this.payload = null;
	}
	
	public EntryList(ArchiveInput in) throws IOException {
		boolean z = Settings.flowFlag;
		entries = new ArrayList();
		this.payload = null;
		while (in.available() > 0) {
			TlvRecord record = new TlvRecord(in);
			int entryType = record.getType();

			if (!z && entryType == 257) {
				entries.add(new TextBlock(record.getValue()));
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

	public void addEntry(TextBlock entry) {
		entries.add(entry);
	}

	public List getEntries() {
		return Collections.unmodifiableList(entries);
	}

	public String getText() {
		boolean z = Settings.flowFlag;
		StringBuffer buffer = new StringBuffer();
		for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
			buffer.append(((TextBlock) iter.next()).getText());
			if (z) {
				break;
			}
		}
		return buffer.toString();
	}

	public String toString() {
		return this.getText();
	}

	public void writeTo(ArchiveOutput out) {
		boolean z = Settings.flowFlag;
		byte[] payload = this.payload;
		if (!z) {
			if (payload == null) {
				payload = DEFAULT_PAYLOAD;
			}

			out.writeInt16(1281);
			out.writeInt16(payload.length);
			out.writeRaw(payload);
		}
		for (final Iterator entriesIterator = entries.iterator(); entriesIterator
				.hasNext(); ) {
			final TextBlock entry = (TextBlock) entriesIterator.next();

			out.writeInt16(257);
			out.writeInt16(4 + TextBlock.getData(entry).length);
			entry.writeTo(out);
			
			if (z) {
				break;
			}
		}
	}

}
