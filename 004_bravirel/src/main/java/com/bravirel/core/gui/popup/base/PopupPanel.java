package com.bravirel.core.gui.popup.base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import com.bravirel.core.MenuCommand;
import com.bravirel.popup.TreeComponent;

/**
 * A panel over a frame that stands for a command of a document tree: it shows
 * the command's label, framed in the selection colour while it is active (a
 * drag is over it). A subclass tells which drags it accepts and takes drops.
 */
public abstract class PopupPanel extends JPanel {
    private final JFrame frame;
    private final TreeComponent tree;
    private final MenuCommand target;

    protected PopupPanel(JFrame frame, TreeComponent tree, MenuCommand target) {
        super(new BorderLayout());
        this.frame = frame;
        this.tree = tree;
        this.target = target;
        add(new JLabel(target.getLabel()), BorderLayout.CENTER);
        setActive(false);
    }

    public JFrame getFrame() {
        return frame;
    }

    public TreeComponent getTree() {
        return tree;
    }

    public MenuCommand getTarget() {
        return target;
    }

    /** Frames the panel in the selection colour while it is active. */
    public void setActive(boolean active) {
        Color color = active ? UIManager.getColor("Tree.selectionBackground") : getBackground();
        setBorder(BorderFactory.createLineBorder(color != null ? color : Color.BLUE, 2));
    }

    protected abstract boolean acceptDrag(DropTargetDragEvent e);

    protected abstract void handleDrop(DropTargetDropEvent e);
}
