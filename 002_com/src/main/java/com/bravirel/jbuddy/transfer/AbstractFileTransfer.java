package com.bravirel.jbuddy.transfer;

import com.bravirel.jbuddy.IClient;
import com.bravirel.jbuddy.filetransfer.FileSessionAdapter;
import com.bravirel.jbuddy.filetransfer.FileSessionEvent;

import java.io.File;

/**
 * A file transfer of a client, sent or received: what it carries, how far it
 * got, and the listener that is told how it goes.
 */
public abstract class AbstractFileTransfer {
    protected final IClient client;
    private final String name;
    private final long size;
    private final int fileCount;
    private final boolean outgoing;
    private FileSessionAdapter listener = new FileSessionAdapter() { };
    private boolean accepted;
    private boolean connected;

    protected AbstractFileTransfer(IClient client, String name, long size, int fileCount, boolean outgoing) {
        this.client = client;
        this.name = name;
        this.size = size;
        this.fileCount = fileCount;
        this.outgoing = outgoing;
    }

    public void setListener(FileSessionAdapter listener) {
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public int getFileCount() {
        return fileCount;
    }

    /** The text offered with the files. */
    public String getDescription() {
        return name;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    /** Whether the other side took the files. */
    public synchronized boolean isAccepted() {
        return accepted;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /** Where received files are saved: the user's home folder. */
    public File getDownloadDirectory() {
        return new File(System.getProperty("user.home"));
    }

    protected synchronized void fireAccepted() {
        accepted = true;
    }

    protected synchronized void fireConnected() {
        connected = true;
    }

    protected void fireFileStarted() {
        listener.beginTransfer(new FileSessionEvent(this));
    }

    protected void fireFileFinished() {
        listener.endTransfer(new FileSessionEvent(this));
    }

    protected void fireCancelled(String reason) {
        listener.canceled(new FileSessionEvent(this));
    }

    protected void fireRejected(String reason) {
        listener.declined(new FileSessionEvent(this));
    }

    protected void fireConnectFailed(Exception error) {
        listener.couldNotConnect(event(error));
    }

    protected void fireFailed(Exception error) {
        listener.lostConnection(event(error));
    }

    private FileSessionEvent event(Exception error) {
        FileSessionEvent event = new FileSessionEvent(this);
        event.setException(error);
        return event;
    }
}
