package com.bravirel.jbuddy.ui.panels;

import java.io.File;

import com.bravirel.core.QualifiedKey;
import com.bravirel.spell.ui.BookPage;

/**
 * A log file of a conversation of the chat history: the file, the page of
 * its book, and the conversation's key, which is that page and the name of
 * the page key found for the file (the contact).
 */
public class PageFile {
    private final File file;
    private final BookPage page;
    private final QualifiedKey key;

    public PageFile(File file, BookPage page, QualifiedKey key) {
        this.file = file;
        this.page = page;
        this.key = new QualifiedKey(page, key.getName());
    }

    public File getFile() {
        return file;
    }

    public BookPage getPage() {
        return page;
    }

    public QualifiedKey getPageKey() {
        return key;
    }

    /** @return what the viewer knows the conversation's window by: its key */
    public QualifiedKey getId() {
        return key;
    }
}
