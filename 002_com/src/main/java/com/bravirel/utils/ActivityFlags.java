package com.bravirel.utils;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * Platform checks of the client, and the polling timer's flow flag
 * (<code>false</code> takes the plain path).
 */
public class ActivityFlags {

    public static boolean bypass;

    private static final String OS_NAME = System.getProperty("os.name", "");

    public static boolean isMac() {
        return OS_NAME.startsWith("Mac");
    }

    public static boolean isMacOS() {
        return isMac();
    }

    public static boolean isWindows() {
        return OS_NAME.startsWith("Windows");
    }

    /** The Mac application listener is active on Mac OS only. */
    public static boolean isActive() {
        return isMac();
    }

    /** Mac OS windows take the platform's own style. */
    public static boolean isNativeStyle() {
        return isMac();
    }

    /** Window client properties of Mac OS apply. */
    public static boolean isEnabled() {
        return isMac();
    }

    /** The first look and feel of the list: Windows. */
    public static boolean isPrimaryFlagSet() {
        return isWindows();
    }

    /** The fourth look and feel of the list: Mac OS. */
    public static boolean isSecondaryFlagSet() {
        return isMac();
    }

    public static boolean isTranslucencySupported() {
        if (GraphicsEnvironment.isHeadless())
            return false;
        GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        return device.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSLUCENT);
    }
}
