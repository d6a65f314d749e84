package com.bravirel.jbuddy.ui;

import com.bravirel.spell.ui.ComponentUtil;

/**
 * A component that does not track the viewport width, so its content is not
 * wrapped to fit the view.
 */
class NonWrappingScrollPane extends ComponentUtil {
    private final ToolbarOwner owner;

    NonWrappingScrollPane(ToolbarOwner owner) {
        this.owner = owner;
    }

    public boolean getScrollableTracksViewportWidth() {
        return false;
    }
}
