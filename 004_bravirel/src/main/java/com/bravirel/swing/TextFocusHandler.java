/*
 * Selects all text on focus gain and pushes the edited text to the owner panel on focus loss.
 */
package com.bravirel.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class TextFocusHandler extends FocusAdapter {
	private final TextEditorPanel	owner;

	protected TextFocusHandler(TextEditorPanel owner) {
		this.owner = owner;
	}

	public void focusGained(FocusEvent e) {
		owner.textComponent.setCaretPosition(owner.textComponent.getDocument().getLength());
		// Caret at the end, then moved to 0, selects everything with the caret left at the start.
		owner.textComponent.moveCaretPosition(0);
	}

	public void focusLost(FocusEvent e) {
		owner.updateText(owner.textComponent.getText(), false);
	}
}
