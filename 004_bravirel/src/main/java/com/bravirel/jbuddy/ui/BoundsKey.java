package com.bravirel.jbuddy.ui;

/**
 * Names the stored settings of one entry: the settings node of its kind and
 * the entry's own child name. Keys sort by node, then by child name.
 */
public class BoundsKey implements Comparable {
    private final NodeKey nodeKey;
    private final String childName;

    public BoundsKey(NodeKey nodeKey, String childName) {
        this.nodeKey = nodeKey;
        this.childName = childName;
    }

    public NodeKey getNodeKey() {
        return nodeKey;
    }

    public String getChildName() {
        return childName;
    }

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
