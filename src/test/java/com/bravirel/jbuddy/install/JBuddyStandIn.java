/*
 * Compiles stubs/JBuddy.c with gcc into libJBuddy.so inside a new temporary folder on the first
 * call, then hands that same file to every later caller.
 */
package com.bravirel.jbuddy.install;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

/** Builds the native stand-in stubs/JBuddy.c with gcc, once, into a fresh folder. */
class JBuddyStandIn {

    private static File library;

    static synchronized File library() throws Exception {
        if (library == null) {
            File so = new File(Files.createTempDirectory("jbuddy-native").toFile(), "libJBuddy.so");
            // The source path is relative, and the process keeps the JVM's working directory, so
            // the build only finds the file when tests run from the project root; a nonzero gcc
            // exit fails the calling test and leaves the field null, so the next call tries again.
            Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-o", so.getPath(), "stubs/JBuddy.c")
                    .inheritIO().start();
            assertEquals("gcc stubs/JBuddy.c", 0, gcc.waitFor());
            library = so;
        }
        return library;
    }
}
