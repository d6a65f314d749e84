/*
 * Runnable wrapper that calls the static TreeItemPanel.refresh for the panel it was created with
 * each time run executes.
 */
package com.bravirel.popup;

class RefreshRunnable implements Runnable
{
    private final TreeItemPanel target;
    
    RefreshRunnable(final TreeItemPanel target) {
        super();
        this.target = target;
    }
    
    @Override
    public void run() {
        TreeItemPanel.refresh(this.target);
    }
}
