package com.bravirel.jbuddy.ui;

class RefreshTask3
implements Runnable {
    private final Editor2 task;
    private final RefreshablePanel owner;

    RefreshTask3(RefreshablePanel panel, Editor2 editor2) {
        this.owner = panel;
        this.task = editor2;
    }

    @Override
    public void run() {
        this.owner.refresh();
    }
}
