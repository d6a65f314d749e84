/*
 * A Runnable that, when run, builds a ToolbarOwner window for the stored host and shows it.
 */
package com.bravirel.jbuddy.ui;

class DialogOpener implements Runnable {

    private final DialogHost owner;

    DialogOpener(DialogHost host) {
        this.owner = host;
    }

    @Override
    public void run() {
        ToolbarOwner dialog = new ToolbarOwner(owner);
        // Non-modal, so setVisible returns at once and other windows keep taking input.
        dialog.setModal(false);
        dialog.setVisible(true);
    }

}
