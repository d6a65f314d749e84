/*
 * Runnable that calls the owner's refresh when run; run does not use the stored editor.
 */
package com.bravirel.jbuddy.ui;

class RefreshTask3
implements Runnable {
    private final ChatTextPane editor;
    private final Callback2 owner;

    RefreshTask3(Callback2 panel, ChatTextPane editor) {
        this.owner = panel;
        this.editor = editor;
    }

    @Override
    public void run() {
        this.owner.refresh();
    }
}
