package com.bravirel.protocol;

/**
 * The monitor that a {@link ChannelRegistry} and its {@link ChannelRef}s lock on.
 */
class ChannelLock
{
}
