package com.bravirel.swing;

import javax.swing.plaf.basic.BasicTreeUI;

/** The look of a {@link SelectableTree}: the basic tree UI. */
class SelectableTreeUI extends BasicTreeUI {
}
