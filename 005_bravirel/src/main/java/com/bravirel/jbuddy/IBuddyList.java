package com.bravirel.jbuddy;

import java.util.Enumeration;

/**
 * A client's buddy or permit list, in groups.
 */
public interface IBuddyList {

    IBuddy[] getBuddies();

    /** The names of the groups that hold the buddy. */
    Enumeration getAllGroupsForBuddy(String buddy);

    IBuddy getBuddyInGroup(String group, String buddy);
}
