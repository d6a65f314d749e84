package com.bravirel.jbuddy.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.bravirel.jbuddy.config.Settings;

/**
 * Marks the editor as modified when its document changes, and as unmodified
 * when the document becomes empty.
 */
class EditorDocumentListener implements DocumentListener {
    private final ActionOwner editor;

    private EditorDocumentListener(ActionOwner editor) {
        this.editor = editor;
    }

    public void changedUpdate(DocumentEvent de) {
    }

    public void insertUpdate(DocumentEvent de) {
        ActionOwner.setModified(editor, true);
    }

    public void removeUpdate(DocumentEvent de) {
        int mode = Settings.mode;
        if (mode == 0) {
            if (editor.textComponent.getDocument().getLength() == 0) {
                ActionOwner.setModified(editor, false);
                if (mode == 0) {
                    return;
                }
            }
        }
        ActionOwner.setModified(editor, true);
    }

    // Accessor constructor; the second argument is not used.
    EditorDocumentListener(ActionOwner editor, FixedWidthScrollPane scrollPane) {
        this(editor);
    }
}
