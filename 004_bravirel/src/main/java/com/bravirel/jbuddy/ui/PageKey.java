package com.bravirel.jbuddy.ui;

import com.bravirel.core.QualifiedKey;
import com.bravirel.spell.ui.BookPage;

/**
 * The key of a conversation of the chat history: the page of its book (the
 * account's folder, by its place) and the contact's name.
 */
public class PageKey extends QualifiedKey {

	public PageKey(int book, String name) {
		super(new BookPage(OptionsPanel.getInstance().getHistory().getBook(book)), name);
	}
}
