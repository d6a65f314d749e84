/*
 * Document listener that makes the owning search step refresh whenever text is inserted into or
 * removed from the watched document.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FieldChangeListener implements DocumentListener
{
	private final SearchStep owner;

	protected FieldChangeListener(SearchStep owner)
	{
		this.owner = owner;
	}

	/**
	 * Attribute-only changes leave the text as it was, so no refresh is done here.
	 */
	@Override
	public void changedUpdate(DocumentEvent e)
	{
	}

	@Override
	public void insertUpdate(DocumentEvent e)
	{
		owner.refresh();
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		owner.refresh();
	}
}
