package com.bravirel.app.ui.swing.popup.wizard.steps;

import com.bravirel.core.Document2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class SelectableItemBox extends JCheckBox implements ActionListener
{
	protected Document2 step;
	private final OptionsStep owner;
	
	protected SelectableItemBox(OptionsStep owner, Document2 step)
	{
		super(step.getLabel());
		
		this.owner = owner;
		this.step = step;
		
		setOpaque(false);
		
		setSelected(owner.model.getSelection().contains(step));
		
		addActionListener(this);
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		owner.refresh();
	}
}
