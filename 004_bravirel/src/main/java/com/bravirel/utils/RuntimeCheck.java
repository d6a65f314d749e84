package com.bravirel.utils;

import javax.net.ssl.SSLSocketFactory;

/**
 * Checks that the runtime holds the secure socket classes that socket wrapping
 * needs: without them, {@link #verify()} fails with a NoClassDefFoundError.
 */
public class RuntimeCheck {

    public static void verify() {
        SSLSocketFactory.getDefault();
    }
}
