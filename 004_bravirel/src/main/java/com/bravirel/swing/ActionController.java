package com.bravirel.swing;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JColorChooser;
import javax.swing.JPopupMenu;

/**
 * The model of a colour button's popup: holds the colour, tells listeners of
 * its "value" property when it changes; its popup menu is a
 * {@link SwatchPanel} of colours with an entry that opens a colour chooser.
 */
public class ActionController {
	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private final SwatchPanel popupMenu = new SwatchPanel(this);
	private Object value;

	public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
		changes.addPropertyChangeListener(name, listener);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		Object old = this.value;
		this.value = value;
		if (value instanceof Color)
			popupMenu.defaultColor = (Color) value;
		changes.firePropertyChange("value", old, value);
	}

	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	/** Lets the user pick any colour, starting from the current one. */
	static void perform(ActionController controller) {
		Color chosen = JColorChooser.showDialog(controller.popupMenu.getInvoker(), null,
				controller.value instanceof Color ? (Color) controller.value : Color.black);
		if (chosen != null)
			controller.setValue(chosen);
	}
}
