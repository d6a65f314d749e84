package com.bravirel.spell.ui;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

import com.bravirel.symbols.emoticons.Emoticon;

/**
 * One emoticon of a {@link ChoiceOwner}'s popup: its image and first alias.
 */
class ChoiceItem extends JMenuItem {
	final Emoticon value;

	ChoiceItem(Emoticon value) {
		super(value.getPrimaryAlias());
		this.value = value;
		Image image = value.getImage();
		if (image != null)
			setIcon(new ImageIcon(image));
	}
}
