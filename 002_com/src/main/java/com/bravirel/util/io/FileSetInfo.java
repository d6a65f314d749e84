package com.bravirel.util.io;

import java.io.File;

/**
 * The number of files and bytes in a file, or in a folder and all its
 * sub-folders.
 */
public class FileSetInfo {
    private long totalBytes;
    private int fileCount;

    public FileSetInfo(File file) {
        add(file);
    }

    private void add(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            totalBytes += file.length();
            fileCount++;
            return;
        }
        for (int i = 0; i < children.length; i++)
            add(children[i]);
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getFileCount() {
        return fileCount;
    }
}
