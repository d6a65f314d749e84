/*
 * Task tied to a frame whose run hands its stored group item and name to the inherited process
 * method.
 */
package com.bravirel.popup;

import com.bravirel.core.GroupItem;

final class NamedNodeTask extends BaseTask {
    private final GroupItem item;
    
    private final String name;
    
    NamedNodeTask(TreeComponent frame, GroupItem item, String name) {
        super(frame);
        this.item = item;
        this.name = name;
    }
    
    public void run() {
        process(item, name);
    }
}
