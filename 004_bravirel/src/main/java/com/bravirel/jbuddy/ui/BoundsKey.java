package com.bravirel.jbuddy.ui;

import com.bravirel.core.QualifiedKey;
import com.bravirel.spell.ui.BookPage;
import com.bravirel.symbols.PageNode;

/**
 * Names the stored settings of one entry: the settings node of its kind and
 * the entry's own child name (as a key, the page of the node and the name).
 * Keys sort by node, then by child name.
 * <p>
 * An entry so named is an owner of the document tree's commands (a window
 * with its page, the controller of its view, its menu handler) and an account
 * card of its kind; a subclass tells what it is. Each owner is registered with
 * the {@link BuddyListPanel} when made.
 */
public abstract class BoundsKey extends QualifiedKey implements ConnectionOwner {
    private final NodeKey nodeKey;
    private final String childName;

    public BoundsKey(NodeKey nodeKey, String childName) {
        super(PageNode.valueOf(nodeKey.getId()), childName);
        this.nodeKey = nodeKey;
        this.childName = childName;
        BuddyListPanel.addOwner(this);
    }

    public NodeKey getNodeKey() {
        return nodeKey;
    }

    public String getChildName() {
        return childName;
    }

    /** The page whose commands the owner shows. */
    public abstract BookPage getBookPage();

    /** The controller of the owner's view (such as a {@link com.bravirel.jbuddy.NativeYard}). */
    public abstract Object getController();

    public abstract MenuHandler getMenuHandler();

    /** True when the owner is not to be offered in menus. */
    public abstract boolean isHidden();

    /** Renames one of the owner's entries. */
    public abstract void rename(String oldName, String newName);

    public int compareTo(Object other) {
        BoundsKey key = (BoundsKey) other;
        int c = nodeKey.getId().compareTo(key.nodeKey.getId());
        return c != 0 ? c : childName.compareTo(key.childName);
    }

    public boolean equals(Object other) {
        return other instanceof BoundsKey && compareTo(other) == 0;
    }

    public int hashCode() {
        return nodeKey.getId().hashCode() * 31 + childName.hashCode();
    }
}
