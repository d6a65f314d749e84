/*
 * Task tied to a frame whose run passes its stored node array to inherited process.
 */
package com.bravirel.popup;

import com.bravirel.core.GroupItem;

final class NodeArrayTask extends BaseTask {
    private final GroupItem[] nodes;
    
    NodeArrayTask(TreeComponent frame, GroupItem[] nodes) {
        super(frame);
        this.nodes = nodes;
    }
    
    public void run() {
        process(nodes);
    }
}
