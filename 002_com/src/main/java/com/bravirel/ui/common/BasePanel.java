package com.bravirel.ui.common;

import javax.swing.JPanel;

/**
 * The panel that small display widgets (such as <code>spell.ui.DateLabel</code>) are built on.
 */
public class BasePanel extends JPanel {
}
