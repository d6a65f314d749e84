package com.bravirel.app.ui.swing.popup.wizard.steps;

import com.bravirel.symbols.PageNode;
import com.bravirel.core.Document2;
import com.bravirel.app.core.filter.FilterBase;

class SelectionFilter extends FilterBase
{
	private final PageNode project;
	private final OptionsStep owner;

	SelectionFilter(OptionsStep owner, PageNode project)
	{
		this.owner = owner;
		this.project = project;
	}

	@Override
	protected boolean accepts(Document2 doc)
	{
		return doc.getPage().belongsTo(project);
	}
}
