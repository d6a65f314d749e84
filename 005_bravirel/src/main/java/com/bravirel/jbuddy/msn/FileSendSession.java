package com.bravirel.jbuddy.msn;

import com.bravirel.jbuddy.filetransfer.FileSessionAdapter;

/**
 * A file that the MSN client sends: the listener handed in with it is told
 * when the transfer begins, ends or loses its connection.
 */
public class FileSendSession {
    private final FileSessionAdapter listener;

    public FileSendSession(FileSessionAdapter listener) {
        this.listener = listener;
    }

    static FileSessionAdapter getBeginListener(FileSendSession session) {
        return session.listener;
    }

    static FileSessionAdapter getEndListener(FileSendSession session) {
        return session.listener;
    }

    static FileSessionAdapter getLostConnectionListener(FileSendSession session) {
        return session.listener;
    }
}
