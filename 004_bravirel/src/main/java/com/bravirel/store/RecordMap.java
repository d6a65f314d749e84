package com.bravirel.store;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class RecordMap extends LinkedHashMap {
	protected TextCodec store;

	public RecordMap(TextCodec paramStore) {
		store = paramStore;
	}

	public RecordMap(TextCodec paramStore, ByteBuffer paramByteBuffer) {
		boolean flag = StoreFlags.active;
		store = paramStore;

		while (paramByteBuffer.hasRemaining()) {
			int i = paramByteBuffer.getShort();
			int j = i;
			if (!flag) {
				// a zero key ends the record list
				if (j == 0) {
					return;
				}
				j = paramByteBuffer.getShort();
			}

			byte[] arrayOfByte = new byte[j];
			paramByteBuffer.get(arrayOfByte);
			putBytes(i, arrayOfByte);

			if (flag) {
				break;
			}
		}
	}

	public byte[] getBytes(int paramInt) {
		return ((byte[]) get(new Integer(paramInt)));
	}

	public String getString(int paramInt) {
		byte[] arrayOfByte = ((byte[]) get(new Integer(paramInt)));
		return (arrayOfByte != null) ? store.decode(arrayOfByte) : null;
	}

	public void putBytes(int paramInt, byte[] paramArrayOfByte) {
		put(new Integer(paramInt), paramArrayOfByte);
	}

	public void putString(int paramInt, String paramString) {
		put(new Integer(paramInt), store.encode(paramString));
	}

	public String getTitle() {
		return getString(2);
	}

	public void setTitle(String paramString) {
		putString(2, paramString);
	}

	public String getAuthor() {
		return getString(1);
	}

	public void setAuthor(String paramString) {
		putString(1, paramString);
	}

	public String getPublisher() {
		return getString(4);
	}

	public void setPublisher(String paramString) {
		putString(4, paramString);
	}

	public String getIsbn() {
		return getString(3);
	}

	public void setIsbn(String paramString) {
		putString(3, paramString);
	}

	public byte[] serialize() {
		boolean flag = StoreFlags.active;
		int i = 0;
		Iterator localIterator;
		for (localIterator = values().iterator(); localIterator
				.hasNext();) {
			// each entry takes a short key, a short length and the bytes
			i += (4 + ((byte[]) localIterator.next()).length);
			if (flag) {
				break;
			}

		}

		ByteBuffer localByteBuffer = ByteBuffer.allocate(i);
		localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		localIterator = entrySet().iterator();

		while (localIterator.hasNext()) {
			Map.Entry localEntry = (Map.Entry) localIterator.next();
			int j = ((Integer) localEntry.getKey()).intValue();
			byte[] arrayOfByte = (byte[]) localEntry.getValue();
			localByteBuffer.putShort((short) j);
			localByteBuffer.putShort((short) arrayOfByte.length);
			localByteBuffer.put(arrayOfByte);

			if (flag) {
				break;
			}
		}

		return localByteBuffer.array();
	}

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
