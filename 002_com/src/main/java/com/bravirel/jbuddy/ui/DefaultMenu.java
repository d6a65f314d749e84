package com.bravirel.jbuddy.ui;

import javax.swing.JMenu;

/**
 * The popup menu of the buddy tree where nothing is selected.
 */
class DefaultMenu extends JMenu {
}
