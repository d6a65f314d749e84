package com.bravirel.jbuddy.bots;

import java.io.File;

/**
 * A result that is sent to the user as a file.
 */
class BotFile implements BotResult {
    final BotAction action;
    final File file;

    BotFile(BotAction action, File file) {
        super();
        this.action = action;
        this.file = file;
    }
}
