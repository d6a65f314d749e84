package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.event.Event;

/**
 * The view that an {@link EventDispatcher} hands the stages of a job to, on
 * the event thread.
 */
interface EventOwner extends JobView {

    void opened(Event event);

    void reset();

    void progressed(Event event);

    void closed(Event event);

    void failed(Event event);

    /** Shows a value that the job reports under a key. */
    void setValue(Object key, Object value);
}
