package com.bravirel.jbuddy.ui;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import com.bravirel.jbuddy.IClient;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.Session;

/**
 * Sends messages through the client of one of the messenger's accounts (the
 * channel names the account), each on a thread of its own. Finds the folders
 * and files of the chat history: a folder for each book (account), in it a
 * folder for each contact, named by the contact, with the contact's log files.
 */
public class FileFilters {
    /** Folders that are not hidden. */
    public static final FileFilter pageDirFilter = new FileFilter() {
        public boolean accept(File file) {
            return file.isDirectory() && !file.isHidden();
        }
    };

    /** Plain files that are not hidden. */
    public static final FileFilter pageFileFilter = new FileFilter() {
        public boolean accept(File file) {
            return file.isFile() && !file.isHidden();
        }
    };

    /** @return the folder of the history's book at the given place */
    public static File bookDir(int index) {
        return OptionsPanel.getInstance().getHistory().getBook(index).getDirectory();
    }

    /** @return the name of the contact whose folder has the given name: the same */
    public static String pageName(String folderName) {
        return folderName;
    }

    void send(Session target, String channel, IMessage message) {
        new Thread(new SendMessageTask(this, target, channel, message)).start();
    }

    void sendMessage(Session target, String channel, IMessage message) throws IOException {
        BuddyNode node = BuddyList.getInstance().getNode(channel);
        IClient client = null;
        if (node != null && target.isConnected()) {
            synchronized (node) {
                client = node.client;
            }
        }
        if (client == null) {
            throw new IOException(channel);
        }
        client.sendMessage(message);
    }
}
