package com.bravirel.jbuddy.ui.panels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.bravirel.core.LeafData;
import com.bravirel.core.QualifiedKey;
import com.bravirel.jbuddy.ui.OptionsPanel;

/**
 * A part of the chat history to look through: the books (accounts) it covers
 * and the conversations of them it names. A scan lists the log files of those
 * conversations; where it names none, those of all its books.
 */
public abstract class ScannerBase {

    /** Adds the books and conversations of this part: here, every book of the history. */
    protected void addChildren(Set books, List keys) {
        books.addAll(OptionsPanel.getInstance().getHistory().getBooks());
    }

    /** Adds a conversation and the page of its book. */
    protected void addKey(Set books, List keys, QualifiedKey key) {
        books.add(key.getDomain());
        keys.add(key);
    }

    /** Adds the conversation that a leaf of a group stands for. */
    protected void addLeaf(Set books, List keys, LeafData leaf) {
        addKey(books, keys, leaf.getNodeKey());
    }

    /** Adds the log files of the books: those that the page-file scanner finds. */
    public void collectPages(Set books, List result) {
        new PageFileScanner().collectPages(books, result);
    }

    /** @return the log files ({@link PageFile}s) of this part of the history */
    public List scan() {
        Set books = new LinkedHashSet();
        List keys = new ArrayList();
        addChildren(books, keys);
        List files = new ArrayList();
        collectPages(books, files);
        if (!keys.isEmpty()) {
            for (Iterator it = files.iterator(); it.hasNext();) {
                if (!keys.contains(((PageFile) it.next()).getPageKey())) {
                    it.remove();
                }
            }
        }
        return files;
    }
}
