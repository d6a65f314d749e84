package com.bravirel.jbuddy.bots;

import com.bravirel.utils.CryptoHelper;

import java.security.Key;

/**
 * BotPasswordEncrypter encrypts the password of a bot's IM account for
 * the <code>password</code> attribute of its bot definition.
 *
 * <blockquote>
 * <code>java com.bravirel.jbuddy.bots.BotPasswordEncrypter password ...</code>
 * </blockquote>
 *
 * Prints the encrypted form (hex) of each password, one a line.
 */
public class BotPasswordEncrypter {
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: EncryptPassword <password> ...");
            return;
        }
        for (int i = 0; i < args.length; i++) {
            String encrypted = encrypt(args[i]);
            if (encrypted == null) {
                System.err.println("the password could not be encrypted");
            } else {
                System.out.println(encrypted);
            }
        }
    }

    static String encrypt(String password) {
        Key key = CryptoHelper.deriveKey(BotPasswordEncrypter.class.getName());
        return key == null ? null : CryptoHelper.encrypt(password, key);
    }

    static String decrypt(String encrypted) {
        Key key = CryptoHelper.deriveKey(BotPasswordEncrypter.class.getName());
        return key == null ? null : CryptoHelper.decrypt(encrypted, key);
    }

    private BotPasswordEncrypter() {
        super();
    }
}
