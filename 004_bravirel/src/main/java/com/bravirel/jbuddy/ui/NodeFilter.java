package com.bravirel.jbuddy.ui;

import com.bravirel.symbols.PageNode;
import com.bravirel.core.MenuCommand;
import com.bravirel.symbols.core.filter.Writer2;

/**
 * Accepts commands that MenuUtil accepts and, when a node is given,
 * whose node matches it.
 */
final class NodeFilter extends Writer2 
{
	private final PageNode filter;

	/**
	 * A null filter accepts commands of any node.
	 */
	NodeFilter(PageNode filter)
	{
		this.filter = filter;
	}

	protected boolean accept(MenuCommand command)
	{
		return filter == null 
			? MenuUtil.isApplicable(command)
			: command.getPageNode().matches(filter)
			&& MenuUtil.isApplicable(command);
	}
}
