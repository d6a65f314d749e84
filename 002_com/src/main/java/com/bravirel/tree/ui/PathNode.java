package com.bravirel.tree.ui;

import com.bravirel.app.registry.Element;

/** Where a tree action points: an element of the registry. */
public class PathNode {
	private final Element element;

	public PathNode(Element element) {
		this.element = element;
	}

	public Element getElement() {
		return element;
	}
}
