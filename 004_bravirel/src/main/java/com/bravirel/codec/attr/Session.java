/*
 * Parses one session record from a DataReader: a path, a ratio and a block of numbered attributes
 * whose entries fill the fields. It then shifts the received relative times onto the local clock.
 * All parsing happens in the constructor, and the getters return the stored results. The
 * exceptions are the two age methods, which compare stored times with the current clock.
 */
package com.bravirel.codec.attr;

import java.io.IOException;

public class Session {

	/**
	 * Single-bit masks for hasFlag; several may be OR-ed together, and hasFlag is true when any of
	 * the given bits is set.
	 */
	public static final int FLAG_1 = 1;
	public static final int FLAG_2 = 2;
	public static final int FLAG_4 = 4;
	public static final int FLAG_8 = 8;
	public static final int FLAG_16 = 16;
	public static final int FLAG_32 = 32;
	public static final int FLAG_64 = 64;
	public static final int FLAG_128 = 128;
	public static final int FLAG_1024 = 1024;
	private String path;
	private String hash;
	private RecordHeader[] blocks;
	private long startTime;
	private long lifetime;
	private long ttl;
	private float ratio;
	private int flags;
	private byte[] extraBytes;
	private Tag sourceInfo;
	private Peer extInfo;
	private Announcement payloadInfo;
	private long offset;

	public Session(DataReader reader) throws IOException
	{
		this.path = reader.readString();
		this.hash = ByteStrings.normalize(this.path);
		// The short is stored in tenths: a read value of 25 gives a ratio of 2.5.
		this.ratio = reader.readShort() / 10F;
		Element2 root = new Element2(reader, reader.readShort());
		int startTimeOffset = root.getInt(4);
		int ttlOffset = root.getInt(15);
		this.flags = root.getInt(1);
		this.ttl = root.getInt(3) * 1000L;
		this.lifetime = root.getInt(5) * 1000L;
		this.extraBytes = root.getBytes(10, null);
		if (root.has(13)) {
			reader = root.get(13).getReader();
			// The array is sized at 16 bytes per entry from what the sub-reader holds, so 48 bytes
			// yield three headers; when attribute 13 is absent, blocks stays null.
			this.blocks = new RecordHeader[reader.available() / 16];
			for (int i = 0; i < this.blocks.length; i++) {
				this.blocks[i] = new RecordHeader(reader);
			}

		}
		long currentTime = System.currentTimeMillis();
		// Attribute 4 counts minutes before now: for 3, the start time is now minus 180000 ms;
		// zero or negative leaves it 0, which getAgeMinutes reports as age 0.
		this.startTime = startTimeOffset <= 0 ? 0L : currentTime - 60000L * (long)startTimeOffset;
		if (this.ttl > 0L) {
			// shift the received times onto the local clock
			this.offset = currentTime - (long)ttlOffset * 1000L - this.ttl;
			// With ttlOffset 30, ttl ends as now minus 30000 ms whatever its received value, so
			// getAgeSeconds starts near 30; lifetime, if nonzero, moves by the same offset.
			this.ttl += this.offset;
			if (this.lifetime != 0L) {
				this.lifetime += this.offset;
			}
		}
		if (root.has(6)) {
			this.sourceInfo = new Tag(root.getInt(6));
		}
		if (root.has(12)) {
			reader = root.get(12).getReader();
			this.extInfo = new Peer(reader);
		}
		if (root.has(29)) {
			reader = root.get(29).getReader();
			// a malformed entry ends the parsing without failing the session
			try {
				do {
					if (reader.available() <= 0)
						break;
					// Each entry is a short id, one byte that is read and discarded, then a byte
					// block; only id 2 is kept, and a later id 2 entry replaces an earlier one.
					int id = reader.readShort();
					reader.readByte();
					byte data[] = reader.readBytes();
					switch (id) {
					case 1: // '\001'
						break;
					case 2: // '\002'
						this.payloadInfo = new Announcement(new DataReader(data));
						break;
					}
				} while (true);
			} catch (IOException ignored) {
			}
		}
	}

	public Announcement getPayload() {
		return this.payloadInfo;
	}

	public RecordHeader[] getBlocks() {
		return this.blocks;
	}

	public int getFlags() {
		return this.flags;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public int getAgeMinutes() {
		if (this.startTime == 0L)
			return 0;
		return (int)((System.currentTimeMillis() - this.startTime) / 60000L);
	}

	public byte[] getExtraBytes() {
		return this.extraBytes;
	}

	public long getLifetime() {
		return this.lifetime;
	}

	public String getHash() {
		return this.hash;
	}

	public String getPath() {
		return this.path;
	}

	public long getTtl() {
		return this.ttl;
	}

	public int getAgeSeconds() {
		if (this.ttl == 0L)
			return 0;
		return (int)((System.currentTimeMillis() - this.ttl) / 1000L);
	}

	public float getRatio() {
		return this.ratio;
	}

	/**
	 * True when any flag bit is set, not only bit value 1.
	 */
	public boolean isFlagBit1Set() {
		return this.flags != 0;
	}

	public Peer getExtInfo() {
		return this.extInfo;
	}

	public Tag getSourceInfo() {
		return this.sourceInfo;
	}

	public long getOffset() {
		return this.offset;
	}

	public boolean hasFlag(int f) {
		return (this.flags & f) != 0;
	}

	/**
	 * The prefix is built once at class load by the static block below.
	 */
	public String toString() {
		return new StringBuffer().append(prefix).append(this.path).append("").toString();
	}

	private static final String prefix;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (i % 5) {
			case 0: // '\0'
				chars[i] ^= 3;
				break;

			case 1: // '\001'
				chars[i] ^= 18;
				break;

			case 2: // '\002'
				chars[i] ^= 103;
				break;

			case 3: // '\003'
				chars[i] ^= 55;
				break;

			default:
				chars[i] ^= 8;
				break;
			}
		}

		prefix = (new String(chars)).intern();
	}
}
