/*
 * Defers an action: run() hands the stored key and the owner's current source to the owner's
 * handler.
 */
package com.bravirel.swing;

class ActionRunner implements Runnable
{
    final String key;
    private final ActionHost owner;
    
    ActionRunner(final ActionHost owner, final String key) {
        this.owner = owner;
        this.key = key;
    }
    
    @Override
    public void run() {
        ActionHost.handler(this.owner).perform(this.key, ActionHost.source(this.owner));
    }
}
