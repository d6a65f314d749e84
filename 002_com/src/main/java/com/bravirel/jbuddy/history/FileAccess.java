package com.bravirel.jbuddy.history;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Access to one of the files of a {@link FilePair}: an open random access
 * handle kept until it is released, and a lock held while a record is read.
 */
public class FileAccess {
    private final File file;
    private final ReentrantLock lock = new ReentrantLock();
    private RandomAccessFile randomAccess;

    public FileAccess(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public synchronized RandomAccessFile getRandomAccess() throws IOException {
        if (randomAccess == null)
            randomAccess = new RandomAccessFile(file, "rw");
        return randomAccess;
    }

    /**
     * Opens the file again, emptied first when <code>truncate</code> is set.
     */
    public synchronized RandomAccessFile openRandomAccess(boolean truncate) throws IOException {
        release();
        RandomAccessFile raf = getRandomAccess();
        if (truncate)
            raf.setLength(0);
        return raf;
    }

    public InputStream openStream() throws IOException {
        return new FileInputStream(file);
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }

    public synchronized void release() {
        if (randomAccess != null) {
            try {
                randomAccess.close();
            } catch (IOException ex) {
                /* ignore */
            }
            randomAccess = null;
        }
    }
}
