package com.bravirel.jbuddy.bots;

/**
 * BotRunner runs the bots of the bot packages named on the command line.
 *
 * <blockquote>
 * <code>java com.bravirel.jbuddy.bots.BotRunner package.xml ...</code>
 * </blockquote>
 *
 * Each bot connects through the client factory; the bots that connect
 * answer their users until the program is stopped.
 */
public class BotRunner {
    public static void main(String[] args) throws Exception {
        BotPackageLoader loader = new BotPackageLoader(args, false);
        loader.engine.start();
    }

    private BotRunner() {
        super();
    }
}
