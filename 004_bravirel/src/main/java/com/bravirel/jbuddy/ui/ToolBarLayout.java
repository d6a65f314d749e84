/*
 * A BorderLayout that records each component added with a String constraint in the toolbar host's
 * component map under that constraint; ScrollPaneLayout reads this map to tell which sides are
 * occupied. When the main or secondary tool bar is added while showing, its new position is saved
 * to the tool bar preferences. The component is then invalidated and its window revalidated before
 * BorderLayout places it.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.util.prefs.AppContext;
import com.bravirel.jbuddy.util.prefs.OpenOwner;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * BorderLayout that keeps track of placed components and remembers the
 * positions of the tool bars.
 */
class ToolBarLayout extends BorderLayout {

    private final ToolBarPanel toolBarHost;

    ToolBarLayout(ToolBarPanel toolBarHost) {
        this.toolBarHost = toolBarHost;
    }

    /**
     * Records the component under its constraint and stores the new
     * position of a visible tool bar in the preferences.
     */
    public void addLayoutComponent(Component component, Object constraints) {
        // Non-String constraints, null included, skip the map and preference updates and go
        // straight to BorderLayout.
        if (!(constraints instanceof String)) {
            super.addLayoutComponent(component, constraints);
            return;
        }
        // put replaces any earlier entry for the same constraint, so the map holds the last
        // component added at each position.
        ToolBarPanel.getComponentMap(toolBarHost).put(constraints, component);
        JToolBar mainBar = ToolBarPanel.getMainToolBar(toolBarHost);
        if (component == mainBar &&
                ToolBarPanel.getMainToolBar(toolBarHost).isShowing()) {
            OpenOwner pi = AppContext.getInstance().getToolBarPreferences();
            // The preference is written only when the stored position differs from the new
            // constraint.
            if (!pi.getMainToolBarPosition().equals(constraints))
                pi.setMainToolBarPosition((String) constraints);
            component.invalidate();
            SwingUtilities.getWindowAncestor(component).validate();
            super.addLayoutComponent(component, constraints);
            return;
        }
        if (component == ToolBarPanel.getSecondaryToolBar(toolBarHost)) {
            if (ToolBarPanel.getSecondaryToolBar(toolBarHost).isShowing()) {
                OpenOwner pi = AppContext.getInstance().getToolBarPreferences();
                if (!pi.getSecondaryToolBarPosition().equals(constraints))
                    pi.setSecondaryToolBarPosition((String) constraints);
                component.invalidate();
            } else {
                component.invalidate();
            }
        } else {
            component.invalidate();
        }
        // The null check covers a component that is not yet inside a window.
        if (SwingUtilities.getWindowAncestor(component) != null)
            SwingUtilities.getWindowAncestor(component).validate();
        super.addLayoutComponent(component, constraints);
    }
}
