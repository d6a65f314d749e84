package com.bravirel.popup;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import com.bravirel.core.CountedNode;
import com.bravirel.core.NodeData;

/**
 * Shows the items of a list that it accepts as nodes under a parent node, sorted
 * as the view says, and follows the changes of the list and of each item.
 */
public class NodeAdapter extends NodeBinding {
    /** The parent node; its state is the number of items shown under it. */
    protected final IndexedTreeNode view;
    protected final NodeData data;
    private final Set shown = new LinkedHashSet();
    private final ChangePropertyListener listListener = new ChangePropertyListener(this, null);
    private final EditorPropertyListener itemListener = new EditorPropertyListener(this, null);
    private final HierarchyPropertyListener optionsListener = new HierarchyPropertyListener(this, null);

    public NodeAdapter(IndexedTreeNode parent, NodeData data) {
        super(parent);
        this.view = parent;
        this.data = data;
    }

    protected void install() {
        data.addListener(listListener);
        options.addListener(optionsListener);
        refresh();
    }

    protected void uninstall() {
        data.removeListener(listListener);
        options.removeListener(optionsListener);
        for (Iterator i = new ArrayList(shown).iterator(); i.hasNext();) {
            hide((CountedNode) i.next());
        }
    }

    /** Shows the accepted items of the list and takes away the others. */
    public void refresh() {
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
            return;
        }
        Set current = new HashSet();
        for (Iterator i = data.iterator(); i.hasNext();) {
            CountedNode node = (CountedNode) i.next();
            current.add(node);
            updateNode(node);
        }
        for (Iterator i = new ArrayList(shown).iterator(); i.hasNext();) {
            CountedNode node = (CountedNode) i.next();
            if (!current.contains(node)) {
                hide(node);
            }
        }
    }

    /** Shows the item in its place when accepted, else takes it away. */
    public void updateNode(CountedNode node) {
        if (!accepts(node)) {
            hide(node);
            return;
        }
        if (shown.add(node)) {
            node.addListener(itemListener);
        }
        view.addSorted(node, options.getSorter());
        view.setState(getState());
    }

    /** @return the number of items shown */
    public Integer getState() {
        return Integer.valueOf(shown.size());
    }

    private void hide(CountedNode node) {
        if (shown.remove(node)) {
            node.removeListener(itemListener);
            view.removeByObject(node);
            view.setState(getState());
        }
    }
}
