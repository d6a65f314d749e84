package com.bravirel.tree.ui;

import com.bravirel.popup.CenteredIcon;
import com.bravirel.swing.IconSource;

/** An expand handle of a tree: an arrow centred in a square, drawn in the text's colour. */
public class IconHolder extends CenteredIcon {

	public IconHolder(IconSource source) {
		super(source);
	}
}
