package com.bravirel.popup;

import com.bravirel.core.GroupItem;
import com.bravirel.core.MenuCommand;
import com.bravirel.core.NodeHolder;

/**
 * Bound tree node whose subclasses supply a {@link MenuCommand}.
 */
public abstract class BaseBoundTreeNode extends BoundTreeNode {
   protected BaseBoundTreeNode(GroupItem node) {
      super(node);
   }

   protected BaseBoundTreeNode(NodeHolder key) {
      super(key);
   }

   public abstract MenuCommand createNode();
}
