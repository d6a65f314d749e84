package com.bravirel.jbuddy.filetransfer;

/**
 * Empty implementations of the file session callbacks, for listeners that
 * only want some of them.
 */
public abstract class FileSessionAdapter {

    public void beginTransfer(FileSessionEvent event) {
    }

    public void endTransfer(FileSessionEvent event) {
    }

    public void canceled(FileSessionEvent event) {
    }

    public void declined(FileSessionEvent event) {
    }

    public void couldNotConnect(FileSessionEvent event) {
    }

    public void lostConnection(FileSessionEvent event) {
    }
}
