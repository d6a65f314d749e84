/*
 * Mouse handler for the choice step's list that applies the step's state and then moves the wizard
 * on.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class ListClickAdapter extends MouseAdapter
{
	private final ChoiceStep panel;

	ListClickAdapter(ChoiceStep panel)
	{
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		int mode = WizardModel2.mode;

		int button = SwingUtilities.isLeftMouseButton(e) ? 1 : 0;

		// In mode 0, only a left-button double click with a list item selected gets past these
		// checks; a single left click or a right double click returns early. In any other mode,
		// every click advances.
		if (mode == 0)
		{
			if (button == 0)
				return;

			button = e.getClickCount();

			if (button != 2)
				return;

			if (ChoiceStep.getList(panel).getSelectedIndex() == -1)
				return;
		}

		try
		{
			panel.applyState();
		}
		catch (Exception exception)
		{
			// the next step is entered even if the state could not be applied
		}

		panel.model.nextStep();
	}
}
