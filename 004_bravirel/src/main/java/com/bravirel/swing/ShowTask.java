/*
 * Runnable that shows the DisplayController's view by calling setShown(true) when run.
 */
package com.bravirel.swing;

class ShowTask implements Runnable
{
    private final DisplayController owner;
    
    ShowTask(final DisplayController owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        DisplayController.viewOf(this.owner).setShown(true);
    }
}
