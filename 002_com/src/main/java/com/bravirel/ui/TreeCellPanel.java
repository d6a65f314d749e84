/*
 * Renders one JTree cell as a panel with no layout manager holding a main text label and an
 * optional extra label placed right after it. For each cell the tree calls
 * getTreeCellRendererComponent, which records that cell's state and calls updateText, and then the
 * same panel is sized and painted; subclasses can override updateText and the paint hooks.
 * Painting fills the selection color, adds a half-transparent overlay on the node the tree reports
 * as selected, and then draws the labels.
 */
package com.bravirel.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class TreeCellPanel extends JPanel implements TreeCellRenderer {
    /**
     * lookupKey is static, so it is set during class initialization before this instance
     * initializer reads it.
     */
    protected Color backgroundColor =
            UIManager.getColor(lookupKey);
    /**
     * Starts equal to the selection color; being protected, a subclass can set a different tint
     * for the lead node.
     */
    protected Color overlayColor = backgroundColor;
    protected FilteredLabel textLabel;
    protected FilteredLabel extraLabel;

    protected SelectableTree tree;
    protected Object value;
    protected boolean selected;
    protected boolean expanded;
    protected boolean leaf;
    protected int row;
    protected boolean hasFocus;
    protected boolean isLeadSelection;

    private static final String lookupKey =
            decode("");

    // Unmasks an XOR-encoded literal
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public TreeCellPanel() {
        // A null layout means child positions come only from doLayout; the empty border gives
        // insets of 1 top, 4 left, 1 bottom, 1 right.
        super(null);
        setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 1));
        setOpaque(false);

        textLabel = new FilteredLabel();
        textLabel.setBorder(BorderFactory.createEmptyBorder());
        textLabel.setIconTextGap(4);
        add(textLabel);

        extraLabel = new FilteredLabel();
        extraLabel.setBorder(BorderFactory.createEmptyBorder());
        extraLabel.setVisible(false);
        add(extraLabel);
    }

    public JLabel getTextLabel() {
        return textLabel;
    }

    public JLabel getExtraLabel() {
        return extraLabel;
    }

    public final Component getTreeCellRendererComponent(JTree tree,
            Object value, boolean selected, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {
        // The tree must be a SelectableTree, otherwise the cast throws ClassCastException.
        this.tree = (SelectableTree) tree;
        this.value = value;
        this.selected = selected;
        this.expanded = expanded;
        this.leaf = leaf;
        this.row = row;
        this.hasFocus = hasFocus;
        // Reference comparison: only the exact node object the tree returns counts, not an equal
        // one.
        this.isLeadSelection = (value == this.tree.getSelectedNode());

        updateText();
        return this;
    }

    public void doLayout() {
        int flag = ConfigFlags.flag;
        Insets insets = getInsets();
        // The text label gets its preferred width capped at the space inside the insets, and the
        // extra label starts right after it with what remains: width 200 leaves 195, so text
        // wanting 150 and extra wanting 80 give the extra label 45 pixels at x 154.
        int availableWidth = getWidth() - insets.left - insets.right;
        int availableHeight = getHeight() - insets.top - insets.bottom;

        Dimension textSize = textLabel.getPreferredSize();
        textSize.width = Math.min(textSize.width, availableWidth);
        textSize.height = availableHeight;
        textLabel.setSize(textSize);
        textLabel.setLocation(insets.left, insets.top);

        if (flag != 0 || extraLabel.isVisible()) {
            Dimension extraLabelSize = extraLabel.getPreferredSize();
            extraLabelSize.width = Math.min(extraLabelSize.width, availableWidth -
                    textSize.width);
            extraLabelSize.height = availableHeight;
            extraLabel.setSize(extraLabelSize);
            extraLabel.setLocation(insets.left + textSize.width, insets.top);
        }
    }

    public Dimension getPreferredSize() {
        int flag = ConfigFlags.flag;
        Dimension textSize = textLabel.getPreferredSize();
        if (flag == 0) {
            if (extraLabel.isVisible()) {
                Dimension extraLabelSize = extraLabel.getPreferredSize();
                // Widths add and heights take the maximum before insets are added: 120x16 and
                // 40x18 give 160x18, and 165x20 with the insets.
                textSize.width += extraLabelSize.width;
                textSize.height = Math.max(textSize.height, extraLabelSize.height);
            }
        }

        Insets insets = getInsets();
        textSize.width += insets.left + insets.right;
        textSize.height += insets.top + insets.bottom;

        return textSize;
    }

    public void paint(Graphics g) {
        // Routing through paintRenderer puts the selection and overlay fills beneath the labels
        // painted by super.paint.
        paintRenderer((Graphics2D) g);
    }

    protected void updateText() {
        // A null value throws NullPointerException here.
        textLabel.setText(value.toString());
    }

    protected void paintRenderer(Graphics2D g2d) {
        int flag = ConfigFlags.flag;
        if (selected) {
            paintSelection(g2d);
        }

        if (flag == 0 && isLeadSelection) {
            paintOverlay(g2d);
        }

        super.paint(g2d);
    }

    protected void paintOverlay(Graphics2D g2d) {
        // The composite is restored so the labels painted afterwards are not drawn at half
        // opacity.
        Composite savedComposite = g2d.getComposite();
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                0.5f));
        g2d.setColor(overlayColor);
        g2d.fillRect(0, 0, getWidth(), getHeight());
        g2d.setComposite(savedComposite);
    }

    protected void paintSelection(Graphics2D g2d) {
        g2d.setColor(backgroundColor);
        g2d.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * The panel is reused to stamp every cell rather than living in the tree, so these empty
     * overrides skip the revalidation, repaint requests and property-change events that setting
     * each cell's text would otherwise cause.
     */
    public void revalidate() {}

    public void repaint(long tm, int x, int y, int width, int height) {}

    public void repaint(Rectangle r) {}

    public void repaint() {}

    public void firePropertyChange(String propertyName, Object oldValue,
            Object newValue) {}

    public void firePropertyChange(String propertyName, byte oldValue,
            byte newValue) {}

    public void firePropertyChange(String propertyName, char oldValue,
            char newValue) {}

    public void firePropertyChange(String propertyName, short oldValue,
            short newValue) {}

    public void firePropertyChange(String propertyName, int oldValue,
            int newValue) {}

    public void firePropertyChange(String propertyName, long oldValue,
            long newValue) {}

    public void firePropertyChange(String propertyName, float oldValue,
            float newValue) {}

    public void firePropertyChange(String propertyName, double oldValue,
            double newValue) {}

    public void firePropertyChange(String propertyName, boolean oldValue,
            boolean newValue) {}
}
