package com.bravirel.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Keeps the pressed state of a {@link FlatButton}, so that it paints its border while pressed. */
class ButtonMouseHandler extends MouseAdapter {
    private final FlatButton button;

    ButtonMouseHandler(FlatButton button, Object unused) {
        this.button = button;
    }

    public void mousePressed(MouseEvent event) {
        FlatButton.setPressed(button, true);
        button.repaint();
    }

    public void mouseReleased(MouseEvent event) {
        FlatButton.setPressed(button, false);
        button.repaint();
    }
}
