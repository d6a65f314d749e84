package com.bravirel.jbuddy.ui;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A file chooser whose "all files" choice is an {@link AcceptAllFileFilter}.
 */
class FilterOwner extends JFileChooser {
    private FileFilter acceptAll;

    public FileFilter getAcceptAllFileFilter() {
        if (acceptAll == null) {
            acceptAll = new AcceptAllFileFilter(this);
        }
        return acceptAll;
    }
}
