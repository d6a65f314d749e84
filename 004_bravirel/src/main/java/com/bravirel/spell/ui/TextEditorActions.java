package com.bravirel.spell.ui;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

/**
 * A text editor and its action button: the button is enabled while the editor
 * is a {@link Payload}, and pressing it has the editor perform its action
 * ({@link ButtonStateUpdater}).
 */
class TextEditorActions {
    final AbstractButton actionButton;
    final JTextComponent editor;

    TextEditorActions(AbstractButton actionButton, JTextComponent editor) {
        this.actionButton = actionButton;
        this.editor = editor;
    }
}
