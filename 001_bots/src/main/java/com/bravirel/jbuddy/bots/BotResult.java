package com.bravirel.jbuddy.bots;

/**
 * <p>
 * Marker interface for the bot event execution results.
 * </p>
 * <p>
 * Results are represented by {@link BotContent},
 * {@link BotFile}.
 * </p>
 */
public interface BotResult
{
}
