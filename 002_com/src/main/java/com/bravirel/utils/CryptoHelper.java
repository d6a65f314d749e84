/*
 * Encrypts text to a hex string, and decrypts it back, with a key hashed from a password; it also
 * has one-time setup helpers that install a security provider and load a component by reflection.
 * Every algorithm, charset, class, method and message name comes from the strings table, which the
 * static initializer builds by passing literals through unmask and decode. encrypt runs text
 * through the charset, encryptBytes and toHex; decrypt reverses this with fromHex, decryptBytes
 * and the charset. Crypto failures are swallowed and come back as null. initAgent and addProvider
 * are synchronized and record their outcome in static flags.
 */
package com.bravirel.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {
	
	/**
	 * Set before the first attempt in initAgent, so a failed attempt is not retried.
	 */
	private static boolean loaded;
	/**
	 * True only after an attempt succeeded; initAgent reports failure from this flag.
	 */
	private static boolean ready;
	/**
	 * One message, used both for the stderr report and for the IOException text.
	 */
	private static String loadError;
	private static final String providerClassName;
	/**
	 * Becomes true only after Security.addProvider returned without error, so failed calls can be
	 * retried.
	 */
	private static boolean providerAdded;
	/**
	 * Index 0 is the text charset, 9 is both the key algorithm and the cipher transformation, and
	 * 10 is the digest algorithm; other indices are class, method, property and message names.
	 */
	private static final String[] strings;
	
	static {
		// The other methods read fixed indices, so the slot order must not change.
		final String[] decoded = new String[12];
		providerClassName = decode(unmask(""));
		decoded[0] = decode(unmask(""));
		decoded[1] = decode(unmask(""));
		decoded[2] = decode(unmask(""));
		decoded[3] = decode(unmask(""));
		decoded[4] = decode(unmask(""));
		decoded[5] = decode(unmask(""));
		decoded[6] = decode(unmask(""));
		decoded[7] = decode(unmask(""));
		decoded[8] = decode(unmask(""));
		decoded[9] = decode(unmask(""));
		decoded[10] = decode(unmask(""));
		decoded[11] = decode(unmask(""));
		strings = decoded;
		loaded = false;
		ready = false;
		loadError = decode(unmask(""));
		providerAdded = false;
	}
	
	// Runs once; later calls only report whether the first attempt succeeded.
	public static synchronized void initAgent() throws IOException {
		final boolean bypass = UtilFlags.bypass;
		boolean available = loaded;
		if (!bypass) {
			if (!loaded) {
				loaded = true;
				final String name = strings[5];
				// If the check reports the name as available, ready is set without the reflective
				// load.
				if (Availability.isAvailable(name)) {
					ready = true;
				} else {
					try {
						// loads the classes by reflection and passes a new instance to a static method
						final Class parameterType = Class.forName(strings[4]);
						final Class targetClass = Class.forName(strings[7]);
						final Class instanceClass = Class.forName(strings[3]);
						// getMethod needs a public method taking exactly parameterType, and
						// invoking with a null target requires it to be static.
						targetClass.getMethod(strings[2], parameterType).invoke(null, instanceClass.newInstance());
						// The property is set only after the invoke succeeded, because any
						// exception skips straight to the catch.
						System.getProperties().put(strings[6], strings[8]);
						ready = true;
					} catch (Exception ex) {
						System.err.println();
						// Prints the exception class, a separator from the table and the message,
						// then loadError.
						System.err.println(new StringBuffer().append(ex.getClass().getName()).append(strings[1])
								.append(ex.getMessage()).toString());
						System.err.println(loadError);
						System.err.println();
					}
				}
			}
			// When the flag is set, this line is skipped and available keeps the loaded value read
			// on entry.
			available = ready;
		}
		if (!available) {
			throw new IOException(loadError);
		}
	}
	
	public static synchronized void addProvider() throws Exception {
		if (providerAdded) {
			return;
		}
		final Class providerClass;
		try {
			// A missing class returns quietly without setting providerAdded, so a later call tries
			// again.
			providerClass = Class.forName(providerClassName);
		} catch (Exception ex) {
			return;
		}
		try {
			Security.addProvider((Provider) providerClass.newInstance());
		} catch (Exception ex) {
			// The message is the table prefix followed by the class; the stack trace is printed
			// before the exception is rethrown.
			final Exception wrapped = new Exception(new StringBuffer().append(strings[11]).append(providerClass).append("").toString(), ex);
			wrapped.printStackTrace();
			throw wrapped;
		}
		providerAdded = true;
	}
	
	public static Key deriveKey(String debugPass) {
		try {
			// Any exception (unknown algorithm, unsupported charset, digest too long) makes the
			// method return null.
			final MessageDigest md = MessageDigest.getInstance(strings[10]);
			final byte[] secretKeyBytes = new byte[24];
			
			md.update(debugPass.getBytes(strings[0]));
			// digest writes from offset 0 into the 24-byte buffer; a digest longer than 24 bytes
			// throws, and a shorter one leaves the trailing bytes zero.
			md.digest(secretKeyBytes, 0, secretKeyBytes.length);

			final byte[] secretKey = new byte[24];
			System.arraycopy(secretKeyBytes, 0, secretKey, 0, secretKey.length);
			
			return new SecretKeySpec(secretKey, strings[9]);
			
		} catch (Exception ex) {
		}
		return null;
	}
	
	public static String encrypt(String str, Key key) {
		try {
			// If encryptBytes fails it returns null, toHex then throws on bytes.length, and the
			// catch turns that into a null result.
			byte[] encrypted = encryptBytes(str.getBytes(strings[0]), key);
			return toHex(encrypted);
			
		} catch(Exception ex) {
		}
		return null;
	}
	
	public static String decrypt(String str, Key key) {
		try {
			// A null str or key, or a failed decryption, ends in an exception that becomes null.
			byte[] bytes = decryptBytes(fromHex(str), key);
			return new String(bytes, strings[0]);
			
		} catch(Exception ex) {
		}
		return null;
	}
	
	private static String toHex(byte[] bytes) {
		final boolean bypass = UtilFlags.bypass;
		final StringBuffer sb = new StringBuffer(bytes.length * 2);
		int i;
		
		// Each signed byte is masked to 0 to 255: for example -1 becomes 0xFF and prints "ff",
		// while 5 gets a leading '0' and prints "05". When the flag is set, the loop stops at once
		// and the result is "".
		for (int j : bytes) {
			if (bypass) {
				break;
			}
			i = j & 0xFF;
			
			if (i < 0x10) {
				sb.append('0');
			}
			sb.append(Integer.toHexString(i));
		}
		return sb.toString();
	}
	
	private static byte[] fromHex(String hex) {
		final boolean bypass = UtilFlags.bypass;
	    final ByteArrayOutputStream bStream = new ByteArrayOutputStream(hex.length() / 2);
	    
		try {
			// Reads two characters per byte, so "0aff" gives 0x0A and 0xFF. With an odd length the
			// last charAt(i + 1) throws, and the catch keeps the bytes decoded so far.
			for (int i = 0; i < hex.length(); i += 2) {
				bStream.write((byte) ((Character.digit(hex.charAt(i), 16) << 4) | Character.digit(hex.charAt(i + 1), 16)));
				if (bypass) {
					break;
				}
			}
		} catch (Exception ex) {
		}
		return bStream.toByteArray();	    
	}
	
	private static byte[] encryptBytes(byte[] bytes, Key key) {
		try {
			// The same table entry names the key algorithm in deriveKey, so the key and the cipher
			// agree.
			final Cipher c = Cipher.getInstance(strings[9]);
			c.init(Cipher.ENCRYPT_MODE, key);
			return c.doFinal(bytes);
			
		} catch (Exception ex) {
		}
		return null;
	}
	
	private static byte[] decryptBytes(byte[] bytes, Key key) {
		try {
			final Cipher c = Cipher.getInstance(strings[9]);
			c.init(Cipher.DECRYPT_MODE, key);
			return c.doFinal(bytes);
			
		} catch (Exception ex) {
		}
		return null;
	}
	
	// Strings of two or more characters pass unchanged; a single character is masked.
	private static char[] unmask(String s) {
		final char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length != 1) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x5e;
		return chars;
	}
	
	/**
	 * XORs each character in place with a key that cycles every five positions; for example, index
	 * 7 gives 7 % 5 = 2, so that character is XORed with 81. The result is interned.
	 */
	private static String decode(char[] chars) {
		int i = 0;
		while (i < chars.length) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 102;
				break;
			case 1:
				key = 42;
				break;
			case 2:
				key = 81;
				break;
			case 3:
				key = 16;
				break;
			default:
				key = 94;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}

}
