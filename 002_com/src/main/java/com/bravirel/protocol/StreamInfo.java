/*
 * Parses one stream description from an ArchiveInput. It reads a prefixed raw name, a ratio scaled
 * by ten, and an attribute Reply whose numbered records supply flags, times, hash, segments,
 * status, detail and route. Times arrive as minutes or seconds relative to the sender. The
 * constructor converts them to local epoch milliseconds, adjusting them by a computed time skew.
 * Getters expose the parsed values and two ages derived from the current clock.
 */
package com.bravirel.protocol;

import com.bravirel.jbuddy.config.Settings;

import java.io.IOException;

public class StreamInfo {

	/**
	 * Bit masks tested against flags through hasFlag.
	 */
	public static final int FLAG_ONE = 0x00000001;
	public static final int FLAG_TWO = 0x00000002;
	public static final int FLAG_FOUR = 0x00000004;
	public static final int FLAG_EIGHT = 0x00000008;
	public static final int FLAG_SIXTEEN = 0x00000010;
	public static final int FLAG_THIRTY_TWO = 0x00000020;
	public static final int FLAG_SIXTY_FOUR = 0x00000040;
	public static final int FLAG_ONE_TWENTY_EIGHT = 0x00000080;
	public static final int FLAG_ONE_THOUSAND_TWENTY_FOUR = 0x00000400;

	private String name;
	private long startMillis;
	private long offset;
	private long limit;
	private byte[] hash;
	private Segment[] segments;
	private int flags;
	private Route route;
	private float ratio;
	private String rawName;
	private long timeSkew;
	private Status status;
	private Detail detail;

	public Route getRoute() {
		return route;
	}

	public Segment[] getSegments() {
		return segments;
	}

	public int getFlags() {
		return flags;
	}

	public long getStartMillis() {
		return startMillis;
	}

	/**
	 * Whole minutes since startMillis, or 0 when no age was sent; a start 150000 ms ago gives 2.
	 */
	public int getAgeMinutes() {
		long elapsed = startMillis;
		long divisor = 0L;
		if (!Settings.flowFlag) {
			if (elapsed == divisor) {
				return 0;
			}
			elapsed = System.currentTimeMillis() - startMillis;
			divisor = 60000L;
		}
		return (int) (elapsed / divisor);
	}

	public byte[] getHash() {
		return hash;
	}

	public long getLimit() {
		return limit;
	}

	public String getName() {
		return name;
	}

	public String getRawName() {
		return rawName;
	}

	public long getOffset() {
		return offset;
	}

	/**
	 * Whole seconds since the adjusted offset, or 0 when offset is 0.
	 */
	public int getOffsetSeconds() {
		long elapsed = offset;
		long divisor = 0L;
		if (!Settings.flowFlag) {
			if (elapsed == divisor) {
				return 0;
			}
			elapsed = System.currentTimeMillis() - offset;
			divisor = 1000L;
		}
		return (int) (elapsed / divisor);
	}

	public float getRatio() {
		return ratio;
	}

	/**
	 * Gives the same result as hasFlag(FLAG_ONE).
	 */
	public boolean hasFlagOne() {
		int value = flags & 1;
		if (!Settings.flowFlag) {
			value = value != 0 ? 1 : 0;
		}
		return (value & 1) != 0;
	}

	public Detail getDetail() {
		return detail;
	}

	public Status getStatus() {
		return status;
	}

	public long getTimeSkew() {
		return timeSkew;
	}

	/**
	 * A non-zero masked value is normalized to 1, so masks above bit 0 also test true. For
	 * example, flags 0x12 with FLAG_SIXTEEN gives 0x10, then 1, then true. For a mask with several
	 * bits, any one of them set counts.
	 */
	public boolean hasFlag(int flag) {
		int value = flags & flag;
		if (!Settings.flowFlag) {
			value = value != 0 ? 1 : 0;
		}
		return (value & 1) != 0;
	}

	public StreamInfo(ArchiveInput in) throws IOException {
		final boolean z = Settings.flowFlag;
		rawName = in.readPrefixedString();
		name = StringUtils.normalize(rawName);

		// The wire value is in tenths, so 25 becomes 2.5f.
		ratio = in.readInt16() / 10.0f;

		// The attribute block is sized by a 16-bit value read just before it.
		Reply attributes = new Reply(in, in.readInt16());
		int age = attributes.getInt(4);
		int timeSkew = attributes.getInt(15);
		flags = attributes.getInt(1);

		// Seconds are scaled to milliseconds; an offset of 0 skips the skew adjustment below,
		// while a limit of 0 stays 0.
		offset = attributes.getInt(3) * 1000L;
		limit = attributes.getInt(5) * 1000L;

		hash = attributes.getBytes(10, null);

		boolean hasSegments = attributes.contains(13);
		if (z || hasSegments) {
			if (!z) {
				in = attributes.getRecord(13).getValue();
				// Each segment takes 16 bytes, so 48 bytes give three segments; leftover bytes
				// short of 16 are not read.
				segments = new Segment[in.available() / 16];
			}
			for (int x = 0; x < segments.length; x++) {
				segments[x] = new Segment(in);
				if (z) {

					break;

				}
			}
		}

		long now = System.currentTimeMillis();
		// age is a count of minutes before now; 0 or a negative value stores 0, which
		// getAgeMinutes reports as 0.
		startMillis = (age > 0) ? now - age * 60L * 1000L : 0;
		boolean present = (offset > 0);
		if (!z) {
			if (present) {
				// The skew makes offset plus skew equal now minus the sender's seconds; for
				// example, attribute 15 holding 100 makes offset now minus 100000, so
				// getOffsetSeconds returns 100 right away. A non-zero limit is shifted by the same
				// skew.
				this.timeSkew = now - timeSkew * 1000L - offset;
				offset += this.timeSkew;
				boolean limitValid = (limit != 0);

				if (limitValid) {
					limit += this.timeSkew;
				}
			}
			present = attributes.contains(6);
		}
		if (!z) {
			if (present) {
				status = new Status(attributes.getInt(6));
			}
			present = attributes.contains(12);
		}

		if (!z) {
			if (present) {
				ArchiveInput detailInput = attributes.getRecord(12).getValue();
				detail = new Detail(detailInput);
			}
			present = attributes.contains(29);
		}
		// Record 29 holds a run of entries, each a 16-bit type, one skipped byte and prefixed
		// bytes. A later type-2 entry replaces an earlier route. A read error ends parsing quietly
		// and keeps any route already built.
		if (present) {
			ArchiveInput routeInput = attributes.getRecord(29).getValue();
			try {
				while (routeInput.available() > 0) {
					int messageType = routeInput.readInt16();
					routeInput.readInt8();
					byte[] value = routeInput.readPrefixedBytes();
					if (z) {
						break;
					}
					// Only entries of type 2 carry the route
					if (messageType == 2) {
						route = new Route(new ArchiveInput(value));
					}
				}
			} catch (IOException e) {
			}
		}
	}

	private static final String SEPARATOR = decode("");

	// Restores the XOR-masked string constant
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 93;
				break;
			case 1:
				key = 103;
				break;
			case 2:
				key = 90;
				break;
			case 3:
				key = 70;
				break;
			default:
				key = 31;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Returns the SEPARATOR constant followed by rawName.
	 */
	public String toString() {
		return new StringBuffer(SEPARATOR).append(rawName).append("").toString();
	}
}
