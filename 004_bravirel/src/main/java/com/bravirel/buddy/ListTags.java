/*
 * Names the state numbers 318, 319 and 320 that BuddyList.load checks.
 */
package com.bravirel.buddy;

class ListTags {
    static final int GROUP_BEGIN = 0x13e;
    static final int GROUP_ITEM = 0x13f;
    static final int GROUP_END = 0x140;
}
