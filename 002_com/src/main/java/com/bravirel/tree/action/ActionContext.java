package com.bravirel.tree.action;

import com.bravirel.tree.ui.TreeComponent;

/** Where a tree action runs: the tree whose entries it moves. */
public interface ActionContext {

    TreeComponent getTree();
}
