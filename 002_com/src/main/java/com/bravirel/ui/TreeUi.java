package com.bravirel.ui;

import javax.swing.plaf.basic.BasicTreeUI;

/** The look of a {@link SelectableTree}: the basic tree UI. */
class TreeUi extends BasicTreeUI {
}
