package com.bravirel.popup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.bravirel.core.CountedNode;

/**
 * Shows a model object at a node of a tree: installed, it adds the nodes and
 * listeners it needs and binds further bindings to the objects under it;
 * released, it takes them all away again.
 */
public abstract class NodeBinding {
    protected final IndexedTreeNode treeNode;
    /** The options of the tree's model. */
    protected final NodeTreeModel options;
    private final Map bindings = new LinkedHashMap();

    protected NodeBinding(IndexedTreeNode treeNode) {
        this.treeNode = treeNode;
        this.options = treeNode.getModel();
    }

    protected void install() {
    }

    protected void uninstall() {
    }

    /** Puts the binding's own node into the tree, or takes it out. */
    protected void setAttached(boolean attached) {
    }

    /** @return whether the item is shown */
    protected boolean accepts(CountedNode node) {
        return node.isVisible();
    }

    /** Installs the binding for the model object, in place of the one bound before. */
    protected void bind(Object model, NodeBinding binding) {
        unbind(model);
        synchronized (bindings) {
            bindings.put(model, binding);
        }
        binding.install();
    }

    protected void unbind(Object model) {
        NodeBinding binding;
        synchronized (bindings) {
            binding = (NodeBinding) bindings.remove(model);
        }
        if (binding != null) {
            binding.release();
        }
    }

    /** Releases the bindings made under this one, then this one. */
    public void release() {
        ArrayList bound;
        synchronized (bindings) {
            bound = new ArrayList(bindings.values());
            bindings.clear();
        }
        for (Iterator i = bound.iterator(); i.hasNext();) {
            ((NodeBinding) i.next()).release();
        }
        uninstall();
    }

    /** Puts the binding's node in or out, as the options say. */
    public void refresh(boolean attached) {
        setAttached(attached);
    }
}
