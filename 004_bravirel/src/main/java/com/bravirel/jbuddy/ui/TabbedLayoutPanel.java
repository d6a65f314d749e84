/*
 * A panel that, after its normal layout, shifts and widens the owner's tabbed pane so the selected
 * tab's content spans exactly the panel's width and the margins around it fall outside the visible
 * area.
 */
package com.bravirel.jbuddy.ui;

import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.bravirel.jbuddy.config.Settings;

class TabbedLayoutPanel extends JPanel {

    private final PopupHost owner;

    TabbedLayoutPanel(PopupHost owner, LayoutManager layout) {
        super(layout);
        this.owner = owner;
    }

    @Override
    public void doLayout() {
        // Read once so both checks below use the same value.
        int mode = Settings.mode;
        super.doLayout();
        JComponent top = PopupHost.getTabbedPane(owner);
        if (mode == 0) {
            // Skips the adjustment while the pane is not on screen or has no selected component.
            if (!top.isShowing()) return;
            top = (JComponent) PopupHost.getTabbedPane(owner)
                    .getSelectedComponent();
        }

        JComponent tabFrame = top;
        if (mode == 0) {
            if (tabFrame == null) return;
            // Lays out the pane first so the selected component's bounds are current when
            // measured.
            PopupHost.getTabbedPane(owner).doLayout();
        }
        Rectangle tabBounds = tabFrame.getBounds();
        int leftBonus = tabBounds.x;
        // rightBonus is the margin right of the content, topBonus the margin below it.
        int rightBonus = PopupHost.getTabbedPane(owner).getWidth() - leftBonus - top.getWidth();
        int topBonus = PopupHost.getTabbedPane(owner).getHeight() - tabBounds.y - top.getHeight();
        // E.g. content at x 5, width 290, in a 300-wide pane: both margins are 5, so in a 300-wide
        // panel the pane moves to x -5 and grows to 310, putting the content at 0 to 300.
        PopupHost.getTabbedPane(owner).setLocation(-tabBounds.x, PopupHost.getTabbedPane(owner).getY());
        PopupHost.getTabbedPane(owner).setSize(
                getWidth() + leftBonus + rightBonus,
                PopupHost.getTabbedPane(owner).getHeight() + topBonus);
    }

}
