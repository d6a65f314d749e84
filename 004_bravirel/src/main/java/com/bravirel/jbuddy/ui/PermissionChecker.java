package com.bravirel.jbuddy.ui;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import com.bravirel.core.CountedNode;
import com.bravirel.core.MenuCommand;

/**
 * What may be done to the commands of the document tree, and how dropped data
 * changes them: a command dragged from another panel lends a target its
 * title, value and flags; dropped text becomes a target's title. Only an
 * active command takes basic changes, only an editable item further ones.
 */
class PermissionChecker {
    /** The basic permission: changing an active command. */
    static final int BASIC = 1;

    /** A command dragged from a panel, within the program. */
    static final DataFlavor PANEL_DATA_FLAVOR = localFlavor();
    static final DataFlavor DATA_FLAVOR = DataFlavor.stringFlavor;

    private static DataFlavor localFlavor() {
        try {
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + MenuCommand.class.getName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the scope of permissions allows changing the command; the component's toolkit beeps when not. */
    static boolean check(Component component, MenuCommand command, int scope) {
        boolean allowed = command != null && ((scope & BASIC) != 0 ? command.isActive()
                : command instanceof CountedNode && ((CountedNode) command).isEditable());
        if (!allowed && component != null) {
            component.getToolkit().beep();
        }
        return allowed;
    }

    /** The target takes over the title, value and flags of the command dragged from another panel. */
    static void importFromPanel(DropTargetPanel panel, MenuCommand target, Transferable data) {
        try {
            MenuCommand source = (MenuCommand) data.getTransferData(PANEL_DATA_FLAVOR);
            if (source != target && check(panel, target, BASIC)) {
                target.copyFrom(source);
            }
        } catch (Exception e) {
            panel.getToolkit().beep();
        }
    }

    /** Dropped text becomes the target's title. */
    static void importData(MenuCommand target, Transferable data) {
        try {
            if (check(null, target, BASIC)) {
                target.setTitle(((String) data.getTransferData(DATA_FLAVOR)).trim());
            }
        } catch (Exception e) {
            // the text was not there after all
        }
    }
}
