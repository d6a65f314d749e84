package com.bravirel.app.ui.swing.tree.style.arrow;

/**
 * The look of a tree whose groups open and close with arrows, and whose entries
 * show the source they come from.
 */
public interface ArrowStyle {
}
