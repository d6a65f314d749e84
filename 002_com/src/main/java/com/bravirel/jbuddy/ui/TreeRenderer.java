package com.bravirel.jbuddy.ui;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the entries of the buddy tree.
 */
class TreeRenderer extends DefaultTreeCellRenderer {
}
