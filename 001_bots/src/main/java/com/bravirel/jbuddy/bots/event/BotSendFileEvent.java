package com.bravirel.jbuddy.bots.event;

import com.bravirel.jbuddy.bots.BotClient;

import java.io.File;

/**
 * A file that a bot sends to the buddy named.
 */
public class BotSendFileEvent extends BotEvent {
    private final File file;

    public BotSendFileEvent(BotClient client, String name, File file) {
        super(client, name, null);
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
