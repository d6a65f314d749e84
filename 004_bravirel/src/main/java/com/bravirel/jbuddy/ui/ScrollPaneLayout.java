/*
 * A JPanel whose doLayout first lets its layout manager place the children. It then widens the
 * scroll pane over its own border insets on each side where the toolbar host's component map has
 * no entry. doLayout reads keys[3] for the top, keys[2] for the bottom, keys[1] for the left and
 * keys[0] for the right. The top is extended only when UIUtils.keepTopInset() is false and the top
 * view has no visible editor pane, so such an editor keeps the top inset in place.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.utils.UIUtils;

import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel that stretches its scroll pane over the insets of the sides
 * where no component is placed.
 */
class ScrollPaneLayout extends JPanel {

    private final JScrollPane scrollPane;
    private final ToolBarPanel toolbar;

    /**
     * Component-map keys, one per side, indexed as doLayout reads them.
     */
    private static final String[] keys;
    static {
        String[] k = new String[4];
        // Decodes the XOR-masked constants.
        char[] d = "".toCharArray();
        for (int i = 0; i < d.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 19;
                    break;
            }
            d[i] = (char) (d[i] ^ key);
        }
        k[0] = new String(d).intern();
        char[] d2 = "".toCharArray();
        for (int i = 0; i < d2.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 19;
                    break;
            }
            d2[i] = (char) (d2[i] ^ key);
        }
        k[1] = new String(d2).intern();
        char[] d3 = "".toCharArray();
        for (int i = 0; i < d3.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 19;
                    break;
            }
            d3[i] = (char) (d3[i] ^ key);
        }
        k[2] = new String(d3).intern();
        char[] d4 = "".toCharArray();
        for (int i = 0; i < d4.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 19;
                    break;
            }
            d4[i] = (char) (d4[i] ^ key);
        }
        k[3] = new String(d4).intern();
        keys = k;
    }

    ScrollPaneLayout(ToolBarPanel toolbar, LayoutManager layout,
                            JScrollPane scrollPane) {
        super(layout);
        this.toolbar = toolbar;
        this.scrollPane = scrollPane;
    }

    /**
     * Overrides method in super class to change layout.
     */
    public void doLayout() {
        // The adjustments below start from the bounds the layout manager has just given the scroll
        // pane, so this call must come first.
        super.doLayout();
        Rectangle rect = scrollPane.getBounds();
        Insets insets = scrollPane.getInsets();
        if (ToolBarPanel.getComponentMap(toolbar).get(keys[3]) == null
                && !UIUtils.keepTopInset()) {
            if (ToolBarPanel.getTopView(toolbar).editorPane == null ||
                    !ToolBarPanel.getTopView(toolbar).editorPane.isVisible()) {
                // Moving y up and growing the height by the same amount keeps the bottom edge
                // fixed. With y = 10, height = 100 and insets.top = 2, the result is y = 8 and
                // height = 102.
                rect.y -= insets.top;
                rect.height += insets.top;
            }
        }
        if (ToolBarPanel.getComponentMap(toolbar).get(keys[2]) == null) {
            // Only the height grows here: the bottom edge moves down while y stays put.
            rect.height += insets.bottom;
        }
        if (ToolBarPanel.getComponentMap(toolbar).get(keys[1]) == null) {
            // As at the top, x moves left while the width grows by the same amount, so the right
            // edge stays where it was.
            rect.x -= insets.left;
            rect.width += insets.left;
        }
        if (ToolBarPanel.getComponentMap(toolbar).get(keys[0]) == null) {
            // Only the width grows, pushing the right edge out over the right inset.
            rect.width += insets.right;
        }
        // Bounds are reassigned even when no side changed.
        scrollPane.setBounds(rect);
    }
}
