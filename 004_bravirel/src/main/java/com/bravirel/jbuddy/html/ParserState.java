/*
 * Snapshots the index, flags, depth, tag name, line and text of the owner source's style so that
 * restore can write them back later.
 */
package com.bravirel.jbuddy.html;

import java.util.BitSet;

class ParserState {

	int index;

	BitSet flags;

	int depth;

	String tagName;

	int line;

	String text;

	ParserState(ElementSink owner) {
		this.owner = owner;
		CharStyle cs = owner.source.getStyle();
		index = cs.getIndex();
		// Cloning the BitSet keeps later style changes out of the snapshot; restore clones again
		// so the snapshot can be reapplied.
		flags = (BitSet) cs.getFlags().clone();
		depth = cs.getDepth();
		tagName = cs.getTagName();
		line = cs.getLine();
		text = cs.getText();
	}

	void restore() {
		CharStyle cs = owner.source.getStyle();
		cs.setIndex(index);
		cs.setFlags((BitSet) flags.clone());
		cs.setDepth(depth);
		cs.setTagName(tagName);
		cs.setLine(line);
		cs.setText(text);
	}

	private final ElementSink owner;
}
