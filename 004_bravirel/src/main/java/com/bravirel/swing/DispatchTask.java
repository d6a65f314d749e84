/*
 * Runnable that hands one stored LogItem to its LogTask's process method when run.
 */
package com.bravirel.swing;

import com.bravirel.utils.LogItem;

class DispatchTask implements Runnable
{
    private final LogItem item;
    private final LogTask owner;
    
    DispatchTask(final LogTask owner, final LogItem item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void run() {
        this.owner.process(this.item);
    }
}
