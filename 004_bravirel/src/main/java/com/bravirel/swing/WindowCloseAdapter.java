/*
 * Window listener that, when a window closes, has its WindowSnapper stop tracking that window
 * through WindowSnapper.untrackWindow.
 */
package com.bravirel.swing;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter {

    private final WindowSnapper owner;

    private WindowCloseAdapter(final WindowSnapper evaluate) {
        super();
        this.owner = evaluate;
    }

    @Override
    public void windowClosed(final WindowEvent e) {
        final Window window = e.getWindow();
        WindowSnapper.untrackWindow(this.owner, window);
    }

    /**
     * The token argument is ignored; it only selects this package-visible constructor.
     */
    WindowCloseAdapter(final WindowSnapper owner, final Object token) {
        this(owner);
    }
}
