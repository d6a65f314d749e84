package com.bravirel.jbuddy.ui;

import java.util.List;

import com.bravirel.core.QualifiedKey;
import com.bravirel.spell.ui.BookPage;
import com.bravirel.symbols.Codec;
import com.bravirel.symbols.PageNode;

/**
 * The key of a page entry: a number and a name. The number is a book of the
 * chat history (a conversation's key: the page of its book, the account's
 * folder by its place, and the contact's name) or, where the history has no
 * such book, a symbol type (a command's key in a {@link CommandStore}: the
 * page of the type's {@link Codec} and the command's name).
 */
public class PageKey extends QualifiedKey {
	private final int number;

	public PageKey(int number, String name) {
		super(pageOf(number), name);
		this.number = number;
	}

	private static PageNode pageOf(int number) {
		List books = OptionsPanel.getInstance().getHistory().getBooks();
		return number >= 0 && number < books.size() ? (PageNode) new BookPage(OptionsPanel.getInstance().getHistory()
				.getBook(number)) : Codec.forCode(number);
	}

	/** The symbol type of the number. */
	public PageNode getSymbol() {
		return Codec.forCode(number);
	}
}
