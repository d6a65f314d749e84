package com.bravirel.logging;

import com.bravirel.utils.MessageQueue;
import com.bravirel.utils.StringUtils;
import com.bravirel.utils.TimestampFormat;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Hashtable;

/**
 * Logger provides simple level based logging. A message is written to the
 * output stream directly or, once asynchronous logging has been started, put
 * on a queue which a worker thread writes out. The master thread writes the
 * messages to the queue without waiting. The default level, the output file
 * and the start of asynchronous logging are read from system properties.
 * Level and output file can also be set per class with properties made of the
 * class name and a suffix.
 */
public class Logger implements Runnable
{
    /**
     * Level flag for log level 0
     */
    public static final int ALL_FLAG = 0;
    /**
     * Integer value used to force the logger to print this message.
     */
    public static final int ALL = 1023;
    /**
     * Level value for error messages.
     */
    public static final int ERROR = 1;
    /**
     * Level value for warning messages.
     */
    public static final int WARN = 2;
    /**
     * Level value for information messages.
     */
    public static final int INFO = 4;
    /**
     * Level value for debug messages.
     */
    public static final int DEBUG = 0x0040;
    /**
     * Level value for trace messages.
     */
    public static final int TRACE = 0x0080;

    /**
     * Suffix added to class name for levels
     */
    public static final String LEVEL_SUFFIX;

    /**
     * Property holding the default level
     */
    private static final String LEVEL_PROPERTY;
    /**
     * Property that starts asynchronous logging
     */
    private static final String DEBUG_PROPERTY;
    /**
     * Suffix after class name for determining file name
     */
    public static final String FILE_SUFFIX;
    /**
     * Property holding the default log file
     */
    private static final String FILE_PROPERTY;
    //queue for holding logs
    private static MessageQueue queue;
    //logging thread
    private static Thread thread;
    //default level, 0 if not configured
    private static int defaultLevel;
    //level property text
    private static String defaultLevelText;
    //default print stream
    private static PrintStream defaultStream;
    //default log file name
    private static String defaultLogFile;
    /**
     * <code>Logger</code> saves the last default instance of this class.
     */
    private static Logger instance;
    /**
     * Logging thread is running on this flag
     */
    private static boolean running = false;
    private static Hashtable loggers;
    //instance variables
    //message level names 
    private Hashtable levelNames;
    //print stream - console, gui or file
    private PrintStream stream = defaultStream;
    /**
     * Log level of this logger
     */
    private int level = defaultLevel;
    /**
     * Formatter for the time stamp of each message
     */
    private TimestampFormat dateFormat;

    public static boolean enabled = false;

    //texts used by the logger
    //IMPORTANT Do not change the order
    private static final String[] texts;

    /**
     * Start logger initilization
     */
    static
    {
        //log file names and property names
        FILE_PROPERTY = decodeString(decodeChars(""));
        LEVEL_PROPERTY = decodeString(decodeChars(""));
        LEVEL_SUFFIX = decodeString(decodeChars(""));
        DEBUG_PROPERTY = decodeString(decodeChars(""));
        FILE_SUFFIX = decodeString(decodeChars(""));
        texts = new String[] {
                //
                decodeString(decodeChars("")), //0
                decodeString(decodeChars("")), //1
                decodeString(decodeChars("")), //2
                decodeString(decodeChars("")), //3
                decodeString(decodeChars("")), //4
                decodeString(decodeChars("")), //5
                decodeString(decodeChars("")), //6
                decodeString(decodeChars("")), //7
                decodeString(decodeChars("")), //8
                decodeString(decodeChars("")), //9
                decodeString(decodeChars("")), //10
                decodeString(decodeChars("")), //11
                decodeString(decodeChars("")), //12
                decodeString(decodeChars("")), //13
                decodeString(decodeChars("")), //14
                decodeString(decodeChars("")), //15
                decodeString(decodeChars("")), //16
                decodeString(decodeChars("")), //17
                decodeString(decodeChars("")), //18
                decodeString(decodeChars("")), //19
                decodeString(decodeChars("")), //20
                decodeString(decodeChars("")), //21
                decodeString(decodeChars("")), //22
        };
        defaultLevel = 0;
        defaultLevelText = defaultLevel + "";
        defaultLogFile = texts[22];
        //try to read poroperties
        try
        {
            //read property
            defaultLevelText = System.getProperty(LEVEL_PROPERTY, defaultLevelText);
            defaultLevel = Integer.parseInt(defaultLevelText);
        }
        catch (Exception e)
        {
            // print to error output
            System.err.println(decodeString(decodeChars("")));
            System.err.println(decodeString(decodeChars("")));
            defaultLevel = 0;
        }
        //this code will also be tested for exceptions
        try
        {
            defaultLevelText = System.getProperty(LEVEL_PROPERTY, defaultLevelText);
            defaultLevel = Integer.parseInt(defaultLevelText);
            defaultLogFile = System.getProperty(FILE_PROPERTY, defaultLogFile);
            if (texts[22].equalsIgnoreCase(defaultLogFile))
            {
                defaultStream = System.out;
            }
            else if (texts[21].equalsIgnoreCase(defaultLogFile))
            {
                defaultStream = System.err;
            }
            else
            {
                //creates new file from given file name
                defaultStream = new PrintStream(new FileOutputStream(defaultLogFile, true));
            }
        }
        catch (Exception e)
        {
            // print to error output
            System.err.println(decodeString(decodeChars("")));
            System.err.println(decodeString(decodeChars("")));
            defaultStream = System.out;
        }
        //creates an instance of logger
        instance = new Logger(defaultLevel);
        //async start
        try
        {
            // default is false
            Boolean debug = Boolean.getBoolean(DEBUG_PROPERTY);
            if (debug)
            {
                // user's request
                startAsync();
            }
        }
        catch (Exception e)
        {
            System.err.println(decodeString(decodeChars("")));
        }
    }

    /**
     * Constructor with default settings: default print stream and default log
     * level.
     */
    public Logger()
    {
        this(defaultStream, defaultLevel);
    }

    /**
     * Constructor with the default print stream.
     * 
     * @param level log level for this log object
     */
    public Logger(int level)
    {
        this(defaultStream, level);
    }

    /**
     * Constructor with the given stream and level.
     * 
     * @param stream Output stream used to send messages
     * @param level log level for this log object
     */
    public Logger(PrintStream stream, int level)
    {
        //save the parameters
        this.stream = stream;
        this.level = level;
        //names
        levelNames = new Hashtable();
        //dateformat
        dateFormat = new TimestampFormat(texts[15]);
    }

    /**
     * Continuously waits until data arrives and logs it.
     * 
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        instance.log(texts[13]);
        Object[] entry = null;
        try
        {
            while (true)
            {
                //stop once logging is switched off and nothing is left to write
                if (!running && queue.isEmpty())
                {
                    break;
                }
                synchronized (queue)
                {
                    //wait for new data, checked under the lock so no notify is lost
                    if (running && queue.isEmpty())
                        queue.wait();
                }
                // get data
                entry = (Object[])queue.dequeue();
                if (entry != null)
                {
                    // output to the stream of the logger that wrote it
                    ((PrintStream)entry[0]).println(entry[1]);
                }
            }
            //logging stopped
            stream.println(dateFormat.format(new Date()) + texts[11] + Thread.currentThread().getName()
                    + texts[14]);
        }
        catch (InterruptedException abnormal)
        {
            // ignore message to sys err
            System.err.println(new Date() + " " + Thread.currentThread().getName() + texts[10]);
        }
        catch (Exception unknown)
        {
            System.err.println(new Date() + " " + Thread.currentThread().getName() + texts[12] + unknown);
        }
    }

    /**
     * This static method starts asynchronous logging. If subject is
     * asynchronously started, there could be messages buffered when logging
     * stops. stopAsync() will stop logging when all the buffer is written.
     */
    public static synchronized void startAsync()
    {
        if (running)
        {
            return;
        }
        queue = new MessageQueue(200);
        //this flag enables quit mechanism
        running = true;
        // the default logger's run() writes the queue
        thread = new Thread(getDefaultLogger());
        thread.setDaemon(false);
        thread.setName(texts[16] + thread.getName());
        thread.start();
    }

    /**
     * This static method stops asynchronous logging. If subject is
     * asynchronously started, there could be messages buffered when logging
     * stops. The logging thread stops when all the buffer is written.
     */
    public static void stopAsync()
    {
        if (running == false)
        {
            instance.log(texts[9]);
        }
        try
        {
            synchronized (queue)
            {
                running = false;
                queue.notify();
            }
        }
        catch (Exception e)
        {
            //nothing
        }
    }

    /**
     * Find the output stream for this class
     * 
     * @param cls class
     * @return <code>Stream</code> stream to write
     */
    static PrintStream getStream(Class cls)
    {
        if (cls == null)
        {
            return defaultStream;
        }
        PrintStream stream = defaultStream;
        String propertyName = cls.getName() + FILE_SUFFIX;
        String fileName = defaultLogFile;
        try
        {
            // get system property
            fileName = System.getProperty(propertyName, System.getProperty(FILE_PROPERTY, fileName));
            //check special cases
            if (texts[22].equalsIgnoreCase(fileName))
            {
                stream = System.out;
            }
            else if (texts[21].equalsIgnoreCase(fileName))
            {
                stream = System.err;
            }
            else
            {
                // append to text
                stream = new PrintStream(new FileOutputStream(fileName, true));
            }
        }
        catch (Exception nfe)
        {
            Logger logger = getDefaultLogger();
            logger.warn(texts[19] + propertyName + texts[20] + defaultLogFile);
        }
        //done
        return stream;
    }

    /**
     * Find the msgLevel for this class.
     * 
     * @param cls class
     * @return level for the class
     */
    public static int getLevel(Class cls)
    {
        if (cls == null)
        {
            return 0;
        }
        //set to default
        int level = defaultLevel;
        String clsLevelText = cls.getName() + LEVEL_SUFFIX;
        String levelText = null;
        try
        {
            // get system property
            levelText = System.getProperty(clsLevelText, System.getProperty(LEVEL_PROPERTY, defaultLevelText));
            level = Integer.parseInt(levelText);
        }
        catch (Exception nfe)
        {
            Logger logger = getDefaultLogger();
            logger.warn(texts[17] + clsLevelText + texts[18] + defaultLevel);
        }
        //done
        return level;
    }

    /**
     * Returns the level of this logger.
     * 
     * @return level
     */
    public int getLevel()
    {
        return level;
    }

    /**
     * Sets log level for this object
     */
    public void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * This method sets the text of the level during printing to stream.
     * 
     * @param levelValue log level
     * @param levelName name of the level
     */
    public void setLevelName(int levelValue, String levelName)
    {
        levelNames.put(new Integer(levelValue), levelName);
    }

    /**
     * This method enables all levels upto given value. An odd value is rounded
     * down to the even value below it.
     * 
     * @param levelValue log level
     */
    public void setLevelUpTo(int levelValue)
    {
        //set all levels up to given log
        int level = levelValue - (levelValue % 2);
        levelValue = 0;
        while (level >= 1)
        {
            levelValue |= level;
            level /= 2;
        }
        this.level = levelValue;
    }

    /**
     * Returns the print stream, console, gui or file
     * 
     * @return PrintStream print stream ie file, gui or console
     */
    public PrintStream getStream()
    {
        return stream;
    }

    /**
     * Sets the print stream to given stream.
     * 
     * @param stream
     */
    public void setStream(PrintStream stream)
    {
        this.stream = stream;
    }

    /**
     * Logs a string message. Ignores log mask and guarantees logging.
     * 
     * @param text text to log
     */
    public void log(String text)
    {
        write(ALL, text);
    }

    /**
     * Logs the object message. Ignores log mask and guarantees logging. If the
     * object is throwable, the stack trace is printed to the stream. Otherwise
     * toString() implementation of the object is used.
     * 
     * @see #log(int,Object)
     * @param obj Object to be logged
     */
    public void log(Object obj)
    {
        log(ALL, obj);
    }

    private void log(int level, Object obj)
    {
        String str = null;
        // its a throwable
        if (obj instanceof Throwable)
        {
            Throwable th = (Throwable)obj;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            th.printStackTrace(pw);
            //flush the stack trace before converting to string
            pw.flush();
            str = sw.toString();
            // not throwable
        }
        else if (obj == null)
        {
            str = texts[0];
        }
        else
        {
            str = obj.toString();
        }
        write(level, str);
    }

    /**
     * Formats the message and writes it to the stream or the queue
     * 
     * @param levelValue level of this message
     * @param msg message to be logged
     */
    private void write(int levelValue, String msg)
    {
        int matchedLevel = ALL;
        if (levelValue <= 0)
        {
            return;
        }
        //check given levelValue
        if (levelValue != ALL)
        {
            //check level
            matchedLevel = (level & levelValue);
            //not matching, do not log
            if (matchedLevel == 0)
            {
                return;
            }
        }
        String text;
        // check level name
        switch (matchedLevel)
        {
            //check level value
            case ERROR:
                text = texts[6];
                break;
            case WARN:
                text = texts[1];
                break;
            case ALL:
                text = texts[2];
                break;
            case DEBUG:
                text = texts[3];
                break;
            case INFO:
                text = texts[5];
                break;
            case TRACE:
                text = texts[8];
                break;
            default:
                //check map for name
                text = (String)levelNames.get(new Integer(levelValue));
                // not found
                if (text == null)
                {
                    //write user defined value
                    text = texts[7] + levelValue;
                }
                //align the header
                text = StringUtils.pad(text, 10);
        }
        //prepend time and thread info
        text = dateFormat.format(new Date()) + " " + text + " " + Thread.currentThread().getName() + texts[4] + msg;
        if (!running)
        {
            // write to output
            stream.println(text);
        }
        else
        {
            synchronized (queue)
            {
                //add to end, with this logger's stream
                queue.enqueue(new Object[] {stream, text});
                //notify
                queue.notify();
            }
        }
    }

    /**
     * Create a new <code>Logger</code> for the given class. If the logger for
     * the given class is already created, this method will then return the
     * previous <code>Logger</code> object.
     * 
     * @param cls
     * @return Logger object for the given class
     */
    public static synchronized Logger getLogger(Class cls)
    {
        if (cls == null)
        {
            return null;
        }
        if (loggers == null)
        {
            loggers = new Hashtable();
        }
        //find logger
        String className = cls.getName();
        Logger logger = (Logger)loggers.get(className);
        //found
        if (logger != null)
        {
            return logger;
        }
        //create logger
        logger = new Logger(getStream(cls), getLevel(cls));
        loggers.put(className, logger);
        //done
        return logger;
    }

    /**
     * Returns the default instance of this class, created at class
     * initialization.
     * 
     * @return an instance of this class
     */
    public static Logger getDefaultLogger()
    {
        return instance;
    }

    /**
     * Sets the log level for this object to the given level, same as setLevel.
     * 
     * @param levelValue new level for this log
     */
    public void applyLevel(int levelValue)
    {
        this.setLevel(levelValue);
    }

    /**
     * Logs the object at trace level if the level is enabled.
     * 
     * @see #log(int,Object)
     * @param obj object or exception to log
     */
    public void trace(Object obj)
    {
        log(TRACE, obj);
    }

    /**
     * Logs the object at debug level if the level is enabled.
     * 
     * @see #log(int,Object)
     * @param obj object or exception to log
     */
    public void debug(Object obj)
    {
        log(DEBUG, obj);
    }

    /**
     * Logs info level messages in the given object form to output stream if
     * enabled.
     * 
     * @see #log(int,Object)
     * @param obj to log object message
     */
    public void info(Object obj)
    {
        log(INFO, obj);
    }

    /**
     * Logs error level messages in the given object form to output stream if
     * enabled.
     * 
     * @see #log(int,Object)
     * @param ex to log object message
     */
    public void error(Object ex)
    {
        log(ERROR, ex);
    }

    /**
     * Logs this exception to the output stream if the level is enabled.
     * 
     * @see #log(int,Object)
     * @param ex to log the stack trace of the exception
     */
    public void warn(Exception ex)
    {
        log(WARN, ex);
    }

    /**
     * Logs this text to the output stream if the level is enabled.
     * 
     * @param str text to log
     */
    public void warn(String str)
    {
        write(WARN, str);
    }

    /**
     * Logs this object at error level if the level is enabled.
     * 
     * @param obj
     */
    public void severe(Object obj)
    {
        log(ERROR, obj);
    }

    /**
     * First decoding step: a text shorter than two chars gets its first char
     * flipped.
     * 
     * @param text
     * @return char array
     */
    private static char[] decodeChars(String text)
    {
        char[] value = text.toCharArray();
        int length;
        do
        {
            length = value.length;
            if (length != 1)
            {
                return value;
            }
        }
        while (length == 0);
        value[0] ^= '^';
        return value;
    }

    /**
     * Second decoding step: each char is XORed with a repeating five value key.
     * 
     * @param chars
     * @return decoded string
     */
    private static String decodeString(char[] chars)
    {
        int length = chars.length;
        int j = 0;
        while (j < length) {
            int key;
            switch (j % 5)
            {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 58;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[j] ^= key;
            j++;
        }
        return new String(chars).intern();
    }
}
