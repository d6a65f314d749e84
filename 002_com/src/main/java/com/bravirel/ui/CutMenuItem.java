/*
 * Cut item of the text popup menu. It finds its target text component through the menu on every
 * click and every menu opening. A click cuts the selection, and each opening decides whether
 * cutting is possible.
 */
package com.bravirel.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

/**
 * Cuts the selected text of a text field.
 */
class CutMenuItem extends JMenuItem implements ActionListener, PopupMenuListener {
    private final TextPopupMenu menu;

    CutMenuItem(TextPopupMenu menu) {
        super("Cut");
        this.menu = menu;
        // The accelerator is set only when the menu supplies a cut keystroke.
        if (TextPopupMenu.getCutStroke() != null)
            setAccelerator(TextPopupMenu.getCutStroke());
        addActionListener(this);
        menu.addPopupMenuListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        JTextComponent target = menu.resolveTextComponent(this);
        if (target != null) {
            target.cut();
        }
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        JTextComponent target = menu.resolveTextComponent(this);
        // The target must be editable and have a non-empty selection. A read-only field with
        // characters 2 to 5 selected keeps Cut disabled, even though Copy would be enabled there.
        setEnabled(target != null && target.isEditable() && target.getSelectionStart() != target.getSelectionEnd());
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
