package com.bravirel.utils;

/** Platform features of the Swing pieces: Mac OS behaviour and window translucency. */
public class FeatureFlags {

    public static boolean isEnabled() {
        return ActivityFlags.isMac();
    }

    public static boolean isMacOS() {
        return ActivityFlags.isMac();
    }

    /** The screen menu bar is shared by all windows on Mac OS. */
    public static boolean isActive() {
        return ActivityFlags.isMac();
    }

    /** Control-click stands for the right button on Mac OS. */
    public static boolean isSet() {
        return ActivityFlags.isMac();
    }

    public static boolean useLargeGrip() {
        return ActivityFlags.isMac();
    }

    public static boolean useNativeWindowItems() {
        return ActivityFlags.isMac();
    }

    public static boolean isSupported() {
        return ActivityFlags.isTranslucencySupported();
    }
}
