package com.bravirel.jbuddy.bots;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * What a bot does with a command: run an action, show a menu or run a
 * call set. It takes the requests of its command (any request, when it
 * names none) that pass its filters: one of its include filters, if it
 * has any, and none of its exclude filters.
 */
abstract class BotHandler {
    String command;
    final List filters = new ArrayList();
    final List parameters = new ArrayList();

    boolean accepts(BotRequest request) {
        if (command != null && !command.equalsIgnoreCase(request.command)) {
            return false;
        }
        boolean included = true;
        boolean hasInclude = false;
        for (Iterator i = filters.iterator(); i.hasNext();) {
            BotFilter filter = (BotFilter) i.next();
            boolean match = filter.acceptsStrings(request.user, request.commandValue, request.message);
            if (filter instanceof BotExcludeFilter) {
                if (match) {
                    return false;
                }
            } else {
                included = (hasInclude && included) || match;
                hasInclude = true;
            }
        }
        return included;
    }

    /**
     * Gives the handler's parameters the words of the command value, in
     * order; the last one takes the rest.
     */
    void bind(BotRequest request) {
        String rest = request.commandValue;
        for (int i = 0; i < parameters.size(); i++) {
            BotParameter parameter = (BotParameter) parameters.get(i);
            String value = rest;
            if (i < parameters.size() - 1) {
                String[] split = rest.split("\\s+", 2);
                value = split[0];
                rest = split.length > 1 ? split[1] : "";
            }
            request.user.parameters.putParameter(parameter, value, new BotValueText(value));
        }
    }

    abstract void handle(BotRequest request) throws Exception;
}
