/*
 * Holds an insertion-ordered set of items, returns the marker keys of their elements, and clones
 * into a copy that has its own item set.
 */
package com.bravirel.tree.action;

import com.bravirel.registry.model.HiddenMarker;
import com.bravirel.tree.ui.PathNode;

import java.util.LinkedHashSet;
import java.util.Set;

public class ItemSet implements Cloneable {
    protected Set items = new LinkedHashSet<>();
    /**
     * Global flag that the action classes read to choose alternative branches.
     */
    public static boolean debugMode;

    public ItemSet() {
    }

    public Set getItems() {
        return items;
    }

    public Set getElements() {
        LinkedHashSet set = new LinkedHashSet<>();
        collectInto(set);
        return set;
    }

    public Object clone() {
        try {
            ItemSet objects = (ItemSet) super.clone();
            // The new set keeps the copy's membership independent, while the items themselves stay
            // shared.
            objects.items = new LinkedHashSet<>(items);
            return objects;
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }

    protected void collectInto(Set set) {
        boolean debug = ItemSet.debugMode;
        // Items must be PathNode; a null marker adds no key.
        for (PathNode pathNode : (Set<PathNode>) items) {
            HiddenMarker marker = pathNode.getElement().getMarker();
            if (marker != null) {
                set.add(marker.getKey());
            }
            if (debug) {
                break;
            }
        }
    }

    void add(Object obj) {
        items.add(obj);
    }
}
