/*
 * Renders one node of a custom tree as a transparent panel holding three labels: a primary name
 * label, a secondary detail label and a trailing image label. For each cell,
 * getTreeCellRendererComponent copies the tree, node and flags into a shared RenderState, resets
 * the labels, then fills them by user-object type: Node2 items, ItemFilter groups or a placeholder
 * for null. The sizing, layout and paint methods later read that same RenderState, so they
 * describe only the cell most recently configured. Colours come from settable fields with fallback
 * chains, plus look-and-feel and text-field selection colours read once at construction.
 */
package com.bravirel.tree.ui;

import com.bravirel.app.Target;
import com.bravirel.app.registry.ContainerMarker;
import com.bravirel.app.registry.Criteria;
import com.bravirel.registry.model.HiddenMarker;
import com.bravirel.app.registry.ItemFilter;
import com.bravirel.app.registry.Metric;
import com.bravirel.app.registry.Node2;
import com.bravirel.app.registry.NodeSource;
import com.bravirel.app.registry.WrapperNode;
import com.bravirel.app.ui.swing.tree.style.arrow.ArrowStyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreeCellRenderer;

public class TreeNodeRenderer extends JPanel implements TreeCellRenderer {
    /**
     * Indexed text pieces built by the static initializer: index 0 fills a null-object cell, 1
     * separates a name from counts or detail, 2 to 7 shape secondary text, and 8 and 9 are
     * UIManager colour keys.
     */
    private static final String[] LABELS;

    /**
     * Fixed colour constants; the alpha byte 0x7f makes the first two roughly half transparent.
     */
    protected static final Color transparentWhite = new Color(0x7fffffff, true);
    protected static final Color semiTransparentBlack = new Color(0x7f000000, true);
    protected static Color defaultGray = new Color(0x7f7f7f);
    protected static Color defaultBorderColor = new Color(0x7f7f7f);
    /**
     * Per-cell state, overwritten on every getTreeCellRendererComponent call and read by
     * measureSize, doLayout, paint and the configure methods.
     */
    protected RenderState renderState = new RenderState();
    /**
     * Only the three labels are added as children, and their order matters to doLayout, which
     * places them left to right.
     */
    protected NodeLabel primaryLabel = new TextNodeLabel(this,null);
    protected NodeLabel secondaryLabel = new NodeLabel(this);
    protected NodeLabel trailingLabel = new NodeLabel(this);
    /**
     * Last link of several fallback chains: default and unfocused foreground fall back here when
     * their own fields are null.
     */
    protected Color baseColor;
    /**
     * Start as defaultGray, so their getters fall back to the default foreground only after being
     * explicitly set to null.
     */
    protected Color selectedBackground = defaultGray;
    protected Color focusBackground = defaultGray;
    protected Color textColor = defaultBorderColor;
    protected Color defaultForeground;
    protected Color focusForeground;
    protected Color unfocusedForeground;
    protected Color hoverForeground;
    protected Color iconColor;
    protected Color selectedIconColor;
    protected Color unselectedIconColor;
    protected Color focusBorderColor;
    protected Color highlightColor;
    /**
     * Set by initColors: the translucent highlight overlay, the solid selection fill and the text
     * colour used on selected rows.
     */
    protected Color selectionOverlay;
    protected Color selectionBackground;
    protected Color selectedTextColor;

    /** @noinspection OverridableMethodCallInConstructor*/
    public TreeNodeRenderer() {
        // A null layout leaves child placement entirely to doLayout.
        super((LayoutManager) null);
        setOpaque(false);
        add(primaryLabel);
        add(secondaryLabel);
        add(trailingLabel);
        // Runs from the constructor, so a subclass override executes before that subclass's own
        // field initializers have run.
        initColors();
    }

    public Color getBaseColor() {
        return baseColor;
    }

    public void setBaseColor(Color color) {
        baseColor = color;
    }

    public Color getSelectedBackground() {
        // Fallback chain: selectedBackground, then defaultForeground, then baseColor; the result
        // is null only if all three are null.
        return selectedBackground != null ? selectedBackground : getDefaultForeground();
    }

    public void setSelectedBackground(Color aClr) {
        selectedBackground = aClr;
    }

    public Color getFocusBackground() {
        return focusBackground != null ? focusBackground : getDefaultForeground();
    }

    public void setFocusBackground(Color aClr) {
        focusBackground = aClr;
    }

    public Color getTextColor() {
        return this.textColor;
    }

    public void setTextColor(Color color) {
        this.textColor = color;
    }

    public Color getDefaultForeground() {
        // Second step of several chains; null here falls through to baseColor.
        return defaultForeground != null ? defaultForeground : baseColor;
    }

    public void setDefaultForeground(Color aClr) {
        defaultForeground = aClr;
    }

    public Color getFocusForeground() {
        return focusForeground != null ? focusForeground : getDefaultForeground();
    }

    public void setFocusForeground(Color aClr) {
        focusForeground = aClr;
    }

    public Color getUnfocusedForeground() {
        return unfocusedForeground != null ? unfocusedForeground : baseColor;
    }

    public void setUnfocusedForeground(Color aClr) {
        unfocusedForeground = aClr;
    }

    public Color getHoverForeground() {
        return hoverForeground != null ? hoverForeground : getDefaultForeground();
    }

    public void setHoverForeground(Color aClr) {
        hoverForeground = aClr;
    }

    public Color getIconColor() {
        return this.iconColor;
    }

    public void setIconColor(Color clr) {
        this.iconColor = clr;
    }

    public Color getSelectedIconColor() {
        // Falls back to the translucent focus border colour from initColors;
        // getTreeCellRendererComponent uses the result as the text colour for root-child rows.
        return selectedIconColor != null ? selectedIconColor : focusBorderColor;
    }

    public void setSelectedIconColor(Color aClr) {
        selectedIconColor = aClr;
    }

    public Color getUnselectedIconColor() {
        // Falls back to highlightColor, the base colour of the root-child gradient in
        // paintSelectionGradient.
        return unselectedIconColor != null ? unselectedIconColor : highlightColor;
    }

    public void setUnselectedIconColor(Color aClr) {
        unselectedIconColor = aClr;
    }

    public JLabel getPrimaryLabel() {
        return primaryLabel;
    }

    public JLabel getSecondaryLabel() {
        return secondaryLabel;
    }

    public JLabel getTrailingLabel() {
        return trailingLabel;
    }

    /**
     * Requires the tree to be a TreeComponent and the value a DataTreeNode, or the casts throw
     * ClassCastException. Returns this same panel for every cell, so callers must paint or measure
     * it before requesting the next cell.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Row 0 counts as the root only when the root is shown; in categorized or compact mode, a
        // node whose parent is the root also counts, and such rows get the gradient in paint.
        boolean isRootNode = tree.isRootVisible() ? row == 0 : false;
        TreeComponent treeComponent = (TreeComponent) tree;
        Config config = treeComponent.getConfig();
        DataTreeNode node = (DataTreeNode) value;
        if(!isRootNode && (config.isCategorized() || config.isCompact())) {
            DataTreeNode parent = node.getParentNode();
            isRootNode = parent != null ? parent.isRoot() : false;
        }

        renderState.tree = treeComponent;
        renderState.config = config;
        renderState.context = config.getContext();
        renderState.node = node;
        renderState.userObject = node.getUserObject();
        renderState.rootChild = isRootNode;
        renderState.expanded = expanded;
        renderState.hasFocus = hasFocus;
        renderState.highlighted = node == treeComponent.getHighlightedNode();
        renderState.leaf = leaf;
        renderState.row = row;
        renderState.selected = selected;
        // Clears text, icons and fonts left over from the previous cell, because one panel is
        // reused for all rows.
        primaryLabel.reset();
        secondaryLabel.reset();
        trailingLabel.reset();
        if (textColor != null) {
            secondaryLabel.setForeground(textColor);
        }

        // Text and fonts must be set before the space width is measured from the secondary label's
        // font.
        configureUserObject();
        Font test = secondaryLabel.getFont();
        FontMetrics metrics = secondaryLabel.getFontMetrics(test);
        String sample = " ";
        Rectangle2D bounds = metrics.getStringBounds(sample, secondaryLabel.getGraphics());
        int spaceWidth = (int) bounds.getWidth();
        // Spacing scales with the font: for a 4-pixel space, the border is 4 pixels top and bottom
        // and 8 left and right, and the icon-text gap is 8.
        int breaker = spaceWidth * 2;

        primaryLabel.setIconTextGap(breaker);
        setBorder(BorderFactory.createEmptyBorder(spaceWidth, breaker, spaceWidth, breaker));
        // These overrides run after configureUserObject and replace any foreground it chose;
        // selection wins over root-child status.
        if(selected) {
            Color fg = selectedTextColor;
            primaryLabel.setForeground(fg);
            secondaryLabel.setForeground(fg);
        } else if(isRootNode) {
            Color fg = getSelectedIconColor();
            primaryLabel.setForeground(fg);
            secondaryLabel.setForeground(fg);
        }
        return this;
    }

    /**
     * Dispatches on the user object type; any other non-null type leaves the reset labels empty.
     */
    protected void configureUserObject() {
        Object obj = renderState.userObject;
        if(obj instanceof Node2) {
            configureItem((Node2) obj);
        } else if(obj instanceof ItemFilter) {
            configureNodeLabel((ItemFilter) obj);
        } else if(obj == null) {
            showEmptyText();
        }
    }

    protected void showEmptyText() {
        primaryLabel.setText(LABELS[0]);
    }

    /**
     * Formats a group row: the configured font if any, bold when expanded, the icon colour as text
     * colour, and optionally the name followed by a matching count and a total.
     */
    protected void configureNodeLabel(ItemFilter itemFilter) {
        Config config = renderState.config;
        Font font = config.getFont();
        if(font != null) {
            primaryLabel.setFont(font);
            secondaryLabel.setFont(font);
        }

        if(renderState.expanded) {
            Font labelFont = primaryLabel.getFont();
            labelFont = labelFont.deriveFont(labelFont.getStyle() | Font.BOLD);
            primaryLabel.setFont(labelFont);
        }

        Color iconColor = this.getIconColor();
        if(iconColor != null) {
            primaryLabel.setForeground(iconColor);
        }

        primaryLabel.setText(itemFilter.getName());
        if(renderState.config.showCounts()) {
            int children;
            int total;

            Metric handler;
            // NodeMarker filters count through their Metric using the marker criteria; other
            // filters count themselves using the standard criteria.
            if(itemFilter instanceof NodeMarker) {
                handler = itemFilter.getMetric();
                children = handler.countMatching(Criteria.marker.get());
                total = handler.getTotal();
            } else {
                children = itemFilter.countMatching(Criteria.standard.get());
                total = itemFilter.getTotal();
            }

            String label = primaryLabel.getText();

            // Result is name, separator 1, matching count, then total, for example name,
            // separator, 3, then 10.
            primaryLabel.setText(new StringBuffer().append(label).append(LABELS[1]).append(children).append("").append(total).append("").toString());
        }

    }

    /**
     * Builds an item row in a fixed order: colour, font style, main text, secondary text, counts,
     * then icons. Later steps can override earlier ones, such as the font reset for HiddenMarker
     * items.
     */
    protected void configureItem(Node2 iNode) {
        Color color;
        // The first match wins, so a focused item gets the focus background even when it is also a
        // NodeSource or ContainerMarker.
        if(iNode.isFocused()) {
            color = getFocusBackground();
        } else if(iNode.isSelected()) {
            color = getSelectedBackground();
        } else if(iNode instanceof NodeSource) {
            color = getFocusForeground();
        } else if(iNode instanceof ContainerMarker || iNode instanceof WrapperNode) {
            color = getDefaultForeground();
        } else if(iNode instanceof HiddenMarker) {
            color = getUnfocusedForeground();
        } else {
            color = getBaseColor();
        }

        if(color != null) {
            primaryLabel.setForeground(color);
        }

        if(iNode.isActive()) {
            if(iNode.isEmphasized()) {
                Font fontFix = primaryLabel.getFont();
                fontFix = fontFix.deriveFont(fontFix.getStyle() | Font.BOLD);
                primaryLabel.setFont(fontFix);
            }
        } else if(iNode.isOptional()) {
            // The loop starts at the parent, because the condition assigns before testing, so only
            // ancestors are checked. Italics apply only when no ancestor holds a NodeMarker.
            boolean children = false;

            for(DataTreeNode cnode = renderState.node; (cnode = cnode.getParentNode()) != null; ) {
                if(cnode.getUserObject() instanceof NodeMarker) {
                    children = true;
                    break;
                }
            }

            if(!children) {
                Font fontFix = primaryLabel.getFont();
                fontFix = fontFix.deriveFont(fontFix.getStyle() | Font.ITALIC);
                primaryLabel.setFont(fontFix);
            }
        }

        Config config = renderState.config;

        // A wrapper with a tree parent shows only its alias; a top-level wrapper shows the type or
        // display name, separator 1, then the alias.
        if(iNode instanceof  WrapperNode) {
            String childrenx = ((WrapperNode)iNode).getAlias();
            if(renderState.node.getParentNode()!=null) {
                primaryLabel.setText(childrenx);
            } else {
                configureItemText(iNode, childrenx, config);
            }
        }else  {
            String itemText = !config.useDisplayNames() ? iNode.getType().getName() : config.getDisplayName(iNode);
            this.primaryLabel.setText(itemText);
        }

        if(iNode instanceof HiddenMarker) {
            // The source label goes into the secondary text only under ArrowStyle; the description
            // step below may then append to it.
            boolean arrowStyle = renderState.tree.getStyle() instanceof ArrowStyle;
            if(arrowStyle) {
                String info = new StringBuffer().append(LABELS[4]).append(iNode.getSource().getLabel()).toString();
                secondaryLabel.setText(info);
            }
        }

        if(iNode.isActive() && config.showDescriptions()) {
            // replaceAll treats the piece at index 5 as a regular expression. The description must
            // be non-null, or this call throws.
            String info = iNode.getDescription().replaceAll(LABELS[5], " ");
            if(info.length() == 0) {
                Node2 nodeWrapper = iNode;
                // With an empty description, a placeholder gets the index-3 text, and the target
                // name is added unless the target is null or its kind equals the index-6 text.
                if(nodeWrapper.isPlaceholder()) {
                    info = LABELS[3];
                }
                Target target = nodeWrapper.getTarget();
                boolean skipTarget = target == null ? true : target.getKind().equals(LABELS[6]);

                if(!skipTarget) {
                    if(info.length() != 0) {
                        info = new StringBuffer().append(info).append(LABELS[2]).append(target.getName()).toString();
                    } else {
                        info = target.getName();
                    }
                }
            }

            if(info.length() != 0) {
                String text = secondaryLabel.getText();
                // Appends after any existing secondary text with separator 7; otherwise the info
                // is prefixed with piece 4.
                if(text != null && text.length() != 0) {
                    text = new StringBuffer().append(text).append(LABELS[7]).append(info).toString();
                    secondaryLabel.setText(text);
                } else {
                    String labelText = new StringBuffer().append(LABELS[4]).append(info).toString();
                    secondaryLabel.setText(labelText);
                }
            }
        }

        if(iNode instanceof HiddenMarker) {
            HiddenMarker hiddenMarker = (HiddenMarker) iNode;
            // Resetting to the config font drops any bold or italic applied earlier in this
            // method; bold is then reapplied only for expanded rows.
            Font font = renderState.config.getFont();
            if(font != null) {
                primaryLabel.setFont(font);
                secondaryLabel.setFont(font);
            }

            if(renderState.expanded) {
                font = primaryLabel.getFont();
                primaryLabel.setFont(font.deriveFont(font.getStyle() | Font.BOLD));
            }
            String text = hiddenMarker.getDetail();
            // getDetail must be non-null; a non-empty detail is appended to the name after
            // separator 1.
            if(text.length() != 0) {
                text = new StringBuffer().append(primaryLabel.getText()).append(LABELS[1]).append(text).append("").toString();
                primaryLabel.setText(text);
            }

            // Compact mode hides these counts. The primary text gets the matching count first,
            // then the metric total.
            boolean showCounts = config.showCounts();
            if(showCounts && !config.isCompact()) {
                Metric summary = hiddenMarker.getMetric();
                int total = summary.countMatching(Criteria.standard.get());
                int children = summary.getTotal();
                String secondaryText = secondaryLabel.getText();
                secondaryText = secondaryText == null ? "" : new StringBuffer().append(secondaryText).append(" ").toString();
                text = primaryLabel.getText();
                text = new StringBuffer().append(text).append(LABELS[1]).append(total).append("").append(children).append("").toString();
                primaryLabel.setText(text);
            }
        } else if(iNode instanceof ContainerMarker && config.showCounts() &&
           renderState.node.getParentNode()!=null) {
            int children = 0;
            if(iNode instanceof NodeSource) {
                children = ((NodeSource) iNode).countMatching(Criteria.standard.get());
            } else {
                try {
                    // Containers that do not support counting throw, and the count then stays
                    // zero, which means no count is shown.
                    children = ((ContainerMarker) iNode).countChildren(Criteria.standard.get());
                } catch(UnsupportedOperationException tried) {
                    // leave the count at zero
                }
            }

            // Counts of 0 or 1 are not shown, so only containers with at least two matching
            // children get a suffix.
            if(children > 1) {
                String text = primaryLabel.getText();
                text = new StringBuffer().append(text).append(LABELS[1]).append(children).append("").toString();
                primaryLabel.setText(text);
            }
        }

        // The base hook always returns null, so only a subclass adds a primary icon.
        Icon itemIcon = getItemIcon(iNode);
        if(itemIcon != null) {
            primaryLabel.setIcon(itemIcon);
        }

        // Image icons go to the trailing label, which doLayout right-aligns.
        if(config.showImages()) {
            itemIcon = getImageIcon(iNode);
            if(itemIcon != null) {
                trailingLabel.setIcon(itemIcon);
            }
        }
    }

    private void configureItemText(Node2 iNode, String itemText, Config config) {
        String prefix = !config.useDisplayNames() ? iNode.getType().getName() : config.getDisplayName(iNode);
        itemText = new StringBuffer().append(prefix).append(LABELS[1]).append(itemText).append("").toString();
        primaryLabel.setText(itemText);
    }

    protected Icon getItemIcon(Node2 iNode) {
        return null;
    }

    protected Icon getImageIcon(Node2 iNode) {
        if(iNode instanceof WrapperNode) {
            return null;
        }

        // Icons are looked up by item type, not per item; wrappers and types with no source or
        // image get none.
        IconSource source = renderState.config.getIconSource(iNode.getType());
        if(source == null) {
            return null;
        }

        Image image = source.getImage();
        if(image != null) {
            ScaledIcon icon = new ScaledIcon();
            icon.setImage(image);
            icon.setItem(iNode);
            // Height comes from getPreferredSize before this icon is set on the trailing label, so
            // it reflects the primary and secondary labels minus the vertical insets.
            int height = getPreferredSize().height;
            Insets insets = getInsets();
            height -= insets.top + insets.bottom;
            icon.setHeight(height);
            return icon;
        } else {
            return null;
        }
    }

    protected Icon getExpandIcon() {
        // Assumes the tree uses a BasicTreeUI subclass; the icon chosen depends on whether the row
        // is expanded.
        BasicTreeUI theUI = (BasicTreeUI) renderState.tree.getUI();
        return renderState.expanded ? theUI.getExpandedIcon() : theUI.getCollapsedIcon();
    }

    /**
     * Decides whether this renderer draws its own expand icon inside the cell. Leaves never show
     * one; ON_SELECTION shows it only on selected or highlighted rows; NONE never shows it;
     * otherwise filters, hidden markers and highlighted rows show it.
     */
    protected boolean hasExpandHandle() {
        if(renderState.leaf) {
            return false;
        }

        NodeKind kind = renderState.config.getNodeKind();
        if(kind == NodeKind.ON_SELECTION) {
            return renderState.selected || renderState.highlighted;
        }

        if(kind == NodeKind.NONE) {
            return false;
        }

        Object userObject = renderState.userObject;
        return userObject instanceof ItemFilter || userObject instanceof HiddenMarker || renderState.highlighted;
    }

    /**
     * True for Node2 items other than HiddenMarker; only these rows get the row-scale factor in
     * measureSize.
     */
    protected boolean isDefaultLeaf() {
        Object userObject = renderState.userObject;
        boolean chk0 = userObject instanceof Node2;
        if(!chk0) {
            return false;
        }
        return !(userObject instanceof HiddenMarker);
    }

    /**
     * Width is the sum of the parts: for example, a primary of 100, an expand icon of 12 plus a
     * right inset of 8, a space of 4 plus a secondary of 50, and 2 spaces plus a trailing of 16
     * give 198, plus left and right insets of 8 each, giving 214.
     */
    protected Dimension measureSize(boolean includeGlyphs) {
        Insets insets = getInsets();
        Dimension prim = primaryLabel.getPreferredSize();

        if(hasExpandHandle()) {
            Icon expandIcon = getExpandIcon();
            prim.width += expandIcon.getIconWidth() + insets.right;
        }

        Font test = secondaryLabel.getFont();
        FontMetrics metrics = secondaryLabel.getFontMetrics(test);
        String sample = " ";
        Rectangle2D bounds = metrics.getStringBounds(sample, secondaryLabel.getGraphics());
        int spaceWidth = (int) bounds.getWidth();
        Dimension sec = secondaryLabel.getPreferredSize();
        if(sec.width > 0) {
            prim.width += spaceWidth;
            prim.width += sec.width;
            // Height is the taller of the primary and secondary labels; the trailing label's
            // height is not included.
            prim.height = Math.max(prim.height, sec.height);
        }

        Dimension trl = trailingLabel.getPreferredSize();
        if(trl.width > 0) {
            prim.width += spaceWidth * 2 + trl.width;
        }

        // Only the preferred size of a default leaf applies the row scale, and it scales the label
        // height before insets are added; a factor of 1.5 turns 16 into 24.
        if(includeGlyphs && isDefaultLeaf()) {
            float scale = renderState.config.getRowScale().getFactor();

            if(scale != 1) {
                prim.height = Math.round(prim.height * scale);
            }

            prim.width += insets.left + insets.right;
            prim.height += insets.top + insets.bottom;
        } else {
            prim.width += insets.left + insets.right;
            prim.height += insets.top + insets.bottom;
        }

        return prim;
    }

    public Dimension getMinimumSize() {
        return measureSize(false);
    }

    public Dimension getPreferredSize() {
        return measureSize(true);
    }

    /**
     * Works on a copy of the Graphics, so the translation and paint do not leak into the caller's
     * context. The gradient runs over three times the row height, so only its top third shows. The
     * bottom row gets a darker line.
     */
    protected void paintSelectionGradient(Graphics2D g2, int x, int y1, int width, int height1) {
        g2 = (Graphics2D) g2.create();
        g2.translate(x, y1);
        Color highlight = getUnselectedIconColor();
        Color shadow = highlight.darker();
        x = 0;
        y1 = 0;
        int y2 = height1 * 3;
        GradientPaint paint = new GradientPaint(x, y1, highlight, x, y2, shadow);
        g2.setPaint(paint);
        g2.fillRect(0, 0, width, height1 - 1);
        g2.setColor(shadow);
        g2.drawLine(0, height1 - 1, width - 1, height1 - 1);
        g2.dispose();
    }

    /**
     * Requires both UIManager keys to resolve to colours; a null focus border colour makes getRGB
     * throw.
     */
    protected void initColors() {
        focusBorderColor = UIManager.getColor(LABELS[9]);
        // Keeps the RGB but forces alpha to 0x7F: for example, 0xFF3366CC becomes 0x7F3366CC.
        int rgb = focusBorderColor.getRGB() & 0x00FFFFFF | 0x7F000000;
        focusBorderColor = new Color(rgb, true);
        highlightColor = UIManager.getColor(LABELS[8]);

        // A throwaway text field supplies the look-and-feel's text selection colours.
        JTextField demo = new JTextField();
        selectionBackground = demo.getSelectionColor();
        selectedTextColor = demo.getSelectedTextColor();

        // Translucent overlay derived from the text selection colour.
        float[] comps = selectionBackground.getRGBComponents(null);
        selectionOverlay = new Color(comps[0], comps[1], comps[2], 0.25f);

    }

    /**
     * Places the labels left to right after reserving space for the expand icon and the trailing
     * label. The primary label's bounds are clipped to the available width, but x still advances
     * by its full preferred width.
     */
    public void doLayout() {
        boolean toggle=Config.toggle;
        Insets insets = getInsets();
        int x = insets.left;
        int y = insets.top;
        int width = (getWidth() - (insets.left + insets.right));
        int height = (getHeight() - (insets.top + insets.bottom));

        if(hasExpandHandle()) {
            Icon expandIcon = getExpandIcon();
            // Reserves the icon width plus the icon-text gap, the gap set to two space widths in
            // getTreeCellRendererComponent.
            int offset = expandIcon.getIconWidth() + primaryLabel.getIconTextGap();
            x += offset;
            width -= offset;
        }

        Font test = secondaryLabel.getFont();
        FontMetrics metrics = secondaryLabel.getFontMetrics(test);
        String sample = " ";
        Rectangle2D bounds = metrics.getStringBounds(sample, secondaryLabel.getGraphics());
        int spaceWidth = (int) bounds.getWidth();

        Dimension trl = trailingLabel.getPreferredSize();
        if(trl.width > 0) {
            width = (width - (spaceWidth * 2 + trl.width));
        }

        Dimension prim = primaryLabel.getPreferredSize();
        primaryLabel.setBounds(x, y, Math.min(width, prim.width), height);
        x += prim.width;
        width -= prim.width;

        Dimension sec = secondaryLabel.getPreferredSize();
        if(sec.width > 0) {
            x += spaceWidth;
            width = (width - spaceWidth);
        }

        // The secondary label gets zero width when the primary label has used all the room.
        secondaryLabel.setBounds(x, y, width > 0 ? Math.min(sec.width, width) : 0, height);
        x += sec.width;
        // The trailing label is pinned to the right edge regardless of where the secondary label
        // ends.
        trailingLabel.setBounds(getWidth() - insets.right - trl.width, y, trl.width, height);
        if(Node2.flipped) {
            Config.toggle = !toggle;
        }
    }

    /**
     * These overrides are no-ops, as is usual for a Swing cell renderer that only stamps cells, so
     * per-cell property changes trigger no repaint, revalidation or change events.
     */
    public void repaint() {}

    public void repaint(Rectangle r) {}

    public void repaint(long tm, int x, int y, int w, int h) {}

    public void revalidate() {}

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}

    public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {}

    public void firePropertyChange(String propertyName, char oldValue, char newValue) {}

    public void firePropertyChange(String propertyName, double oldValue, double newValue) {}

    public void firePropertyChange(String propertyName, float oldValue, float newValue) {}

    public void firePropertyChange(String propertyName, int oldValue, int newValue) {}

    public void firePropertyChange(String propertyName, long oldValue, long newValue) {}

    public void firePropertyChange(String propertyName, short oldValue, short newValue) {}

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}

    static {
        // Each entry is passed through decode once at class load; index meanings are given at the
        // LABELS field.
        String[] labels = new String[10];
        labels[0] = decode("");
        labels[1] = decode("");
        labels[2] = decode("");
        labels[3] = decode("");
        labels[4] = decode("");
        labels[5] = decode("");
        labels[6] = decode("");
        labels[7] = decode("");
        labels[8] = decode("");
        labels[9] = decode("");
        LABELS = labels;
    }

    // XOR-decodes a stored label with a five-value repeating mask.
    private static String decode(String encoded) {
        // Each character is XORed with the mask for its position modulo 5, and the result is
        // interned.
        char[] chars = encoded.toCharArray();
        for(int index = 0; index < chars.length; index++) {
            int mask;
            switch(index % 5) {
                case 0:
                    mask = 48;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 27;
                    break;
                case 3:
                    mask = 61;
                    break;
                default:
                    mask = 47;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Painting order: the background first, then the expand icon, then the child labels through
     * super.paint, so the text is drawn over the fills.
     */
    public void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        // A selected row gets a solid fill, plus a darker outline when it has focus; unselected
        // root children get the gradient, and highlighted rows a 25% overlay on top.
        if(renderState.selected) {
            g.setColor(selectionBackground);
            g.fillRect(0, 0, width, height);
            if(renderState.hasFocus) {
                g.setColor(selectionBackground.darker());
                g.drawRect(0, 0, width - 1, height - 1);
            }
        } else {
            if(renderState.rootChild) {
                paintSelectionGradient((Graphics2D) g, 0, 0, width, height);
            }
            if(renderState.highlighted) {
                g.setColor(selectionOverlay);
                g.fillRect(0, 0, width, height);
            }
        }

        if(hasExpandHandle()) {
            Icon expandIcon = getExpandIcon();
            Insets insets = getInsets();
            int x = insets.left;
            height -= insets.top + insets.bottom;
            // Centres the icon vertically in the inset area: a height of 24 with insets of 4 and 4
            // leaves 16, so a 10-pixel icon is drawn at y 4 plus 3, which is 7.
            int y = insets.top + (height - expandIcon.getIconHeight()) / 2;
            // Icons that accept a colour are tinted to the primary label's current foreground
            // before painting.
            if(expandIcon instanceof IconHolder) {
                ((IconHolder) expandIcon).setColor(primaryLabel.getForeground());
            }
            expandIcon.paintIcon(renderState.tree, g, x, y);
        }

        super.paint(g);
    }
}
