package com.bravirel.core;

/** A group at the top of a document's children, made by their group cache. */
class RootNode extends GroupItem {

    RootNode(NodeHolder holder, String name) {
        super(holder, name);
    }
}
