package com.bravirel.jbuddy.ui;

class RefreshTask3
implements Runnable {
    private final ChatTextPane task;
    private final Callback2 owner;

    RefreshTask3(Callback2 panel, ChatTextPane editor2) {
        this.owner = panel;
        this.task = editor2;
    }

    @Override
    public void run() {
        this.owner.refresh();
    }
}
