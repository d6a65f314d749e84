/*
 * List cell renderer that shows each value by its Payload text instead of its toString form.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

import com.bravirel.app.core.Payload;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class NameRenderer extends DefaultListCellRenderer
{
	private final ChoiceStep owner;

	NameRenderer(ChoiceStep owner)
	{
		this.owner = owner;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus)
	{
		// The superclass call sets the colors and border for selection and focus, and only the
		// text is replaced afterwards.
		super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);

		// Every list value must be a Payload, or this cast throws ClassCastException.
		Payload payload = (Payload) value;

		setText(payload.getText());

		return this;
	}
}
