package com.bravirel.utils;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*
 * Event listener created to listen for events on a given Window
 *
 * Simply gets the Window for this event and forwards it to the WindowHandler
 */
	
class WindowEventListener extends WindowAdapter {

    private final WindowHandler target;

    private WindowEventListener(WindowHandler wh)
    {
	target = wh;
    }

    public void windowActivated(final WindowEvent e)
    {
	try {
	    target.handleWindow(e.getWindow());
	}
        catch(Exception finished) {
	}
    }

    public void windowClosed(final WindowEvent e)
    {
	try {
	    target.handleWindow(e.getWindow());
	}
        catch(Exception finished) {
	}
    }

    WindowEventListener(WindowHandler wh, PlaceholderMarker marker)
    {
	this(wh);
    }
}
