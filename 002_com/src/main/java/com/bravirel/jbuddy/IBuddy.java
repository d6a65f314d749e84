package com.bravirel.jbuddy;

/**
 * A contact on a buddy list.
 */
public interface IBuddy {

    String getName();

    String getAlias();

    String getGroup();

    /** The name shown for the buddy: its alias, else its name. */
    default String getDisplayName() {
        String alias = getAlias();
        return alias != null && alias.length() > 0 ? alias : getName();
    }

    /** A named property of the buddy; null where the buddy keeps none. */
    default String getProperty(String name) {
        return null;
    }

    /** The service (network mode) the buddy is on; -1 where the buddy does not tell. */
    default int getServiceId() {
        return -1;
    }

    /** The buddy's presence, a {@link com.bravirel.registry.PresenceRegistry} code; offline where the buddy does not tell. */
    default int getStatusCode() {
        return com.bravirel.registry.PresenceRegistry.OFFLINE;
    }
}
