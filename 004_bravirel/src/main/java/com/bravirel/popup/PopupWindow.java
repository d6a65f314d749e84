package com.bravirel.popup;

import java.awt.Window;
import javax.swing.JWindow;

/** A window of a tree that floats beside the tree's own window. */
public class PopupWindow extends JWindow {

    public PopupWindow(Window owner) {
        super(owner);
    }
}
