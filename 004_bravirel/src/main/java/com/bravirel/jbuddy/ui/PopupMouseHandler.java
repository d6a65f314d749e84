/*
 * Shows the owner's context menu at the mouse position, relative to the owner's content component,
 * whenever a press or release is the platform's popup trigger.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseHandler
extends MouseAdapter {
    private final ActionOwner owner;

    PopupMouseHandler(ActionOwner contentPanel) {
        this.owner = contentPanel;
    }

    @Override
    public void mousePressed(MouseEvent mouseEvent) {
        if (mouseEvent.isPopupTrigger()) {
            PopupMouseHandler popupMouseHandler = this;
            popupMouseHandler.owner.contextMenu.show(popupMouseHandler.owner.contentComponent, mouseEvent.getX(), mouseEvent.getY());
        }
    }

    @Override
    public void mouseReleased(MouseEvent mouseEvent) {
        // Release goes through the press handler because some platforms report the popup trigger
        // on release rather than on press.
        this.mousePressed(mouseEvent);
    }
}
