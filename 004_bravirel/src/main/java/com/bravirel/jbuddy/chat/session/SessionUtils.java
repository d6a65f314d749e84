package com.bravirel.jbuddy.chat.session;

import com.aol.acc.AccImSession;
import com.aol.acc.AccResult;

import java.io.IOException;
import java.util.Random;

/**
 * Helpers of the AIM chat rooms and file transfers.
 */
public class SessionUtils {
    private static final Random random = new Random();

    private SessionUtils() {
    }

    /** The screen name as AIM compares it: lower case, without spaces. */
    public static String normalizeHost(String name) {
        StringBuffer buf = new StringBuffer(name.length());
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (ch != ' ')
                buf.append(Character.toLowerCase(ch));
        }
        return buf.toString();
    }

    /** A room name of ten random lower-case letters. */
    public static String randomName() {
        char[] chars = new char[10];
        synchronized (random) {
            for (int i = 0; i < chars.length; i++)
                chars[i] = (char) ('a' + random.nextInt(26));
        }
        return new String(chars);
    }

    public static boolean isSameSession(AccImSession a, AccImSession b) {
        return a == b || (a != null && a.equals(b));
    }

    /** Throws the failure of an ACC call as an IOException. */
    public static void handleError(Throwable error) throws IOException {
        if (error instanceof IOException)
            throw (IOException) error;
        IOException e = new IOException(error.getMessage());
        e.initCause(error);
        throw e;
    }

    public static String describeResult(AccResult result) {
        return String.valueOf(result);
    }
}
