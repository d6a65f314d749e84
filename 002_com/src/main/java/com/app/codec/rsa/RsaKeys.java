/*
 * Builds public keys from X.509-encoded bytes, private keys from PKCS#8-encoded bytes, and fresh
 * 2048-bit key pairs, all through one shared generator and factory that are set up once when the
 * class loads.
 */
package com.app.codec.rsa;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaKeys {

	private static KeyPairGenerator generator;
	private static KeyFactory factory;

	static {
		try {
			generator = KeyPairGenerator.getInstance(decode(""));
			SecureRandom secRand = new SecureRandom();
			// The generator is seeded with 64 bytes from generateSeed on a separate SecureRandom.
			generator.initialize(2048, new SecureRandom(secRand
					.generateSeed(64)));

			factory = KeyFactory.getInstance(decode(""));
		} catch (NoSuchAlgorithmException e) {
			// An unknown algorithm fails class loading, because every method needs these fields,
			// and only the message is kept.
			throw new RuntimeException(e.getMessage());
		}
	}

	public static PublicKey parsePublicKey(byte[] encoded)
			throws InvalidKeySpecException {
		X509EncodedKeySpec x509Spec = new X509EncodedKeySpec(encoded);
		return factory.generatePublic(x509Spec);
	}

	public static PrivateKey parsePrivateKey(byte[] encoded)
			throws InvalidKeySpecException {
		return factory.generatePrivate(new PKCS8EncodedKeySpec(encoded));
	}

	public static KeyPair generateKeyPair() {
		return generator.genKeyPair();
	}

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			// The XOR key repeats every five characters, so position 5 uses the position 0 key.
			switch (i % 5) {
			case 0:
				key = 98;
				break;
			case 1:
				key = 67;
				break;
			case 2:
				key = 35;
				break;
			case 3:
				key = 53;
				break;
			default:
				key = 26;
				break;
			}
			chars[i] ^= key;
			i++;
		}
		return new String(chars).intern();
	}

}
