package com.bravirel.logging;

/**
 * The base of the loggers that print a message, alone or after a header
 * ({@link ConsoleLogger} prints to stdout).
 */
abstract class LoggerBase
{
    public abstract void print(String msg);

    public abstract void print(String header, String msg);
}
