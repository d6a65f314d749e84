package com.bravirel.jbuddy.bots;

import java.util.Map;

/**
 * The base of the Java classes that a bot's class actions run. The
 * engine makes one for each request; {@link #execute()} returns the
 * result, which the action's result type converts.
 */
public abstract class BotActionTask {
    BotEngine engine;
    BotUser user;
    BotParameterStore parameterStore;
    protected String command;
    protected String commandValue;
    protected String message;
    protected Map parameters;

    protected BotActionTask() {
        super();
    }

    public abstract Object execute() throws Exception;
}
