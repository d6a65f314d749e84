/*
 * List renderer for the search step that shows PageNode values by their label.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

import com.bravirel.symbols.PageNode;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class TextRenderer extends DefaultListCellRenderer
{
	private final SearchStep owner;

	TextRenderer(SearchStep owner)
	{
		this.owner = owner;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus)
	{
		int outer = WizardModel2.mode;

		// Only mode 0 renders. Other modes return this renderer unchanged, so it keeps whatever
		// text and colors it last had.
		if (outer == 0)
		{
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);

			// Values that are not a PageNode keep the default text set by the superclass call.
			if (value instanceof PageNode)
			{
				PageNode pageNode = (PageNode) value;

				setText(pageNode.getLabel());
			}
		}
		return this;
	}
}
