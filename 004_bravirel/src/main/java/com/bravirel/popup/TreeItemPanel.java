/*
 * Paints one entry the way the tree's own cell renderer would draw it, as a standalone panel.
 * While the panel is displayable it listens to the entry and the tree's model, and refresh lays it
 * out and repaints it, always on the event thread.
 */
package com.bravirel.popup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.CellRendererPane;
import javax.swing.JPanel;

import com.bravirel.core.MenuCommand;

/**
 * A panel that shows one entry of a tree as the tree's renderer paints it, and
 * shows it anew when the entry or the tree's model changes.
 */
public class TreeItemPanel extends JPanel {
    private final TreeComponent tree;
    private final MenuCommand command;
    private final CellRendererPane rendererPane = new CellRendererPane();
    private final TreeEventListener commandListener = new TreeEventListener(this, null);
    private final ActionAdapter modelListener = new ActionAdapter(this, null);

    public TreeItemPanel(TreeComponent tree, MenuCommand command) {
        // With a null layout, children are not laid out automatically; painting goes through the
        // renderer pane instead.
        super(null);
        this.tree = tree;
        this.command = command;
        setOpaque(false);
        add(rendererPane);
    }

    public TreeComponent getTreeComponent() {
        return tree;
    }

    public MenuCommand getCommand() {
        return command;
    }

    public void addNotify() {
        // Listeners are added here and removed in removeNotify, so the panel listens only while it
        // is in a displayable hierarchy.
        super.addNotify();
        command.addListener(commandListener);
        tree.getNodeModel().addTreeNodeListener(modelListener);
    }

    public void removeNotify() {
        super.removeNotify();
        command.removeListener(commandListener);
        tree.getNodeModel().removeTreeNodeListener(modelListener);
    }

    public Dimension getPreferredSize() {
        // The renderer's preferred size plus the insets; 100 by 16 with insets of 2 on every side
        // gives 104 by 20.
        Dimension size = createRendererComponent().getPreferredSize();
        Insets insets = getInsets();
        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;
        return size;
    }

    public void paint(Graphics g) {
        super.paint(g);
        Insets insets = getInsets();
        // The component is painted within the insets, and the final true has the renderer pane
        // validate it first.
        rendererPane.paintComponent(g, createRendererComponent(), this, insets.left, insets.top,
                getWidth() - insets.left - insets.right, getHeight() - insets.top - insets.bottom, true);
    }

    protected Component createRendererComponent() {
        // A fresh node is built on each call, with the entry as its user object, so the renderer
        // always sees the entry's current state.
        IndexedTreeNode node = new IndexedTreeNode(tree.getNodeModel(), command);
        // The entry is drawn as an unselected, collapsed leaf in row 0 without focus.
        return tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, true, 0, false);
    }

    /** Lets the owner of the panel lay it out again. */
    protected void refreshOwner() {
        revalidate();
    }

    protected void scheduleRepaint() {
        repaint();
    }

    /** Shows the panel anew, on the event thread. */
    static void refresh(TreeItemPanel panel) {
        // Off the event thread, the work is posted to run later and nothing is done now.
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(new RefreshRunnable(panel));
            return;
        }
        panel.revalidate();
        panel.scheduleRepaint();
    }
}
