package com.bravirel.jbuddy.history;

import java.io.File;

/**
 * Access to one of the files of a {@link FilePair}.
 */
public class FileAccess {
    private final File file;

    public FileAccess(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
