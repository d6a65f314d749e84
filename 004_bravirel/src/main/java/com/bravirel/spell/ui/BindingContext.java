package com.bravirel.spell.ui;

import java.awt.event.MouseEvent;

import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

import com.bravirel.ui.TextPopupMenu;

/**
 * The rich-text editor that the toolbar actions (insert link, colours, toggles,
 * emoticons ...) are bound to. Its values are the character attributes at the
 * caret; setting one applies it to the selection, or to the text typed next.
 */
public class BindingContext extends JTextPane {

	/** Flow flag of the editor's helpers; 0 takes the plain path. */
	public static int flowMode;

	public StyledDocument getEditorDocument() {
		return getStyledDocument();
	}

	public Object getValue(Object key) {
		return getInputAttributes().getAttribute(key);
	}

	public boolean getBooleanValue(Object key) {
		return Boolean.TRUE.equals(getValue(key));
	}

	public void setValue(Object key, Object value) {
		SimpleAttributeSet attributes = new SimpleAttributeSet();
		attributes.addAttribute(key, value);
		setCharacterAttributes(attributes, false);
	}

	public void setToggled(Object key, boolean toggled) {
		setValue(key, Boolean.valueOf(toggled));
	}

	/** Shows the editor's text menu (cut, copy, paste ...) where the mouse is. */
	public void showPopupMenu(MouseEvent e) {
		new TextPopupMenu(this).show(this, e.getX(), e.getY());
	}
}
