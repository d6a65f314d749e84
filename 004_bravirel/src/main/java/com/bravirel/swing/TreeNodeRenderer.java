package com.bravirel.swing;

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

/**
 * A renderer for cells in a SelectableTree.
 *
 * The renderer shows the node text in an internal label, followed by an
 * optional extra label that is hidden by default. Selected rows are filled
 * with the selection color, and the tree's selected node is covered with a
 * translucent highlight.
 */
public class TreeNodeRenderer extends JPanel implements TreeCellRenderer {


    protected QuietLabel label;

    protected QuietLabel extraLabel;

    /**
     * Gets the label for this renderer.
     *
     * @return the label for this renderer
     */
    public JLabel getLabel() {
        return label;
    }

    /**
     * Gets the (hidden) extra label attached to this renderer.
     *
     * @return the hidden extra label for this renderer
     */
    public JLabel getExtraLabel() {
        return extraLabel;
    }

    /**
     * Creates a TreeNodeRenderer object.
     */
    public TreeNodeRenderer() {

        super(null);

        setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 1));
        setOpaque(false);

        label = new QuietLabel();
        label.setBorder(BorderFactory.createEmptyBorder());
        label.setIconTextGap(4);

        add(label);
        extraLabel = new QuietLabel();
        extraLabel.setBorder(BorderFactory.createEmptyBorder());
        extraLabel.setVisible(false);

        add(extraLabel);
    }

    /**
     * Configures the renderer for a tree cell.
     *
     * @param tree the tree being painted
     * @param value the cell value
     * @param selected whether the cell is selected
     * @param expanded whether the node is expanded
     * @param leaf whether the node is a leaf
     * @param row the row index
     * @param hasFocus whether the cell has the focus
     * @return this renderer component
     */
    @Override
    public final Component getTreeCellRendererComponent(JTree tree, Object value,
                                                        boolean selected, boolean expanded, boolean leaf,
                                                        int row, boolean hasFocus) {
        this.tree = (SelectableTree) tree;
        this.value = value;
        this.selected = selected;
        this.expanded = expanded;
        this.leaf = leaf;
        this.row = row;
        this.hasFocus = hasFocus;
        this.root = value == this.tree.getSelectedNode();
        updateText();
        return this;
    }

    /**
     * Lays out the label and the optional extra label.
     */
    public void doLayout() {

        // order the visible items as <label><extra label>

        Insets insets = getInsets();
        int width = getWidth() - insets.left - insets.right;
        int height = getHeight() - insets.top - insets.bottom;

        Dimension d = label.getPreferredSize();
        d.width = Math.min(d.width, width);
        d.height = height;
        label.setSize(d);
        label.setLocation(insets.left, insets.top);

        if (!extraLabel.isVisible()) {
            return;
        }

        Dimension e = extraLabel.getPreferredSize();
        e.width = Math.min(e.width, width - d.width);
        e.height = height;
        extraLabel.setSize(e);
        extraLabel.setLocation(insets.left + d.width, insets.top);
    }

    /**
     * Calculates the component's preferred size based on
     * its visible components.
     *
     * @return the component's preferred size
     */
    public Dimension getPreferredSize() {

        Dimension d = label.getPreferredSize();

        if (extraLabel.isVisible()) {
            Dimension e = extraLabel.getPreferredSize();
            d.width += e.width;
            d.height = Math.max(d.height, e.height);
        }

        Insets insets = getInsets();
        d.width += insets.left + insets.right;
        d.height += insets.top + insets.bottom;

        return d;
    }

    /**
     * Paints the row background and highlight, then the labels.
     *
     * @param g the Graphics object
     */
    public void paint(Graphics g) {
        paintRow((Graphics2D) g);
    }

    // update the node text from the model
    protected void updateText() {
        label.setText(value.toString());
    }

    // paint the row background, selection, and foreground
    protected void paintRow(Graphics2D g) {
        if (selected) {
            paintSelection(g);
        }
        if (root) {
            paintTranslucentFill(g);
        }
        super.paint(g);
    }

    // fill a translucent color over the row
    protected void paintTranslucentFill(Graphics2D g) {

        Composite context = g.getComposite();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
        g.setColor(dropColor);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setComposite(context);
    }

    // fill the row with the selected color
    protected void paintSelection(Graphics2D g) {
        g.setColor(selectedBackground);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    // the following methods are overridden to do nothing
    @Override
    public void revalidate() {
    }

    @Override
    public void repaint(long tm, int x, int y, int width, int height) {
    }

    @Override
    public void repaint(Rectangle r) {
    }

    @Override
    public void repaint() {
    }

    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    }

    @Override
    public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {
    }

    @Override
    public void firePropertyChange(String propertyName, char oldValue, char newValue) {
    }

    @Override
    public void firePropertyChange(String propertyName, short oldValue, short newValue) {
    }

    @Override
    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
    }

    @Override
    public void firePropertyChange(String propertyName, long oldValue, long newValue) {
    }

    @Override
    public void firePropertyChange(String propertyName, float oldValue, float newValue) {
    }

    @Override
    public void firePropertyChange(String propertyName, double oldValue, double newValue) {
    }

    @Override
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
    }

    // the parent tree and related flags
    protected SelectableTree tree;
    protected Object value;
    protected boolean selected;
    protected boolean hasFocus;
    protected boolean expanded;
    protected int row;
    protected boolean leaf;
    protected boolean root;

    // UIManager key of the selection color, stored XOR-encoded
    private static final String COLOR_KEY = decode("");

    // the selection color
    protected Color selectedBackground = UIManager.getColor(COLOR_KEY);

    // the translucent highlight color for the tree's selected node
    protected Color dropColor = selectedBackground;

    // reverses the XOR encoding with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
