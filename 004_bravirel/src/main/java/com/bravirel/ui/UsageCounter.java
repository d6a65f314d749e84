package com.bravirel.ui;

/** Flow counter of the screenshot panel; 0 takes the plain path. */
class UsageCounter {

    static int count;
}
