/*
 * Opens a URL in the user's browser by picking a launch strategy once, at class load, from system
 * properties, then using it on every openUrl call. Static initialization fills the string table,
 * reads the platform property and sets platformMode and available, and for the reflection mode
 * resolves a static launch method. openUrl first tries an optional reflective path gated by
 * OptionFlags, and on any failure falls back to the chosen mode, which either invokes the cached
 * Method or starts an external process. All state is static, and the class cannot be instantiated.
 */
package com.bravirel.utils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;

public class BrowserLauncher
{
    /**
     * Stays at its default 0 when the first branch finds a version below 3.1 or an unparsable one;
     * available is false then, so openUrl throws before it switches on this value.
     */
    private static int platformMode;
    private static final int MODE_REFLECTION = 4;
    private static final int MODE_SHELL = 5;
    private static final int MODE_SHELL_VARIANT = 6;
    private static final int MODE_UNKNOWN = -1;

    /**
     * Cached by resolveBrowserCommand on first use and never reset.
     */
    private static Object browserCommand;
    /**
     * When false, openUrl throws an IOException that carries errorMessage.
     */
    private static boolean available;
    private static Class launcherClass;
    private static Method launchMethod;

    /**
     * Holds the failure text from the version check or from initLaunchMethod, and is appended to
     * the IOExceptions that openUrl throws.
     */
    private static String errorMessage;

    private static final String[] encodedStrings;
    // decoded at start-up but not referenced
    private static final String reservedText = decodeString(xorEncode(""));
    private static final String reservedName = decodeString(xorEncode(""));
    private static final String reservedValue = decodeString(xorEncode(""));
    /**
     * Passed as the second through fourth process arguments in the two shell modes.
     */
    private static final String leadingArgument = decodeString(xorEncode(""));
    private static final String middleArgument = decodeString(xorEncode(""));
    private static final String trailingArgument = decodeString(xorEncode(""));
    /**
     * Used only in MODE_UNKNOWN, as the option and as the wrapping text around the URL.
     */
    private static final String browserArg = decodeString(xorEncode(""));
    private static final String urlPrefix = decodeString(xorEncode(""));
    private static final String urlSuffix = decodeString(xorEncode(""));

    /**
     * Runs before the initialization block below because static blocks run in source order, so
     * encodedStrings is filled before initLaunchMethod and resolveBrowserCommand read it.
     */
    static
    {
        String[] vals = new String[16];
        vals[0] = decodeString(xorEncode(""));
        vals[1] = decodeString(xorEncode(""));
        vals[2] = decodeString(xorEncode(""));
        vals[3] = decodeString(xorEncode(""));
        vals[4] = decodeString(xorEncode(""));
        vals[5] = decodeString(xorEncode(""));
        vals[6] = decodeString(xorEncode(""));
        vals[7] = decodeString(xorEncode(""));
        vals[8] = decodeString(xorEncode(""));
        vals[9] = decodeString(xorEncode(""));
        vals[10] = decodeString(xorEncode(""));
        vals[11] = decodeString(xorEncode(""));
        vals[12] = decodeString(xorEncode(""));
        vals[13] = decodeString(xorEncode(""));
        vals[14] = decodeString(xorEncode(""));
        vals[15] = decodeString(xorEncode(""));
        encodedStrings = vals;
    }

    /**
     * Disables the constructor.
     */
    private BrowserLauncher()
    {
    }

    /*
     * Performs any initialization the BrowserLauncher needs to function
     * properly.
     */
    static
    {
        available = true;

        String platformProperty = System.getProperty(decodeString(xorEncode("")));

        // The version string is cut to at most three characters before parsing, so "10.4.11"
        // becomes "10.", which parses as 10.0 and selects MODE_REFLECTION, while "2.9" gives 2.9
        // and marks the class unavailable.
        if (platformProperty.startsWith(decodeString(xorEncode("")))) {

            String versionString = System.getProperty(decodeString(xorEncode("")));
            String versionMinor;

            if (versionString != null && versionString.length() < 3) {
                versionMinor = versionString.substring(0,
                        versionString.length());
            }
            else {
                versionMinor = versionString.substring(0, 3);
            }

            try {
                double version = Double.valueOf(versionMinor).doubleValue();

                if (version >= 3.1) {
                    platformMode = MODE_REFLECTION;
                }
                else {
                    available = false;
                    errorMessage = new StringBuffer()
                            .append(decodeString(xorEncode("")))
                            .append(version).toString();
                }
            }
            catch (java.lang.NumberFormatException e) {
                available = false;
                errorMessage = new StringBuffer()
                        .append(decodeString(xorEncode("")))
                        .append(versionString).toString();
            }
        }
        else if (platformProperty.startsWith(decodeString(xorEncode("")))) {
            if (platformProperty.indexOf("") != -1) {
                platformMode = MODE_SHELL_VARIANT;
            }
            else {
                platformMode = MODE_SHELL;
            }
        }
        else {
            platformMode = MODE_UNKNOWN;
        }

        // Method lookup runs only if the platform check passed, so a failed version check keeps
        // its own errorMessage.
        if (available)
        {
            available = initLaunchMethod();
        }
    }

    /**
     * Only MODE_REFLECTION does any work here: it loads the class, finds the declared method that
     * takes a single argument of the class named by encodedStrings[10] and caches both. Every
     * other mode returns true untouched, and a lookup failure stores the exception message and
     * returns false.
     */
    private static boolean initLaunchMethod()
    {
        switch (platformMode)
        {
        case MODE_REFLECTION:
            try
            {
                launcherClass = Class.forName(encodedStrings[12]);
                launchMethod = launcherClass.getDeclaredMethod(
                        encodedStrings[11],
                        stringClass == null ? (stringClass = loadClass(encodedStrings[10]))
                                : stringClass);
            }
            catch (ClassNotFoundException cnfe)
            {
                errorMessage = cnfe.getMessage();
                return false;
            }
            catch (NoSuchMethodException nsme)
            {
                errorMessage = nsme.getMessage();
                return false;
            }
            break;
        }

        return true;
    }

    /**
     * Returns the command used to open URLs, choosing it from the platform
     * mode on first use.
     */
    private static Object resolveBrowserCommand()
    {
        // The command is chosen once per platformMode, and later calls return the cached object.
        if (browserCommand == null)
        {
            switch (platformMode)
            {
            case MODE_REFLECTION:
                browserCommand = "";
                break;

            case MODE_SHELL:
                browserCommand = encodedStrings[15];
                break;

            case MODE_SHELL_VARIANT:
                browserCommand = encodedStrings[14];
                break;

            default:
                browserCommand = encodedStrings[13];
                break;
            }
        }

        return browserCommand;
    }

    /**
     * Opens the specified URL.
     * 
     * @param url
     *            The address to open.
     * 
     * @throws IOException
     *             If the URL cannot be opened.
     */
    public static void openUrl(String url) throws IOException
    {
        // When the option is set, this path gets an instance from a static no-argument method and
        // calls a method on it with a URI built from url. Any Throwable, including a malformed
        // URI, is swallowed so that the platform launch below still runs.
        if (OptionFlags.isSet(encodedStrings[9]))
        {
            try
            {
                Class fileMgr = Class.forName(encodedStrings[0]);
                Method method = fileMgr.getDeclaredMethod(encodedStrings[1],
                        new Class[] {});
                Object fileMgrObj = method.invoke(null, new Object[] {});
                method = fileMgr.getMethod(encodedStrings[2],
                        new Class[] { uriClass == null ? (uriClass = loadClass(encodedStrings[6]))
                                : uriClass });
                method.invoke(fileMgrObj, new Object[] { new URI(url) });
                return;
            }
            catch (Throwable e)
            {
                // fall back to the platform-specific launch below
            }
        }

        if (available == false)
        {
            throw new IOException(encodedStrings[8] + errorMessage);
        }

        Object browser = resolveBrowserCommand();

        // if we are unable to find any sort of browser to use
        if (browser == null)
        {
            throw new IOException(encodedStrings[5] + errorMessage);
        }

        // this is the part where we attempt to ask a platform to open a
        // web page for us
        switch (platformMode)
        {
        case MODE_REFLECTION:
            try
            {
                // The target is a static method, so the receiver is null and url is the only
                // argument.
                launchMethod.invoke(null, new Object[] { url });
            }
            catch (InvocationTargetException ite)
            {
                throw new IOException(encodedStrings[4] + ite.getMessage());
            }
            catch (IllegalAccessException ite)
            {
                throw new IOException(encodedStrings[7] + ite.getMessage());
            }
            break;

        case MODE_SHELL:
        case MODE_SHELL_VARIANT:
        {
            // The URL is wrapped in double quotes as the last argument. waitFor blocks until the
            // process exits, and the exit code is read but not checked.
            Process process = Runtime
                    .getRuntime()
                    .exec(
                            new String[] {
                                    (String) browser,
                                    leadingArgument,
                                    middleArgument,
                                    trailingArgument,
                                    new StringBuffer().append('"').append(url)
                                            .append('"').toString() });
            try
            {
                process.waitFor();
                process.exitValue();
            }
            catch (InterruptedException ite)
            {
                // An interrupt while waiting is reported as an IOException, so callers see one
                // checked exception type.
                throw new IOException(encodedStrings[3] + ite.getMessage());
            }
            break;
        }

        case MODE_UNKNOWN:
        {
            Process process = Runtime
                    .getRuntime()
                    .exec(
                            new String[] {
                                    (String) browser,
                                    browserArg,
                                    new StringBuffer().append(urlPrefix).append(url)
                                            .append(urlSuffix).toString() });
            try
            {
                // A nonzero exit code triggers a second launch with the bare URL, and that second
                // process is not waited on.
                if (process.waitFor() != 0)
                {
                    // first attempt failed, pass the URL directly instead
                    Runtime.getRuntime().exec(new String[] { (String) browser, url });
                }
            }
            catch (InterruptedException ite)
            {
                throw new IOException(encodedStrings[3] + ite.getMessage());
            }
            break;
        }

        default:
            // no mode was determined, so pass the URL directly to the command
            Runtime.getRuntime().exec(new String[] { (String) browser, url });
            break;
        }
    }

    /**
     * Lazily filled caches used by initLaunchMethod and openUrl, so each class is looked up at
     * most once.
     */
    static Class stringClass;
    static Class uriClass;

    /**
     * A missing class is turned into NoClassDefFoundError, an Error rather than a checked
     * exception, so the catch blocks in initLaunchMethod do not handle it. The Throwable catch in
     * openUrl does.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Returns the characters unchanged unless there is exactly one, in which case that character
     * is XORed with 0x60 before decodeString applies its own key.
     */
    private static char[] xorEncode(String s)
    {
        char[] chars = s.toCharArray();
        int length;

        do
        {
            length = chars.length;
            if (length != 1)
            {
                return chars;
            }
        }
        while (length == 0);

        // single-character strings carry an extra mask
        chars[0] ^= 0x60;
        return chars;
    }

    /**
     * XORs each character with a key that repeats every five positions, then interns the result.
     * For example, index 7 gives 7 % 5 = 2, so the key is 108, and index 10 wraps back to 85. The
     * array passed in is changed in place.
     */
    private static String decodeString(char[] chars)
    {
        int i = 0;
        while (i < chars.length) {
            int keyChar;
            switch (i % 5)
            {
            case 0:
                keyChar = 85;
                break;
            case 1:
                keyChar = 1;
                break;
            case 2:
                keyChar = 108;
                break;
            case 3:
                keyChar = 7;
                break;
            default:
                keyChar = 96;
                break;
            }
            chars[i] ^= keyChar;
            i++;
        }

        return new String(chars).intern();
    }
}
