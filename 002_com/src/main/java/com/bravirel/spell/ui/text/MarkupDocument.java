package com.bravirel.spell.ui.text;

import javax.swing.text.DefaultStyledDocument;

/**
 * Styled document of the spell-checked editors.
 */
public class MarkupDocument extends DefaultStyledDocument {
}
