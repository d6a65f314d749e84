package com.bravirel.jbuddy.core;

/**
 * A job of the messenger as a {@link com.bravirel.jbuddy.ui.JobView} shows it:
 * what it is doing, and how far it is.
 */
public interface Job {

    /** What the job is doing now. */
    String getText();

    /** How far the job is, in percent; -1 while that is not known. */
    int getProgress();
}
