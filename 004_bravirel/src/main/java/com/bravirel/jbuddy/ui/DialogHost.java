package com.bravirel.jbuddy.ui;

import java.awt.Frame;

/**
 * A text to show in a {@link ToolbarOwner} dialog: the frame it belongs to,
 * its title and the text itself.
 */
class DialogHost {
    private final Frame frame;
    private final String title;
    private final String text;

    DialogHost(Frame frame, String title, String text) {
        this.frame = frame;
        this.title = title;
        this.text = text;
    }

    Frame getFrame() {
        return frame;
    }

    String getTitle() {
        return title;
    }

    String getText() {
        return text;
    }
}
