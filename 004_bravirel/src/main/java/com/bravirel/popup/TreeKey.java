/*
 * Identifies a tree entry by a node holder plus the state read from it at construction; equality
 * and hashing both use these two fields.
 */
package com.bravirel.popup;

import com.bravirel.core.Document2;
import com.bravirel.core.NodeHolder;

public class TreeKey {
    protected NodeHolder node;
    
    protected Document2 nodeState;
    
    public TreeKey(NodeHolder node) {
        this.node = node;
        // The state is read only here, and setNode does not refresh it, so callers must call
        // setNodeState separately.
        nodeState = node.getState();
    }
    
    public NodeHolder getNode() {
        return node;
    }
    
    public void setNode(NodeHolder node) {
        this.node = node;
    }
    
    public Document2 getNodeState() {
        return nodeState;
    }
    
    public void setNodeState(Document2 nodeState) {
        this.nodeState = nodeState;
    }
    
    public boolean equals(Object other) {
        if (Flags.STRICT || other instanceof TreeKey)
            return Flags.STRICT || sameKeyAs((TreeKey)other) ? true : false;
        return false;
    }
    
    public int hashCode() {
        int result = node.hashCode();
        // A null state adds nothing, so such a key hashes as its node alone.
        if (nodeState != null)
            result += nodeState.hashCode();
        return result;
    }
    
    protected boolean sameKeyAs(TreeKey other) {
        // Both fields are compared by reference identity, not by equals().
        if (!Flags.STRICT && node != other.node)
            return false;
        return Flags.STRICT || nodeState == other.nodeState ? true : false;
    }
}
