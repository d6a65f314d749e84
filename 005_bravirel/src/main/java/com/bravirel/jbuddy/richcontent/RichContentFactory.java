package com.bravirel.jbuddy.richcontent;

/**
 * Makes rich content.
 */
public class RichContentFactory {

    private RichContentFactory() {
    }

    /** Empty content in the default style. */
    public static RichContent createDefault() {
        return new RichContent();
    }
}
