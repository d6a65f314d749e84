/*
 * Keeps the panel's window listener attached to whatever window holds the panel, attaching it when
 * the panel becomes displayable and detaching it when the panel stops being displayable.
 */
package com.bravirel.ui.link;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.SwingUtilities;

class DialogHierarchyListener implements HierarchyListener
{
	private final LinkInsertAction owner;
	private final LinkDialogPanel dialog;
	
	DialogHierarchyListener (LinkDialogPanel dialog, LinkInsertAction owner)
	{
		this.dialog = dialog;
		this.owner = owner;
	}
	
    // implement HierarchyListener
    public void hierarchyChanged (HierarchyEvent e) 
    {
        // Other hierarchy changes, such as reparenting or showing, are ignored here.
        if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) == 0)
            return;

        if (dialog.isDisplayable()) {
            dialog.ownerWindow =
                    SwingUtilities.getWindowAncestor (dialog);
            dialog.ownerWindow.addWindowListener (dialog.windowListener);
        } else if (dialog.ownerWindow != null) {
            // Detaches from the window stored when the listener was attached.
            dialog.ownerWindow.removeWindowListener (
                    dialog.windowListener);
        }
    }

}
