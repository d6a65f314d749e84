package com.bravirel.core;

import java.beans.PropertyChangeListener;
import java.util.Iterator;

/** A list of items of a document whose listeners are told when it changes. */
public interface NodeData {

    Iterator iterator();

    void addListener(PropertyChangeListener l);

    void removeListener(PropertyChangeListener l);
}
