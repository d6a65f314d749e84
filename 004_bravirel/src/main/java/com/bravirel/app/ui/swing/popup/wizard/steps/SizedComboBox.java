/*
 * Combo box whose preferred width follows the search step's field, while its preferred height
 * stays the combo box's own.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

import java.awt.Dimension;

import javax.swing.JComboBox;

class SizedComboBox extends JComboBox
{
	private final SearchStep owner;

	SizedComboBox(SearchStep owner)
	{
		this.owner = owner;
	}

	@Override
	public Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();

		size.width = owner.field.getPreferredSize().width;

		return size;
	}
}
