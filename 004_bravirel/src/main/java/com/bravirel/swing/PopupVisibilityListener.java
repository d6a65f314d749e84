package com.bravirel.swing;

import java.awt.Component;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Updates the highlight of the panel's sources before the popup appears.
 *
 * <p>Only the first source whose color matches the panel's color, or that has
 * no color of its own, is highlighted; all other sources are cleared.</p>
 */
class PopupVisibilityListener implements PopupMenuListener {
    private final SwatchPanel owner;

    /**
     * Creates a PopupVisibilityListener instance.
     *
     * @param panel owning swatch panel
     */
    private PopupVisibilityListener(SwatchPanel panel) {
        this.owner = panel;
    }

    PopupVisibilityListener(SwatchPanel panel, SwatchPanelAccess access) {
        this(panel);
    }

    /**
     * Does nothing when the popup is canceled.
     *
     * @param event popup menu event
     */
    @Override
    public void popupMenuCanceled(PopupMenuEvent event) {
    }

    /**
     * Nothing is needed when the popup becomes invisible.
     *
     * @param event popup menu event
     */
    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
    }

    /**
     * Highlights the first source matching the panel's color before the popup appears.
     *
     * @param event popup menu event
     */
    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
        Component[] components = owner.getComponents();
        // set once a matching source has been highlighted
        boolean restore = false;

        for (Component component : components) {
            if (component instanceof Source) {
                Source source = (Source) component;
                if (restore) {
                    source.highlighted = false;
                    continue;
                }

                // a source without a color of its own stands for the panel's color
                restore = source.color == null || owner.defaultColor.equals(source.color);
                source.highlighted = restore;
            }
        }
    }
}
