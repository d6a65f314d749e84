package com.bravirel.jbuddy.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Asks for the new name of an owner's entry, over what a menu was opened on;
 * the owner renames the entry when the user gives a new name.
 */
class RenameDialog {

    RenameDialog(Component invoker, BoundsKey owner, String oldName) {
        Component parent = invoker instanceof javax.swing.JPopupMenu
                ? ((javax.swing.JPopupMenu) invoker).getInvoker() : invoker;
        Object name = JOptionPane.showInputDialog(parent, oldName, oldName, JOptionPane.QUESTION_MESSAGE,
                null, null, oldName);
        if (name != null && ((String) name).trim().length() > 0 && !name.equals(oldName)) {
            owner.rename(oldName, ((String) name).trim());
        }
    }
}
