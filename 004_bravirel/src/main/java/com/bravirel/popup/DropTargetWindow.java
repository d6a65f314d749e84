package com.bravirel.popup;

import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;

import com.bravirel.core.MenuCommand;

/** A window of an entry that a drag can be dropped on; it is framed while highlighted. */
public class DropTargetWindow extends PanelWindow {

    public DropTargetWindow(TreeComponent tree, MenuCommand command) {
        super(tree, command);
    }

    public void setHighlighted(boolean highlighted) {
        Color color = UIManager.getColor("List.selectionBackground");
        ((JComponent) getContentPane()).setBorder(highlighted && color != null
                ? BorderFactory.createLineBorder(color, 2) : null);
        updateLayout();
    }
}
