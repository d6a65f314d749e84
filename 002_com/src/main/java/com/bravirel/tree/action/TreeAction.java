package com.bravirel.tree.action;

import java.awt.datatransfer.Transferable;
import javax.swing.tree.TreePath;

/**
 * What a drop of entries of a tree on one of its paths can do: told where it
 * runs, the dropped data, the selection and the drop action (1 copies, 2 moves),
 * it says whether it can move the entries there and does it.
 */
public abstract class TreeAction {
    protected ActionContext context;
    protected Transferable source;
    protected TreeIndex selection;
    protected int state;
    protected TreePath path;

    public void assignContext(ActionContext context) {
        this.context = context;
    }

    public void assignSource(Transferable source) {
        this.source = source;
    }

    public void assignSelection(TreeIndex selection) {
        this.selection = selection;
    }

    public void assignState(int state) {
        this.state = state;
    }

    protected void setPath(TreePath path) {
        this.path = path;
    }

    /** @return whether the key is one of those the selection's elements are marked by */
    protected boolean isRelevant(Object key) {
        return selection != null && selection.collectItems().contains(key);
    }

    public abstract String getLabel();

    public abstract boolean canMove();

    public abstract boolean execute();
}
