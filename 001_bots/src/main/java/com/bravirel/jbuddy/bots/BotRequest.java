package com.bravirel.jbuddy.bots;

/**
 * A message of a user to a bot, split into its command (the first word)
 * and the command value (the rest).
 */
class BotRequest {
    final BotUser user;
    final String command;
    final String commandValue;
    final String message;

    BotRequest(BotUser user, String command, String commandValue, String message) {
        super();
        this.user = user;
        this.command = command;
        this.commandValue = commandValue;
        this.message = message;
    }

    BotUser getState() {
        return user;
    }

    /**
     * Puts the values of the user's parameters in place of their
     * <code>${name}</code> references.
     */
    String resolveClassName(String name) {
        StringBuffer sb = new StringBuffer();
        int from = 0;
        int start;
        while ((start = name.indexOf("${", from)) >= 0) {
            int end = name.indexOf('}', start);
            if (end < 0) {
                break;
            }
            sb.append(name.substring(from, start));
            String value = user.parameters.getValue(name.substring(start + 2, end));
            sb.append(value == null ? "" : value);
            from = end + 1;
        }
        sb.append(name.substring(from));
        return sb.toString();
    }
}
