/*
 * A popup-menu item that selects all text in the text component its TextPopupMenu resolves for it,
 * and is enabled only while something remains unselected.
 */
package com.bravirel.swing;

import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import com.bravirel.ui.TextPopupMenu;

class SelectAllMenuItem extends JMenuItem {

	private final TextPopupMenu	source;
	private static final String	label;

	static {
		// The label is built once per class load by XORing each character with a key that cycles
		// through five values, then interned.
		char[] tmp = "".toCharArray();
		int count = tmp.length;
		for (int i = 0; i < count; i++) {
			int x = 0;
			switch (i % 5) {
			case 0:
				x = 65;
				break;
			case 1:
				x = 31;
				break;
			case 2:
				x = 91;
				break;
			case 3:
				x = 47;
				break;
			default:
				x = 112;
				break;
			}
			tmp[i] = (char) (tmp[i] ^ x);
		}

		label = new String(tmp).intern();
	}

	SelectAllMenuItem(TextPopupMenu source) {
		super(label);
		this.source = source;
		// The shared select-all keystroke is optional; the accelerator is set only when one is
		// configured.
		if (TextPopupMenu.getSelectAllStroke() != null) {
			setAccelerator(TextPopupMenu.getSelectAllStroke());
		}
		// Nothing here keeps a reference to the new listener, so any wiring happens inside its
		// constructor.
		new SelectAllActionListner(this, this, source);
	}

	void selectAll2() {
		JTextComponent tc = source.resolveTextComponent(this);
		tc.selectAll();
	}

	void updateEnabled() {
		JTextComponent tc = source.resolveTextComponent(this);
		boolean enabled = tc != null && tc.isEnabled();
		// Disables the item when the selection already spans the whole document, e.g. length 10
		// selected 0..10 gives 10 == 10; an empty document is disabled too.
		enabled = enabled && Math.abs(tc.getSelectionStart() - tc.getSelectionEnd()) != tc.getDocument().getLength();
		setEnabled(enabled);
	}
}
