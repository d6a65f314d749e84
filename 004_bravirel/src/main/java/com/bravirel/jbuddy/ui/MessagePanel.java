package com.bravirel.jbuddy.ui;

/**
 * An editor of an {@link AppFrame} that shows messages; the menus of the
 * application's menu bar that serve editors serve it too.
 */
abstract class MessagePanel extends ActionOwner {

    /** Shows a value that a job reports under a key on the job's owner. */
    static void update(EventOwner owner, Object key, Object value) {
        owner.setValue(key, value);
    }
}
