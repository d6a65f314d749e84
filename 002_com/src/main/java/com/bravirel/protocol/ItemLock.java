package com.bravirel.protocol;

/**
 * The monitor that a {@link ItemRegistry} and its {@link FileRef}s lock on.
 */
class ItemLock
{
}
