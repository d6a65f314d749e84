/*
 * Formats dates as ISO 8601 style text (year-month-dayThh:mm:ss, optional milliseconds, Z suffix)
 * and parses such text back, optionally with a signed hh:mm offset. Both directions work through
 * instance state: one Calendar, plus the output buffer during format and the character iterator
 * and ParsePosition during parse, so format and parse are synchronized. Small helpers append
 * zero-padded fields and read fixed-length digit runs, returning -1 on a short run so parse can
 * stop and record where it failed. getSharedInstance hands out one lazily created instance.
 */
package com.bravirel.utils;

import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.StringCharacterIterator;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class IsoDateFormat extends DateFormat {
    private static IsoDateFormat instance = null;
    /**
     * Set by format to its target so the append helpers write there; meaningful only during a
     * format call.
     */
    protected StringBuffer buffer;
    protected Calendar calendar = new GregorianCalendar();
    protected CharacterIterator iterator;
    /**
     * Set by parse so parseFailure can record the error index.
     */
    protected ParsePosition parsePosition;
    /**
     * Caches the class object that getSharedInstance locks on.
     */
    static Class loadedClass;
    /**
     * Decoded once at class load; main uses entries as output labels, makeTimeZone uses one as the
     * zone id prefix, and format and parse use one as the default zone id.
     */
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    // Strings are stored XOR-encoded with a rotating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is picked by index mod 5, so characters 0, 5, 10 and so on share the first
            // key; the result is interned.
            switch (i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Round-trip check: prints the current time, its formatted text and the result of parsing that
     * text back, each after a label from strings.
     */
    public static void main(String[] args) throws Exception {
        DateFormat format = getSharedInstance();
        Date now = new Date();
        System.out.println(strings[1] + now);
        String formatted = format.format(now);
        System.out.println(strings[0] + formatted);
        Date parsed = format.parse(formatted);
        System.out.println(strings[2] + parsed);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static IsoDateFormat getSharedInstance() {
        if (instance == null) {
            Class lock;
            if (loadedClass == null) {
                lock = IsoDateFormat.class;
                loadedClass = lock;
            } else {
                lock = loadedClass;
            }

            // The second null check covers a thread that waited here while another thread created
            // the instance.
            synchronized (lock) {
                if (instance == null) {
                    instance = new IsoDateFormat();
                }
            }
        }

        return instance;
    }

    /**
     * Builds an id from the strings[3] prefix, the sign and zero-padded hours and minutes, e.g.
     * '+', 5, 30 gives the prefix followed by +0530, then looks it up with TimeZone.getTimeZone.
     */
    protected static TimeZone makeTimeZone(char sign, int hours, int minutes) {
        StringBuffer id = new StringBuffer();
        id.append(strings[3]);
        id.append(sign);
        if (hours < 10) {
            id.append('0');
        }

        id.append(hours);

        if (minutes < 10) {
            id.append('0');
        }

        id.append(minutes);
        return TimeZone.getTimeZone(id.toString());
    }

    public IsoDateFormat() {
    }

    public synchronized StringBuffer format(Date date, StringBuffer target, FieldPosition position) {
        this.buffer = target;
        this.calendar.setTime(date);
        // The zone is set after the time, so the fields read below are computed in the strings[4]
        // zone rather than the JVM default; position is never updated.
        this.calendar.setTimeZone(TimeZone.getTimeZone(strings[4]));
        // Field numbers are the Calendar constants: 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11
        // HOUR_OF_DAY, 12 MINUTE, 13 SECOND, 14 MILLISECOND.
        target.append(this.calendar.get(1));
        target.append('-');
        // MONTH is zero-based, so +1 turns 0 into 01.
        this.appendTwoDigits(this.calendar.get(2) + 1);
        target.append('-');
        this.appendTwoDigits(this.calendar.get(5));
        target.append('T');
        this.appendTwoDigits(this.calendar.get(11));
        target.append(':');
        this.appendTwoDigits(this.calendar.get(12));
        target.append(':');
        this.appendTwoDigits(this.calendar.get(13));
        int millis = this.calendar.get(14);
        // A whole second gets no fraction; otherwise e.g. 7 ms is written as .007.
        if (millis > 0) {
            target.append('.');
            this.appendMillis(millis);
        }

        target.append('Z');

        return target;
    }

    public synchronized Date parse(String source, ParsePosition position) {
        // Reading starts at the first character of source; the index already held in position is
        // not consulted.
        this.iterator = new StringCharacterIterator(source);
        this.parsePosition = position;
        // Resetting to the epoch clears fields left by the previous call, so text without a
        // fraction leaves milliseconds at 0.
        this.calendar.setTime(new Date(0L));

        int year = this.parseFourDigits();
        if (year == -1) {
            return this.parseFailure();
        }
        this.calendar.set(1, year);
        // Skips the one separator character after the field; which character it is does not
        // matter.
        this.iterator.next();

        int month = this.parseTwoDigits();
        if (month == -1) {
            return this.parseFailure();
        }
        // Text month 01 becomes Calendar month 0.
        this.calendar.set(2, month - 1);
        this.iterator.next();

        int day = this.parseTwoDigits();
        if (day == -1) {
            return this.parseFailure();
        }
        this.calendar.set(5, day);
        this.iterator.next();

        int hour = this.parseTwoDigits();
        if (hour == -1) {
            return this.parseFailure();
        }
        this.calendar.set(11, hour);
        this.iterator.next();

        int minute = this.parseTwoDigits();
        if (minute == -1) {
            return this.parseFailure();
        }
        this.calendar.set(12, minute);
        this.iterator.next();

        int second = this.parseTwoDigits();
        if (second == -1) {
            return this.parseFailure();
        }
        this.calendar.set(13, second);

        // The fraction is optional; the iterator now sits just after the seconds.
        char next = this.iterator.current();
        if (next == '.') {
            this.iterator.next();
            int millis = this.parseFraction();
            if (millis == -1) {
                return this.parseFailure();
            }

            this.calendar.set(14, millis);
        }
        next = this.iterator.current();

        // Without an explicit offset the default zone is used.
        if (next != '+' && next != '-') {
            this.calendar.setTimeZone(TimeZone.getTimeZone(strings[4]));
            // A trailing Z, or any other character that is not a sign, is left unread, and the
            // returned index points at it.
            position.setIndex(this.iterator.getIndex());
            return this.calendar.getTime();
        }

        this.iterator.next();
        int offsetHours = this.parseTwoDigits();
        if (offsetHours == -1) {
            return this.parseFailure();
        }

        // Exactly one separator is skipped between offset hours and minutes, e.g. +05:30 works,
        // while +0530 fails because the skip consumes the 3 and only one digit is left.
        this.iterator.next();
        int offsetMinutes = this.parseTwoDigits();
        if (offsetMinutes == -1) {
            return this.parseFailure();
        }

        // The zone is applied after every field is set, and getTime computes the instant from
        // those fields in that zone.
        this.calendar.setTimeZone(makeTimeZone(next, offsetHours, offsetMinutes));
        position.setIndex(this.iterator.getIndex());
        return this.calendar.getTime();
    }

    /**
     * Pads to at least two digits: 7 becomes 07, 12 stays 12.
     */
    protected void appendTwoDigits(int value) {
        if (value < 10) {
            this.buffer.append('0');
        }

        this.buffer.append(value);
    }

    /**
     * Pads to three digits, e.g. 7 gives 007 and 45 gives 045.
     */
    protected void appendMillis(int millis) {
        if (millis < 100) {
            this.buffer.append('0');
        }

        if (millis < 10) {
            this.buffer.append('0');
        }

        this.buffer.append(millis);
    }

    /**
     * Putting the index back at the start marks that nothing was consumed, which
     * DateFormat.parse(String) turns into a ParseException carrying the error index.
     */
    protected Date parseFailure() {
        this.parsePosition.setIndex(this.iterator.getBeginIndex());
        this.parsePosition.setErrorIndex(this.iterator.getIndex());
        return null;
    }

    /**
     * Reads exactly count digits, stopping at the first non-digit or at the end where current()
     * returns DONE; fewer gives -1, e.g. count 2 on 7- gives -1. Digits already read stay
     * consumed, so the error index lands where reading stopped.
     */
    protected int parseDigits(int count) {
        StringBuffer digits = new StringBuffer(count);

        char current = this.iterator.current();
        while (current >= '0' && current <= '9' && digits.length() < count) {
            digits.append(current);
            current = this.iterator.next();
        }

        if (digits.length() == count) {
            return Integer.parseInt(digits.toString());
        }

        return -1;
    }

    protected int parseTwoDigits() {
        return this.parseDigits(2);
    }

    protected int parseFourDigits() {
        return this.parseDigits(4);
    }

    /**
     * Builds 0. plus up to four digits (buffer capped at 6 characters) and scales to milliseconds:
     * .5 gives 500, .1234 gives 123, and .12345 drops the 5.
     */
    protected int parseFraction() {
        StringBuffer digits = new StringBuffer(6);
        digits.append('0');
        digits.append('.');

        char current = this.iterator.current();
        while (current >= '0' && current <= '9' && digits.length() < 6) {
            digits.append(current);
            current = this.iterator.next();
        }

        // Digits beyond the kept precision are skipped.
        while (current >= '0' && current <= '9') {
            current = this.iterator.next();
        }

        // A dot with no digits leaves 0., which still parses as 0.
        try {
            return Math.round(1000.0F * Float.parseFloat(digits.toString()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
