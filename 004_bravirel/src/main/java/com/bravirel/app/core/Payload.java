package com.bravirel.app.core;

import java.util.Collections;
import java.util.Iterator;

import com.bravirel.core.ContainerLookup;
import com.bravirel.core.ContainerNode;
import com.bravirel.core.MenuCommand;
import com.bravirel.core.QualifiedKey;

/**
 * An entry that carries data: a result of a search, or an item whose containers
 * are found by their identifier.
 */
public abstract class Payload extends MenuCommand {

    protected Payload(QualifiedKey key) {
        super(key);
    }

    public QualifiedKey getQualifiedKey() {
        return getKey();
    }

    /** @return the entry's value: its name */
    public String getValue() {
        return getName();
    }

    /** @return the text shown for the entry: its title, else its name */
    public String getText() {
        String title = getTitle();
        return title.length() != 0 ? title : getName();
    }

    /** @return the entries this one holds, gone through for the leaves under it: none */
    public ContainerLookup getContainer() {
        return new ContainerLookup() {
            public Iterator childIterator() {
                return Collections.EMPTY_LIST.iterator();
            }
        };
    }

    /** @return the container of this entry with the given identifier, or null */
    public abstract ContainerNode findItem(String identifier);
}
