/*
 * Mouse listener for a PanelHost that acts on button release. A left-button release selects the
 * host. A right-button release shows a popup at the click point, but only when the host's client
 * panel is a PopupPanel. Other buttons, and right clicks on any other panel, do nothing.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class ClickHandler extends MouseAdapter {

	private final PanelHost owner;

	private ClickHandler(PanelHost owner) {
		this.owner = owner;
	}

	public void mouseReleased(MouseEvent e) {
       	boolean leftButton = SwingUtilities.isLeftMouseButton(e);
       	if ( leftButton ) {
       		owner.select();
       		return;
       	}
       	boolean rightButton = SwingUtilities.isRightMouseButton(e);
       	if ( ! rightButton )
       		return;
       	ClientPanel clientPanel = owner.clientPanel;
       	if ( clientPanel instanceof PopupPanel ) {
       		PopupPanel panel = (PopupPanel)clientPanel;
       		panel.showPopup(e.getX(), e.getY());
       	}
	}

	ClickHandler(PanelHost owner, EmptyHolderTwo token) {
		this(owner);
	}
}
