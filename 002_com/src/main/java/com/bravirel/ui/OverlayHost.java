package com.bravirel.ui;

import java.awt.Rectangle;

/**
 * The owner of a {@link ScreenOverlay}: told of the screen region the user
 * dragged out, once the overlay has gone from the screen.
 */
public interface OverlayHost {
    void regionSelected(Rectangle region);
}
