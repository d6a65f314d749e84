/*
 * Runnable that defers a call to ActionTarget.refresh for the owner until it is run.
 */
package com.bravirel.jbuddy.ui;

class RefreshTask6 implements Runnable {

    
    private final ActionTarget owner;
    
    RefreshTask6(ActionTarget owner) {
        super();
        this.owner = owner;
    }
    

    public void run() {
        ActionTarget.refresh(owner);
    }
}
