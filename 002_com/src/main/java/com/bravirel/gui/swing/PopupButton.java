package com.bravirel.gui.swing;

import javax.swing.JButton;

/**
 * A button that opens a popup of its own, below or beside it: its handlers
 * call {@link #showPopup()}.
 */
public abstract class PopupButton extends JButton {

	protected abstract void showPopup();
}
