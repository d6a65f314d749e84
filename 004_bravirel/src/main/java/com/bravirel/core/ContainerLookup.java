package com.bravirel.core;

import java.util.Iterator;

/** What holds entries to go through: a group's items. */
public interface ContainerLookup {
    Iterator childIterator();
}
