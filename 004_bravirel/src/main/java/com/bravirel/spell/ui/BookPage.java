package com.bravirel.spell.ui;

import com.bravirel.core.service.Namespace;
import com.bravirel.jbuddy.ui.OptionsPanel;
import com.bravirel.symbols.PageNode;

/**
 * The page of an owner of entries, as its window shows them: entries whose
 * pages include it are the owner's. In the chat history the owner is a book
 * (an account's folder), whose conversations are filed under its page, which
 * has the book's name.
 */
public class BookPage extends PageNode {

	public BookPage(String name, PageNode parent) {
		super(name, parent);
	}

	public BookPage(Namespace book) {
		super(book.getName(), book);
	}

	public Namespace getBook() {
		return (Namespace) getParent();
	}

	/** @return the page of the history's book with the given name */
	public static BookPage forKey(String key) {
		return new BookPage(OptionsPanel.getInstance().getHistory().findBook(key));
	}
}
