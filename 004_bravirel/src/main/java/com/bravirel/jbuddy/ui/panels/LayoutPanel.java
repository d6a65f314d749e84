/*
 * Panel that, after laying out its children, stretches the owning frame's tabs so the selected
 * tab's content spans this panel's full width.
 */
package com.bravirel.jbuddy.ui.panels;

import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;

class LayoutPanel extends JPanel {

    private final HistoryFrame frame;

    LayoutPanel(HistoryFrame frame, LayoutManager manager) {
        super(manager);
        this.frame = frame;
    }

    public void doLayout() {
        super.doLayout();
        // The selected component is read first; the tabs are then laid out so its bounds are
        // current.
        JComponent selected = (JComponent) this.frame.tabs.getSelectedComponent();
        this.frame.tabs.doLayout();
        // left and right are the tab area's insets beside the selected component, and extraHeight
        // is the space below it. E.g. tabs 500 wide with the selection at x 4 and 490 wide give
        // left 4 and right 6.
        Rectangle bounds = selected.getBounds();
        int left = bounds.x;
        int right = this.frame.tabs.getWidth() - left - selected.getWidth();
        int extraHeight = this.frame.tabs.getHeight() - bounds.y - selected.getHeight();
        // Moving the tabs left by left and widening them by both insets puts the selected content
        // at this panel's left edge.
        this.frame.tabs.setLocation(-left, this.frame.tabs.getY());
        this.frame.tabs.setSize(this.getWidth() + left + right, this.frame.tabs.getHeight() + extraHeight);
    }
}
