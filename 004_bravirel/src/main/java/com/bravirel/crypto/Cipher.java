/*
 * Contract for a keyed encryptor of byte arrays that reports its status.
 */
package com.bravirel.crypto;

public interface Cipher {
	byte[] encrypt(byte[] aData) throws Exception;
	boolean isAvailable();
	boolean isSecure();
	void setKey(String aKey);
	boolean isEnabled();
}
