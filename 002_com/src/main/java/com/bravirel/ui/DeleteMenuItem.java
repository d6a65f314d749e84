/*
 * Delete item of the text popup menu. It resolves its target text component through the menu on
 * each click and each opening. It has no accelerator. A click removes the selected text, and each
 * opening enables the item only where removal is possible.
 */
package com.bravirel.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

/**
 * Deletes the selected text of a text field.
 */
class DeleteMenuItem extends JMenuItem implements ActionListener, PopupMenuListener {
    private final TextPopupMenu menu;

    DeleteMenuItem(TextPopupMenu menu) {
        super("Delete");
        this.menu = menu;
        addActionListener(this);
        menu.addPopupMenuListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        JTextComponent target = menu.resolveTextComponent(this);
        if (target != null) {
            // Replacing the selection with an empty string removes the text without putting it on
            // the clipboard, unlike cut.
            target.replaceSelection("");
        }
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        JTextComponent target = menu.resolveTextComponent(this);
        // The item needs an editable target with a non-empty selection. For example, selection 4
        // to 4 in an editable field leaves it disabled.
        setEnabled(target != null && target.isEditable() && target.getSelectionStart() != target.getSelectionEnd());
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
