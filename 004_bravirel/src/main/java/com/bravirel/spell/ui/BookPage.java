package com.bravirel.spell.ui;

import com.bravirel.symbols.PageNode;

/**
 * The page of an owner of entries, as its window shows them: entries whose
 * pages include it are the owner's.
 */
public class BookPage extends PageNode {

    public BookPage(String name, PageNode parent) {
        super(name, parent);
    }
}
