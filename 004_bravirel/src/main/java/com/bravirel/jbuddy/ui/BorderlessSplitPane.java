/*
 * Split pane whose divider draws no border: each look-and-feel refresh installs a fresh basic
 * split-pane UI and then clears the divider's border.
 */
package com.bravirel.jbuddy.ui;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

class BorderlessSplitPane
extends JSplitPane {
    private final ActionOwner owner;

    BorderlessSplitPane(ActionOwner contentPanel, int orientation) {
        super(orientation);
        this.owner = contentPanel;
    }

    @Override
    public void updateUI() {
        BasicSplitPaneUI basicSplitPaneUI = new BasicSplitPaneUI();
        this.setUI(basicSplitPaneUI);
        // The divider exists only once setUI has installed the UI, so the border is cleared after
        // that call.
        basicSplitPaneUI.getDivider().setBorder(BorderFactory.createEmptyBorder());
    }
}
