package com.bravirel.core;

/** A test on the entries of a document tree: which ones a query keeps. */
public abstract class Filter {

    public abstract boolean accept(Object entry);
}
