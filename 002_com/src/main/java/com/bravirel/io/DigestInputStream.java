/*
 * Wraps a stream and feeds every byte read through it into a MessageDigest. digestFile opens a
 * file, reads its first count bytes (the whole length by default) through such a stream, and
 * returns it with the digest ready to finish. The caller then takes the result with digest() or
 * digestHex().
 */
package com.bravirel.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestInputStream extends FilterInputStream {


	public static DigestInputStream digestFile(File file) throws IOException {
		return digestFile(strings[0], file, file.length());
	}

	public static DigestInputStream digestFile(File file, long count)
			throws IOException {
		return digestFile(strings[0], file, count);
	}

	public static DigestInputStream digestFile(String digestName, File file)
			throws IOException {
		return digestFile(digestName, file, file.length());
	}

	public static DigestInputStream digestFile(String digestName, File file,
			long count) throws IOException {
		FileInputStream is = null;
		try {
			// An unknown algorithm name becomes an IOException whose message is strings[1]
			// followed by that name.
			MessageDigest md5 = MessageDigest.getInstance(digestName);
			DigestInputStream md5Input;
			md5Input = new DigestInputStream(new BufferedInputStream(
					new FileInputStream(file)), md5);
			byte[] buf = new byte[BUFFER_SIZE];
			// Each read asks for at most what is left, so no byte past count is hashed; for count
			// 2500 the reads ask for 1024, 1024 and then 452.
			for (long i = 0; i < count;) {
				int readed = md5Input.read(buf, 0, (int) Math.min(BUFFER_SIZE,
						count - i));
				// A file shorter than count fails with EOFException rather than returning a digest
				// of fewer bytes.
				if (readed == -1)
					throw new java.io.EOFException("");
				if (readed > 0)
					i += readed;
			}
			return md5Input;
		} catch (NoSuchAlgorithmException x) {
			throw new IOException(strings[1] + digestName);
		} finally {
			try {
				is.close();
			} catch (Exception x) {
			}
		}
	}

	private static final int BUFFER_SIZE = 1024;
	private MessageDigest messageDigest;

	/**
	 * Uses the algorithm named by strings[2].
	 */
	public DigestInputStream(InputStream is) throws NoSuchAlgorithmException {
		this(is, MessageDigest.getInstance(strings[2]));
	}

	public DigestInputStream(InputStream is, MessageDigest md) {
		super(is);
		this.messageDigest = md;
	}

	public MessageDigest getDigest() {
		return messageDigest;
	}

	public void setDigest(MessageDigest digest) {
		this.messageDigest = digest;
	}

	/**
	 * MessageDigest.digest finishes and resets the digest, so a second call returns the hash of no
	 * input.
	 */
	public byte[] digest() {
		return messageDigest.digest();
	}

	public String digestHex() {
		byte[] digest = digest();
		StringBuffer sbBuf = new StringBuffer(digest.length * 2);
		for (int k = 0; k < digest.length; k++) {
			// Masking with 0xFF turns the signed byte into 0 to 255, so byte -1 gives "ff" rather
			// than a negative value.
			String sW = Integer.toHexString(digest[k] & 0xFF);
			if (sW.length() == 1)
				sbBuf.append("");
			sbBuf.append(sW);
		}
		return sbBuf.toString();
	}


	public int read() throws IOException {
		int in = this.in.read();
		if (in > -1) {
			messageDigest.update((byte) in);
		}
		return in;
	}


	public int read(byte[] b, int offset, int length) throws IOException {
		int in = this.in.read(b, offset, length);
		if (in > -1) {
			// Only the bytes just filled, from offset for in bytes, go into the digest.
			messageDigest.update(b, offset, in);
		}
		return in;
	}

	private static final String[] strings;
	// decodes the obfuscated string table
	static {
		String[] encoded = {"", "", ""};
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0: key = 73; break;
				case 1: key = 47; break;
				case 2: key = 92; break;
				case 3: key = 61; break;
				default: key = 12; break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}
}
