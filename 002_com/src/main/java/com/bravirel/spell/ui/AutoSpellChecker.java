package com.bravirel.spell.ui;

import com.swabunga.spell.engine.SpellDictionary;
import com.swabunga.spell.event.SpellCheckEvent;
import com.swabunga.spell.event.SpellChecker;
import com.swabunga.spell.event.WordTokenizer;
import com.swabunga.spell.swing.autospell.AutoSpellCheckHandler;
import com.bravirel.spell.ui.text.MarkupDocument;

import java.awt.EventQueue;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Position;

/**
 * Spell checker for editors. Besides dictionary words it
 * accepts words containing digits and dictionary words
 * followed by a two-character suffix.
 */
public class AutoSpellChecker extends SpellChecker {
	protected AutoSpellCheckHandler autoHandler;

	protected DevFlags editor;
	protected PopupController popup;

	protected Set activePanes = new HashSet();

	/**
	 * Gets the "boundary" of a text range in an editor.
	 * @param editor the editor whose range bounds is to be queried.
	 * @param start the starting position of the text range.
	 * @param end the ending position of the text range.
	 * @return the bounds that contains the entire text range,
	 *             or <code>null</code> if the range is invalid.
	 * @see #getScreenRangeBounds
	 */
	protected static Rectangle getRangeBounds(DevFlags editor,
											int start,
											int end)
	{
		Rectangle r = null;
		try {
			r = editor.modelToView(start);
			r = r.union(editor.modelToView(end));
		} catch (BadLocationException e) {
			r = null;
		}
		return r;
	}

	/**
	 * Gets the screen boundary of a text range in an editor.
	 * @param editor the editor whose range bounds is to be queried.
	 * @param start the starting position of the text range.
	 * @param end the ending position of the text range.
	 * @return the screen bounds that contains the entire text range,
	 *             or <code>null</code> if the range is invalid.
	 * @see #getRangeBounds
	 */
	protected static Rectangle getScreenRangeBounds(DevFlags editor,
													int start,
													int end)
	{
		Rectangle r = null;
		try {
			r = editor.modelToView(start);
			r = r.union(editor.modelToView(end));
			Point screen = editor.getLocationOnScreen();
			r.x += screen.x;
			r.y += screen.y;
		} catch (BadLocationException e) {
			r = null;
		}
		return r;
	}

	/**
	 * Creates a new <code>AutoSpellChecker</code> with a 
	 * blank wordlist.
	 */
	public AutoSpellChecker() {
		super();
		initHandlers();
	}

	/**
	 * Creates a new <code>AutoSpellChecker</code> using <code>dictionary</code>
	 * as the dictionary.
	 */
	public AutoSpellChecker(final SpellDictionary dictionary) {
		super(dictionary);
		initHandlers();
	}

	public boolean isCorrect(String word) {
		boolean b = super.isCorrect(word);
		if (!b) {
			for (int i = 0; i < word.length(); ++i)
				if (Character.isDigit(word.charAt(i)))
					return true;
			b = word.endsWith(strings[0]);
			if (b) {
				String pre = word.substring(0, word.length() - 2);
				b = super.isCorrect(pre);
			}
		}
		return b;
	}

	/**
	 * Spell-checks the editor's document and restores the
	 * caret selection afterwards. A message dialog is shown
	 * when <code>checkSpelling</code> returns -1.
	 * @param component the editor to spellcheck.
	 * @return the value returned by <code>checkSpelling</code>.
	 */
	public int spellCheck(DevFlags component) {
		this.editor = component;
		this.popup = new PopupController(component);

		Position dot, mark;
		MarkupDocument doc = component.getMarkupDocument();
		try {
			Caret caret = component.getCaret();
			dot = doc.createPosition(caret.getDot());
			mark = doc.createPosition(caret.getMark());
		} catch (BadLocationException e) {
			throw new RuntimeException(e);
		}

		DocumentWrapper wrapper = new DocumentWrapper(doc);
		int words = checkSpelling(wrapper);

		if (words == -1) {
			JOptionPane.showMessageDialog(
					SwingUtilities.getWindowAncestor(component),
					strings[1],
					strings[2],
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			boolean showingPopup = activePanes.contains(component);
			if (showingPopup) {
				EventQueue.invokeLater(new ShowPopupTask(this, component));
			}
		}
		reset();

		component.setCaretPosition(mark.getOffset());
		component.moveCaretPosition(dot.getOffset());
		component.grabFocus();
		
		return words;
	}

	/**
	 * Registers an editor for automatic spell checking.
	 * @param component the editor to spell-check.
	 */
	public synchronized void addEditor(DevFlags component) {
		boolean present = activePanes.contains(component);
		if (present) return;
		activePanes.add(component);
		autoHandler.addJEditorPane(component);
		component.removeMouseListener(autoHandler);
	}

	/**
	 * Removes a registered editor.
	 * @param component the editor that was added.
	 */
	public synchronized void removeEditor(DevFlags component) {
		activePanes.remove(component);
		autoHandler.removeJEditorPane(component);
	}

	protected void showSuggestions(SpellCheckEvent event) {
		int start = event.getWordContextPosition();
		String word = event.getInvalidWord();
		int end = start + word.length();

		editor.requestFocus();
		editor.setCaretPosition(start);
		editor.moveCaretPosition(end);

		Rectangle r = getRangeBounds(editor, start, end);
		if (r == null) { // invalid range?
			popup.setLocationRelativeTo(SwingUtilities.getWindowAncestor(editor));
		} else {
			editor.scrollRectToVisible(r);
			// get the bounds in screen coordinates
			r = getScreenRangeBounds(editor, start, end);
			GraphicsConfiguration gc = editor.getGraphicsConfiguration();
			Rectangle screenBounds = gc.getBounds();
			Insets insets = editor.getToolkit().getScreenInsets(gc);
			screenBounds.x += insets.left;
			screenBounds.y += insets.top;
			screenBounds.width -= insets.left + insets.right;
			screenBounds.height -= insets.top + insets.bottom;

			// try and center the popup on the word horizontally
			int x = r.x - (popup.getWidth() - r.width) / 2;
			if (x < screenBounds.x) x = screenBounds.x;
			else if (x + popup.getWidth() > screenBounds.x + screenBounds.width)
				x = screenBounds.x + screenBounds.width - popup.getWidth();

			// prefer placing the popup below the word
			int y = r.y + r.height + 10;
			if (y + popup.getHeight() > screenBounds.y + screenBounds.height) {
				// unhappily, there's not space below the word for the popup
				y = r.y - 10 - popup.getHeight();
			}
			// set the new shiny location
			popup.setLocation(x, y);
		}

		popup.display(event);
		boolean showingPopup = activePanes.contains(editor);
		if (showingPopup) {
			EventQueue.invokeLater(new ScrollToWordTask(this, start));
		}
	}

	protected boolean fireAndHandleEvent(WordTokenizer wordToken, SpellCheckEvent event) {
		boolean added = super.fireAndHandleEvent(wordToken, event);
		if (! added) {
			short ruling = event.getAction();
			boolean learn = (ruling == 2 || ruling == 3) &&
					popup.panel.addWordCheckBox.isSelected();
			if (learn) {
				String word = event.getReplaceWord();
				boolean inDict = isCorrect(word);
				if (!inDict)
					addToDictionary(word);
			}
		}
		return added;
	}

	private void initHandlers() {
		autoHandler = new AutoSpellCheckHandler(this);

		SpellListener listener = new SpellListener(this, null);
		addSpellCheckListener(listener);
	}

	private final static String[] strings; /* scrambled */

// Decodes an obfuscated string literal with a cyclic five-byte XOR mask.
private static String unscrambleString(char[] chars) {
for (int i = 0; i < chars.length; i++) {
int v;
switch (i % 5) {
case 0: v = 0x46; break;
case 1: v = 0x51; break;
case 2: v = 0x31; break;
case 3: v = 0x62; break;
default: v = 0x35; break;
}
chars[i] ^= v;
}
return new String(chars).intern();
}

	static {
		/* scrambled */
		strings = new String[3];
		strings[0] = unscrambleString("".toCharArray());
		strings[1] = unscrambleString("".toCharArray());
		strings[2] = unscrambleString("".toCharArray());
	};
}
