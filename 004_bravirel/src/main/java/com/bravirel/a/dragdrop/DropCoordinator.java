package com.bravirel.a.dragdrop;

import java.awt.EventQueue;

import com.bravirel.popup.TreeComponent;

/** Performs a drop off the event thread, then shows the tree anew on it. */
class DropCoordinator extends Thread {
    private final Writer2 task;
    private final TreeComponent tree;

    DropCoordinator(Writer2 task, TreeComponent tree) {
        this.task = task;
        this.tree = tree;
    }

    public void run() {
        new DropTask(task, tree).run();
        EventQueue.invokeLater(new RefreshTask(this, task));
    }
}
