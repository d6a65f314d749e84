package com.bravirel.jobs;

/**
 * A piece of work that is ended by a call to {@link #complete()} once what
 * it waited for is over.
 */
public interface Job {
    void complete() throws Exception;
}
