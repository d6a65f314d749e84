package com.bravirel.base.model;

/**
 * A tree entry that stands for an action of its own.
 */
public interface Command {
}
