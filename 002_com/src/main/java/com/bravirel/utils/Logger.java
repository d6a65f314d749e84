/*
 * Writes timestamped, tagged log lines to print streams, where each logger keeps a bit-mask level
 * that a message's flag must share at least one bit with. getLogger caches one logger per class
 * name and reconfigures it on every lookup through levelFor and streamFor, which read a per-class
 * system property, then a global one, then the defaults set in the static block. When asynchronous
 * mode is on, write puts stream-and-line pairs on one shared MessageQueue, and the root logger's
 * run loop, started by startAsync, prints them on a non-daemon thread. That thread ends once
 * stopAsync clears the flag and the queue has drained.
 */
package com.bravirel.utils;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Hashtable;

/**
 * Implements Runnable so that the root instance can serve as the body of the background writer
 * thread.
 */
public class Logger implements Runnable {

    public static final int LEVEL_NONE = 0;
    /**
     * LEVEL_ALL sets the low ten bits; write lets it past the mask check and gives it a tag of its
     * own, so messages logged with it print at any level.
     */
    public static final int LEVEL_ALL = 1023;
    /**
     * The named levels are single bits, so a mask can combine them; other bits, such as 8, 16 and
     * 32, get a label only from setLevelName or a generic tag.
     */
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_DEBUG = 64;
    public static final int LEVEL_TRACE = 128;
    /**
     * Appended to a class name to form the per-class level property; LEVEL_PROPERTY_KEY is the
     * global property consulted when that one is absent.
     */
    public static final String LEVEL_PROPERTY_SUFFIX;
    private static final String LEVEL_PROPERTY_KEY;
    /**
     * Read with Boolean.getBoolean in the static block to decide whether asynchronous writing
     * starts at class load.
     */
    private static final String ENABLED_PROPERTY_KEY;
    /**
     * Appended to a class name to form the per-class output property; FILE_PROPERTY_KEY is the
     * global fallback.
     */
    public static final String FILE_PROPERTY_SUFFIX;
    private static final String FILE_PROPERTY_KEY;
    /**
     * Shared by every logger; startAsync creates it, so it is null until asynchronous mode has
     * been started once.
     */
    private static MessageQueue queue;
    private static Thread thread;
    private static int defaultLevel;
    private static String defaultLevelText;
    private static PrintStream defaultStream;
    private static String defaultFile;
    private static Logger root;
    /**
     * Chooses between direct printing and queuing in write, and is also the run loop's exit
     * condition together with an empty queue.
     */
    private static boolean asyncEnabled;
    /**
     * Cache of loggers keyed by class name, created lazily inside the class-locked getLogger.
     */
    private static Hashtable loggers;
    /**
     * Custom labels keyed by the Integer flag value, used by write for flags that match no named
     * level.
     */
    private Hashtable levelNames;
    /**
     * These initializers run before the constructor body, which then overwrites both fields with
     * its arguments.
     */
    private volatile PrintStream stream = defaultStream;
    private volatile int level = defaultLevel;
    private TimestampFormat dateFormat;
    public static int sequence;
    /**
     * Texts decoded by the static block, used as message pieces, level tags, the timestamp pattern
     * and the names compared against output targets.
     */
    private static final String[] strings;

    public Logger() {
        this(defaultStream, defaultLevel);
    }

    public Logger(int level) {
        this(defaultStream, level);
    }

    /**
     * Each instance gets its own empty label table and its own timestamp formatter built from
     * strings[13].
     */
    public Logger(PrintStream printStream, int level) {
        this.stream = printStream;
        this.level = level;
        this.levelNames = new Hashtable();
        this.dateFormat = new TimestampFormat(strings[13]);
    }

    @Override
    public void run() {
        // Logs a start line through root before draining, so when async is on this line itself
        // goes onto the queue.
        root.log(strings[1]);
        try {
            Object[] entry;
            while (true) {
                // The loop ends only when async is off and the queue is empty, so lines queued
                // before stopAsync still get printed.
                if (!asyncEnabled && queue.isEmpty()) {
                    break;
                }
                MessageQueue messageQueue = queue;
                synchronized (messageQueue) {
                    // Waits only while async is on and nothing is queued; the notify in write or
                    // stopAsync wakes it to recheck.
                    if (asyncEnabled && queue.isEmpty()) {
                        queue.wait();
                    }
                }
                // Dequeues outside the lock; a null entry is skipped rather than printed.
                entry = (Object[]) queue.dequeue();
                if (entry != null) {
                    ((PrintStream) entry[0]).println(entry[1]);
                }
            }
            // Printed straight to this logger's stream rather than through write, because
            // asyncEnabled is already false here.
            this.stream.println(this.dateFormat.format(new Date()) + strings[3] + Thread.currentThread().getName() + strings[4]);
        }
        catch (InterruptedException interruptedException) {
            // An interrupt ends the writer thread; the report goes to System.err, not to a log
            // stream.
            System.err.println(new Date() + " " + Thread.currentThread().getName() + strings[2]);
        }
        catch (Exception exception) {
            System.err.println(new Date() + " " + Thread.currentThread().getName() + strings[0] + exception);
        }
    }

    /**
     * Class-level locking plus the flag check mean repeated calls start a single thread; each real
     * start builds a fresh queue, created with the argument 200.
     */
    public static synchronized void startAsync() {
        if (asyncEnabled) {
            return;
        }
        queue = new MessageQueue(200);
        asyncEnabled = true;
        thread = new Thread(Logger.getRoot());
        // Non-daemon, so the JVM keeps running until stopAsync lets the writer drain and finish.
        thread.setDaemon(false);
        thread.setName(strings[14] + thread.getName());
        thread.start();
    }

    /**
     * Clears the flag under the queue lock and notifies, so a waiting run loop wakes, drains what
     * is left and exits.
     */
    public static void stopAsync() {
        if (!asyncEnabled) {
            root.log(strings[18]);
        }
        try {
            MessageQueue messageQueue = queue;
            synchronized (messageQueue) {
                asyncEnabled = false;
                queue.notify();
            }
        }
        catch (Exception exception) {
            // ignored
        }
    }

    /**
     * Looks up the per-class property, then the global one, then defaultFile; a target equal
     * (ignoring case) to strings[22] or strings[21] selects System.out or System.err, and anything
     * else is opened as a file in append mode, once per call. Failure logs a warning through root
     * and returns defaultStream; a null class also gets defaultStream.
     */
    static PrintStream streamFor(Class clazz) {
        if (clazz == null) {
            return defaultStream;
        }
        PrintStream printStream = defaultStream;
        String propertyName = clazz.getName() + FILE_PROPERTY_SUFFIX;
        try {
            String target = System.getProperty(propertyName, System.getProperty(FILE_PROPERTY_KEY, defaultFile));
            if (strings[22].equalsIgnoreCase(target)) {
                printStream = System.out;
            } else if (strings[21].equalsIgnoreCase(target)) {
                printStream = System.err;
            } else {
                printStream = new PrintStream(new FileOutputStream(target, true));
            }
        }
        catch (Exception exception) {
            Logger.getRoot().warn(strings[19] + propertyName + strings[20] + defaultFile);
        }
        return printStream;
    }

    /**
     * Flushes the old stream before the swap so its buffered output is not lost; the old stream is
     * not closed.
     */
    void replaceStream(PrintStream printStream) {
        if (this.stream != null) {
            this.stream.flush();
        }
        this.stream = printStream;
    }

    /**
     * Same lookup order as streamFor, parsed as an int mask; for example the value 5 enables ERROR
     * and INFO. A null class gives 0, and a value that does not parse gives a warning and
     * defaultLevel.
     */
    public static int levelFor(Class clazz) {
        if (clazz == null) {
            return 0;
        }
        int result = defaultLevel;
        String propertyName = clazz.getName() + LEVEL_PROPERTY_SUFFIX;
        try {
            result = Integer.parseInt(System.getProperty(propertyName, System.getProperty(LEVEL_PROPERTY_KEY, defaultLevelText)));
        }
        catch (Exception exception) {
            Logger.getRoot().warn(strings[17] + propertyName + strings[16] + result);
        }
        return result;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Labels are keyed by the exact flag passed to write, not by the masked result.
     */
    public void setLevelName(int level, String name) {
        this.levelNames.put(new Integer(level), name);
    }

    /**
     * Sets every bit from the highest set bit of level down to bit 0, after clearing bit 0 of odd
     * positive values: 6 gives 6|3|1 = 7, 64 gives 127, and 1 or anything below it gives 0.
     */
    public void setHighestBitLevel(int level) {
        int bit = level - level % 2;
        int mask = 0;
        while (bit >= 1) {
            mask |= bit;
            bit/=2;
        }
        this.level = mask;
    }

    public PrintStream getStream() {
        return this.stream;
    }

    public void setStream(PrintStream printStream) {
        this.stream = printStream;
    }

    /**
     * Uses LEVEL_ALL, so the message prints even on a logger whose level is 0.
     */
    public void log(String message) {
        this.write(LEVEL_ALL, message);
    }

    public void log(Object object) {
        this.logWith(LEVEL_ALL, object);
    }

    /**
     * Throwables are turned into their full stack-trace text, and null becomes strings[15], so
     * every call ends in write with a string.
     */
    private void logWith(int flag, Object object) {
        String message;
        if (object instanceof Throwable) {
            Throwable throwable = (Throwable) object;
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            message = stringWriter.toString();
        } else if (object == null) {
            message = strings[15];
        } else {
            message = object.toString();
        }
        this.write(flag, message);
    }

    /**
     * Flags of zero or below are dropped. Any other flag except LEVEL_ALL is ANDed with the level,
     * and the line is dropped when no bit is shared. The tag comes from the masked value: with
     * level 7, flag 4 gives the INFO tag, while flag 5 masks to 5, which has no fixed tag, so the
     * label set for flag 5, or strings[9] followed by 5, is passed through StringUtils.pad with
     * width 10.
     */
    private void write(int flag, String message) {
        int matched = LEVEL_ALL;
        if (flag <= 0) {
            return;
        }
        if (flag != LEVEL_ALL && (matched = this.level & flag) == 0) {
            return;
        }
        String levelName = matched == LEVEL_ERROR ? strings[8] : (matched == LEVEL_WARN ? strings[10] : (matched == LEVEL_INFO ? strings[7] : (matched == LEVEL_DEBUG ? strings[12] : (matched == LEVEL_TRACE ? strings[6] : (matched == LEVEL_ALL ? strings[11] : StringUtils.pad((String) this.levelNames.get(new Integer(flag)) == null ? strings[9] + flag : (String) this.levelNames.get(new Integer(flag)), 10))))));
        // Line layout: timestamp, tag, thread name, strings[5], then the message.
        String line = this.dateFormat.format(new Date()) + " " + levelName + " " + Thread.currentThread().getName() + strings[5] + message;
        // In async mode the current stream is captured with the line, so a later setStream does
        // not redirect lines that are already queued.
        if (!asyncEnabled) {
            this.stream.println(line);
        } else {
            MessageQueue messageQueue = queue;
            synchronized (messageQueue) {
                queue.enqueue(new Object[] {this.stream, line});
                queue.notify();
            }
        }
    }

    /**
     * Class-locked. A cached logger is refreshed on every call, so a file target is reopened and
     * the old stream flushed each time; a null class yields null.
     */
    public static synchronized Logger getLogger(Class clazz) {
        if (clazz == null) {
            return null;
        }
        if (loggers == null) {
            loggers = new Hashtable();
        }
        String name = clazz.getName();
        Logger logger = (Logger) loggers.get(name);
        if (logger != null) {
            logger.setLevel(Logger.levelFor(clazz));
            logger.replaceStream(Logger.streamFor(clazz));
            return logger;
        }
        Logger created = new Logger(Logger.streamFor(clazz), Logger.levelFor(clazz));
        loggers.put(name, created);
        return created;
    }

    /**
     * Root is built in the static block with the default level and default stream.
     */
    public static Logger getRoot() {
        return root;
    }

    public void setMaskLevel(int level) {
        this.setLevel(level);
    }

    public void trace(Object object) {
        this.logWith(LEVEL_TRACE, object);
    }

    public void debug(Object object) {
        this.logWith(LEVEL_DEBUG, object);
    }

    public void info(Object object) {
        this.logWith(LEVEL_INFO, object);
    }

    public void error(Object object) {
        this.logWith(LEVEL_ERROR, object);
    }

    /**
     * Exceptions logged this way are tagged as warnings, not errors.
     */
    public void logException(Exception exception) {
        this.logWith(LEVEL_WARN, exception);
    }

    /**
     * Takes the text as it is, without the Throwable and null handling in logWith.
     */
    public void warn(String message) {
        this.write(LEVEL_WARN, message);
    }

    public void logError(Object object) {
        this.logWith(LEVEL_ERROR, object);
    }

    // the strings are stored masked and decoded when the class loads
    private static char[] prepare(String text) {
        // Single-character texts get an extra XOR with 0x37 before decode applies its key.
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x37;
        }
        return chars;
    }

    /**
     * XORs each char in place with one of five constants chosen by index % 5, so index 7 uses the
     * third constant; the result is interned.
     */
    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; ++index) {
            int keyIndex = index % 5;
            chars[index] = (char)(chars[index] ^ (keyIndex == 0 ? 11 : (keyIndex == 1 ? 6 : (keyIndex == 2 ? 75 : (keyIndex == 3 ? 98 : 55)))));
        }
        return new String(chars).intern();
    }

    static {
        // The property keys are decoded first because the default level, default file and async
        // reads below depend on them.
        ENABLED_PROPERTY_KEY = decode(prepare(""));
        LEVEL_PROPERTY_SUFFIX = decode(prepare(""));
        LEVEL_PROPERTY_KEY = decode(prepare(""));
        FILE_PROPERTY_KEY = decode(prepare(""));
        FILE_PROPERTY_SUFFIX = decode(prepare(""));
        strings = new String[23];
        Logger.strings[0] = decode(prepare(""));
        Logger.strings[1] = decode(prepare(""));
        Logger.strings[2] = decode(prepare(""));
        Logger.strings[3] = decode(prepare(""));
        Logger.strings[4] = decode(prepare(""));
        Logger.strings[5] = decode(prepare(""));
        Logger.strings[6] = decode(prepare(""));
        Logger.strings[7] = decode(prepare(""));
        Logger.strings[8] = decode(prepare(""));
        Logger.strings[9] = decode(prepare(""));
        Logger.strings[10] = decode(prepare(""));
        Logger.strings[11] = decode(prepare(""));
        Logger.strings[12] = decode(prepare(""));
        Logger.strings[13] = decode(prepare(""));
        Logger.strings[14] = decode(prepare(""));
        Logger.strings[15] = decode(prepare(""));
        Logger.strings[16] = decode(prepare(""));
        Logger.strings[17] = decode(prepare(""));
        Logger.strings[18] = decode(prepare(""));
        Logger.strings[19] = decode(prepare(""));
        Logger.strings[20] = decode(prepare(""));
        Logger.strings[21] = decode(prepare(""));
        Logger.strings[22] = decode(prepare(""));
        // Level 0 lets only LEVEL_ALL messages through; defaultFile starts as strings[22], the
        // value mapped to System.out below.
        defaultLevel = 0;
        defaultLevelText = defaultLevel + "";
        defaultFile = strings[22];
        asyncEnabled = false;
        try {
            // A global level property that does not parse prints two lines to System.err and
            // resets the level to 0.
            defaultLevelText = System.getProperty(LEVEL_PROPERTY_KEY, defaultLevelText);
            defaultLevel = Integer.parseInt(defaultLevelText);
        }
        catch (Exception exception) {
            System.err.println(decode(prepare("")));
            System.err.println(decode(prepare("")));
            defaultLevel = 0;
        }
        try {
            // If the target file cannot be opened, the default stream falls back to System.out.
            defaultFile = System.getProperty(FILE_PROPERTY_KEY, defaultFile);
            if (strings[22].equalsIgnoreCase(defaultFile)) {
                defaultStream = System.out;
            } else if (strings[21].equalsIgnoreCase(defaultFile)) {
                defaultStream = System.err;
            } else {
                defaultStream = new PrintStream(new FileOutputStream(defaultFile, true));
            }
        }
        catch (Exception exception) {
            System.err.println(decode(prepare("")));
            System.err.println(decode(prepare("")));
            defaultStream = System.out;
        }
        // Must come after the defaults because Logger(int) reads defaultStream, and before
        // startAsync, which runs on getRoot.
        root = new Logger(defaultLevel);
        try {
            // Boolean.getBoolean is true only when the property equals "true" ignoring case.
            if (Boolean.getBoolean(ENABLED_PROPERTY_KEY)) {
                Logger.startAsync();
            }
        }
        catch (Exception exception) {
            System.err.println(decode(prepare("")));
        }
    }
}
