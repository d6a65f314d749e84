package com.bravirel.key;

/**
 * Thrown by a client that the licence does not cover.
 */
public class LicenseException extends RuntimeException {

    public LicenseException(String message) {
        super(message);
    }
}
