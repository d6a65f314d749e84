package com.bravirel.swing;

import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * A panel that edits the text of the entry chosen in its list: a
 * {@link SelectionListener} reports a new choice, a {@link TextFocusHandler}
 * hands the edited text back when the text component loses the focus.
 */
public abstract class TextEditorPanel extends JPanel {
    /** Set while the panel itself changes the list's selection. */
    protected boolean adjusting;
    protected JTextComponent textComponent;

    protected abstract void selectionChanged();

    protected abstract void updateText(String text, boolean commit);
}
