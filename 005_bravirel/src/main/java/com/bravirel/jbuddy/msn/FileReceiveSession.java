package com.bravirel.jbuddy.msn;

import com.bravirel.jbuddy.filetransfer.FileSessionAdapter;

/**
 * A file that the MSN client receives: the listener handed in with it is told
 * when the transfer begins, ends or loses its connection.
 */
public class FileReceiveSession {
    private final FileSessionAdapter listener;

    public FileReceiveSession(FileSessionAdapter listener) {
        this.listener = listener;
    }

    static FileSessionAdapter getBeginListener(FileReceiveSession session) {
        return session.listener;
    }

    static FileSessionAdapter getEndListener(FileReceiveSession session) {
        return session.listener;
    }

    static FileSessionAdapter getLostConnectionListener(FileReceiveSession session) {
        return session.listener;
    }
}
