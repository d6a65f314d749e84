package com.bravirel.swing;

import javax.swing.plaf.basic.BasicToolBarUI;

/** The look of a {@link FlatToolBar} under its own look and feel: the basic tool bar UI. */
class FlatToolBarUI extends BasicToolBarUI {
    FlatToolBarUI(FlatToolBar toolBar) {
    }
}
