/*
 * Menu-command filter that accepts a command when its target contains the given page node, as
 * decided by the target's contains method.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.symbols.PageNode;
import com.bravirel.core.MenuCommand;
import com.bravirel.core.model.filter.Writer2;

class TargetFilter
extends Writer2 {
    private final PageNode filter;
    private final PopupMenuBuilder owner;

    TargetFilter(PopupMenuBuilder popupMenuBuilder, PageNode pageNode) {
        this.owner = popupMenuBuilder;
        this.filter = pageNode;
    }

    @Override
    protected boolean matches(MenuCommand menuCommand) {
        return menuCommand.getTarget().contains(this.filter);
    }
}
