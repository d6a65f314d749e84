package com.bravirel.a.dragdrop;

import com.bravirel.core.LeafData;
import com.bravirel.popup.IndexedTreeNode;

/**
 * Drops a selection of a tree on a leaf: the items join the leaf's document and
 * are filed under the leaf's folder.
 */
public class Reader1 extends Writer2 {

    public void setPath(javax.swing.tree.TreePath path) {
        super.setPath(path);
        labelName = null;
        if (path == null) {
            return;
        }
        Object target = ((IndexedTreeNode) path.getLastPathComponent()).getUserObject();
        if (target instanceof LeafData) {
            labelName = ((LeafData) target).getFolderName();
        } else {
            holder = null;
        }
    }
}
