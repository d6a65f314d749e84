package com.bravirel.jbuddy.bots;

/**
 * BotTester is a utility class to test a bot definition named on the
 * command line.
 * 
 * 
 * 
 * <h3>
 * Operation
 * </h3>
 * 
 * To test a bot definition, issue the following command:
 * <blockquote>
 * <code>
 *   java com.bravirel.jbuddy.bots.BotTester 
 *   [arguments]
 * </code>
 * </blockquote>
 * 
 * The arguments are handed to the bot loader in test mode.
 * 
 */
public class BotTester {
    public static void main(String[] args) throws Exception {
        new BotPackageLoader(args, true);
    }

    private BotTester() {
        super();
    }
}
