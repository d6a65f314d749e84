package com.bravirel.popup;

import java.awt.Window;

/**
 * A task that shows a window, meant to be scheduled on the AWT event queue.
 */

class ShowWindowTask implements Runnable
{
    private final Window window;
    
    private final WindowManager manager;
    
    public void run()
    {
        window.setVisible(true);
    }
    
    ShowWindowTask(WindowManager manager, Window window)
    {
        this.manager = manager;
        this.window = window;
    }
    
}
