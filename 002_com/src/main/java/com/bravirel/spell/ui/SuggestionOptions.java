package com.bravirel.spell.ui;

import javax.swing.JCheckBox;

/**
 * Options of the suggestion popup.
 */
class SuggestionOptions {
	/** When selected, a replacement word that the dictionary lacks is added to it. */
	final JCheckBox addReplacementBox = new JCheckBox("Add replacement to dictionary");
}
