package com.bravirel.spell.ui;

import com.bravirel.core.service.Namespace;
import com.bravirel.jbuddy.ui.OptionsPanel;
import com.bravirel.symbols.PageNode;

/**
 * The page of a book of the chat history: what the conversations of the book
 * (an account's folder) are filed under. It has the book's name.
 */
public class BookPage extends PageNode {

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
