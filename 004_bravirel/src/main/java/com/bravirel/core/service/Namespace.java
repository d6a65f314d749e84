package com.bravirel.core.service;

import java.io.File;

import com.bravirel.symbols.PageNode;

/**
 * A book of the chat history: the folder of one account, known by its name
 * and by its place among the history's folders.
 */
public class Namespace extends PageNode {
	private final int index;
	private final File directory;

	public Namespace(String name, int index, File directory) {
		super(name, null);
		this.index = index;
		this.directory = directory;
	}

	public int getIndex() {
		return index;
	}

	public File getDirectory() {
		return directory;
	}
}
