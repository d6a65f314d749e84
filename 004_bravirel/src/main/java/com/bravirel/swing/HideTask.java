/*
 * Runnable that hides the DisplayController's view by calling setShown(false) when run.
 */
package com.bravirel.swing;

class HideTask implements Runnable
{
    private final DisplayController owner;
    
    HideTask(final DisplayController owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        DisplayController.viewOf(this.owner).setShown(false);
    }
}
