/*
 * Captures the current character style of a StyleHolder's target together with its pending flag,
 * so that restore can later write those exact values back and undo formatting changes made in
 * between.
 */
package com.bravirel.jbuddy.html;

import java.util.BitSet;

class FormatSnapshot {

	int fontSize;
	BitSet styleBits;
	int color;
	String face;
	int spacing;
	String link;
	boolean pending;
	
	private final StyleHolder owner;
	
	FormatSnapshot(StyleHolder owner) {
		this.owner = owner;
		
		CharStyle s = StyleHolder.getTarget(owner).getCurrentStyle();
		fontSize = s.getFontSize();
		// The style bits are cloned on capture and again on restore, so later edits to the live
		// style cannot alter the snapshot and one snapshot can be restored more than once.
		styleBits = (BitSet) s.getStyleBits().clone();
		color = s.getColor();
		face = s.getFace();
		spacing = s.getSpacing();
		link = s.getLink();
		
		pending = StyleHolder.isPending(owner);
	}
	
	void restore() {
		CharStyle s = StyleHolder.getTarget(owner).getCurrentStyle();
		s.setFontSize(fontSize);
		s.setStyleBits((BitSet) styleBits.clone());
		s.setColor(color);
		s.setFace(face);
		s.setSpacing(spacing);
		s.setLink(link);
		
		StyleHolder.setPending(owner, pending);
	}
}
