package com.bravirel.utils;

/**
 * Rules of the look of the windows that differ from one system to another.
 */
public class UIUtils {
    /**
     * Whether a scroll pane at the top of a window keeps its top border: on
     * Mac OS X it parts the content from the window's title and tool bar.
     */
    public static boolean keepTopInset() {
        return ActivityFlags.isMac();
    }
}
