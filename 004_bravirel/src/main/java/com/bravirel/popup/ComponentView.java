/*
 * Renders each row of a tree as a panel with a name label, a secondary label and a trailing image
 * label, plus an expand icon that it paints itself. getTreeCellRendererComponent copies the row's
 * facts into renderState, clears the labels and sends the node's user object to a styling method
 * that sets text, colour, font and icons. doLayout, computePreferredSize and paint then read that
 * same renderState to place the labels, size the row and draw its background. Colours come from
 * getters that fall back through chains ending at fallbackColor, tintColor or highlightColor. One
 * instance is reused for every row, so per-row data must be rewritten on each call rather than
 * kept.
 */
package com.bravirel.popup;

import com.bravirel.core.ContainerNode;
import com.bravirel.core.CountedNode;
import com.bravirel.core.Document2;
import com.bravirel.core.GroupItem;
import com.bravirel.core.LeafData;
import com.bravirel.core.MenuCommand;
import com.bravirel.core.NodeHolder;
import com.bravirel.symbols.core.SizeKeys;
import com.bravirel.symbols.view.tree.popup.nodes.folder.FolderNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreeCellRenderer;

public class ComponentView
extends JPanel
implements TreeCellRenderer {
	/**
	 * Both translucent colours are built in the static block at the end of the class.
	 */
	protected static final Color transparentWhite;
	protected static final Color translucentBlack;
	protected static Color defaultTextColor;
	protected static Color defaultBorderColor;
	/**
	 * Holds the row most recently passed to getTreeCellRendererComponent; layout, sizing and
	 * painting are only correct for that row.
	 */
	protected RenderState renderState = new RenderState();
	protected StyledLabel nameLabel = new ClippedRenderer(this, null);
	protected StyledLabel secondaryLabel = new StyledLabel(this);
	protected StyledLabel trailingLabel = new StyledLabel(this);
	/**
	 * End of most colour fallback chains and null by default, so callers check for null before
	 * calling setForeground.
	 */
	protected Color fallbackColor;
	/**
	 * Starts as defaultTextColor rather than null, so getBranchColor does not fall through to the
	 * root colour unless this is set to null.
	 */
	protected Color branchColor = defaultTextColor;
	protected Color leafColor = defaultTextColor;
	protected Color selectedColor = defaultBorderColor;
	protected Color rootColor;
	protected Color nodeColor;
	protected Color hoverColor;
	protected Color focusColor;
	protected Color disabledColor;
	protected Color borderColor;
	protected Color rowColor;
	/**
	 * Set in initColors from a UIManager colour with its alpha forced to 127; getBorderColor falls
	 * back to it.
	 */
	protected Color tintColor;
	protected Color highlightColor;
	protected Color overlayColor;
	protected Color selectionColor;
	protected Color selectedTextColor;
	/**
	 * Decoded once at class load; render methods read entries by index, so reordering the array
	 * changes the text shown.
	 */
	private static final String[] texts = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

	// Removes the XOR mask from a string table entry
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			// The mask repeats every five characters, so index 7 uses the mask for 7 % 5 = 2,
			// which is 63.
			switch (index % 5) {
				case 0:
					mask = 3;
					break;
				case 1:
					mask = 91;
					break;
				case 2:
					mask = 63;
					break;
				case 3:
					mask = 61;
					break;
				default:
					mask = 4;
					break;
			}
			// XOR with the same mask is its own inverse, so running this routine twice gives back
			// the input.
			chars[index] = (char)(chars[index] ^ mask);
		}
		// Interning returns the shared canonical instance for equal text.
		return new String(chars).intern();
	}

	public ComponentView() {
		// A null layout manager means children are placed only by the doLayout override below.
		super(null);
		// Not opaque because paint draws the selection, gradient and lead backgrounds itself.
		this.setOpaque(false);
		this.add(this.nameLabel);
		this.add(this.secondaryLabel);
		this.add(this.trailingLabel);
		// Reads UIManager and JTextField colours, so the look and feel must be installed before
		// construction.
		this.initColors();
	}

	public Color getFallbackColor() {
		return this.fallbackColor;
	}

	public void setFallbackColor(Color color) {
		this.fallbackColor = color;
	}

	/**
	 * Chain is branch, then root, then fallback: with branchColor and rootColor null and
	 * fallbackColor red, this returns red.
	 */
	public Color getBranchColor() {
		if (this.branchColor != null) {
			return this.branchColor;
		}
		return this.getRootColor();
	}

	public void setBranchColor(Color color) {
		this.branchColor = color;
	}

	public Color getLeafColor() {
		if (this.leafColor != null) {
			return this.leafColor;
		}
		return this.getRootColor();
	}

	public void setLeafColor(Color color) {
		this.leafColor = color;
	}

	public Color getSelectedColor() {
		return this.selectedColor;
	}

	public void setSelectedColor(Color color) {
		this.selectedColor = color;
	}

	public Color getRootColor() {
		if (this.rootColor != null) {
			return this.rootColor;
		}
		return this.fallbackColor;
	}

	public void setRootColor(Color color) {
		this.rootColor = color;
	}

	public Color getNodeColor() {
		if (this.nodeColor != null) {
			return this.nodeColor;
		}
		return this.getRootColor();
	}

	public void setNodeColor(Color color) {
		this.nodeColor = color;
	}

	public Color getHoverColor() {
		if (this.hoverColor != null) {
			return this.hoverColor;
		}
		return this.fallbackColor;
	}

	public void setHoverColor(Color color) {
		this.hoverColor = color;
	}

	public Color getFocusColor() {
		if (this.focusColor != null) {
			return this.focusColor;
		}
		return this.getRootColor();
	}

	public void setFocusColor(Color color) {
		this.focusColor = color;
	}

	public Color getDisabledColor() {
		return this.disabledColor;
	}

	public void setDisabledColor(Color color) {
		this.disabledColor = color;
	}

	/**
	 * Unlike the other chains, this one falls back to the half-transparent tintColor and not to
	 * the root colour.
	 */
	public Color getBorderColor() {
		if (this.borderColor != null) {
			return this.borderColor;
		}
		return this.tintColor;
	}

	public void setBorderColor(Color color) {
		this.borderColor = color;
	}

	public Color getRowColor() {
		if (this.rowColor != null) {
			return this.rowColor;
		}
		return this.highlightColor;
	}

	public void setRowColor(Color color) {
		this.rowColor = color;
	}

	public JLabel getNameLabel() {
		return this.nameLabel;
	}

	public JLabel getSecondaryLabel() {
		return this.secondaryLabel;
	}

	public JLabel getTrailingLabel() {
		return this.trailingLabel;
	}

	/**
	 * Expects a TreeComponent and IndexedTreeNode values; the casts throw ClassCastException for
	 * any other tree or node type.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, final boolean selected, boolean expanded, boolean leaf, int row, boolean focused) {
		TreeComponent treeComponent = (TreeComponent)tree;
		NodeTreeModel nodeTreeModel = treeComponent.getNodeModel();
		IndexedTreeNode indexedTreeNode = (IndexedTreeNode)value;
		// 1 only for row 0 while the root is shown; otherwise the check below may still promote
		// the row.
		int rootRow = tree.isRootVisible() && row == 0 ? 1 : 0;
		// Direct children of the root are styled as root rows when the model flattens or groups the tree
		if (rootRow == 0 && (nodeTreeModel.isFlattened() || nodeTreeModel.isGrouped())) {
			IndexedTreeNode parentNode = indexedTreeNode.getParentNode();
			rootRow = parentNode != null && parentNode.isRoot() ? 1 : 0;
		}
		this.renderState.tree = treeComponent;
		this.renderState.model = nodeTreeModel;
		this.renderState.modelState = nodeTreeModel.getState();
		this.renderState.node = indexedTreeNode;
		this.renderState.userObject = indexedTreeNode.getUserObject();
		this.renderState.isRoot = rootRow != 0;
		this.renderState.expanded = expanded;
		this.renderState.leaf = leaf;
		this.renderState.lead = indexedTreeNode == treeComponent.getLeadNode();
		this.renderState.focused = focused;
		this.renderState.row = row;
		this.renderState.selected = selected;
		// Clears text, icon, font and colour left by the previous row, since this instance is
		// shared across all rows.
		this.nameLabel.reset();
		this.secondaryLabel.reset();
		this.trailingLabel.reset();
		// Default secondary text colour, which applyUserObject and the selected branch below may
		// override.
		if (this.selectedColor != null) {
			this.secondaryLabel.setForeground(this.selectedColor);
		}
		this.applyUserObject();
		// Spacing scales with the font: a 4-pixel space gives an icon gap of 8 and a border of 4
		// above and below and 8 on each side.
		int spaceWidth = (int)this.secondaryLabel.getFontMetrics(this.secondaryLabel.getFont()).getStringBounds(" ", this.secondaryLabel.getGraphics()).getWidth();
		int gap = spaceWidth * 2;
		this.nameLabel.setIconTextGap(gap);
		this.setBorder(BorderFactory.createEmptyBorder(spaceWidth, gap, spaceWidth, gap));
		// Selection overrides every colour set while styling the user object and skips root
		// colouring.
		if (selected) {
			Color color = this.selectedTextColor;
			this.nameLabel.setForeground(color);
			this.secondaryLabel.setForeground(color);
			return this;
		}
		// Root rows use getBorderColor for both labels, drawn over the gradient painted in paint.
		if (rootRow != 0) {
			Color color = this.getBorderColor();
			this.nameLabel.setForeground(color);
			this.secondaryLabel.setForeground(color);
		}
		return this;
	}

	/**
	 * Only MenuCommand, GroupItem and null are handled; any other user object leaves the labels
	 * blank after reset.
	 */
	protected void applyUserObject() {
		Object userObject = this.renderState.userObject;
		if (userObject instanceof MenuCommand) {
			this.applyNodeStyle((MenuCommand)userObject);
			return;
		}
		if (userObject instanceof GroupItem) {
			this.applyItemText((GroupItem)userObject);
			return;
		}
		if (userObject == null) {
			this.showEmptyText();
		}
	}

	protected void showEmptyText() {
		this.nameLabel.setText(texts[1]);
	}

	/**
	 * Sets caption, font and colour, and when the model shows details, appends a size and count to
	 * the caption.
	 */
	protected void applyItemText(GroupItem groupItem) {
		int size;
		int count;
		Font font = this.renderState.model.getFont();
		if (font != null) {
			this.nameLabel.setFont(font);
			this.secondaryLabel.setFont(font);
		}
		// Expanded groups are shown in bold, derived from the current font so the model font set
		// above is kept.
		if (this.renderState.expanded) {
			font = this.nameLabel.getFont();
			this.nameLabel.setFont(font.deriveFont(font.getStyle() | Font.BOLD));
		}
		Color color = this.getDisabledColor();
		if (color != null) {
			this.nameLabel.setForeground(color);
		}
		this.nameLabel.setText(groupItem.getCaption());
		if (!this.renderState.model.showsDetails()) {
			return;
		}
		// Sub headers measure their held nodes by text size and item count; other groups use icon
		// size and entry count.
		if (groupItem instanceof SubHeader) {
			NodeHolder nodeHolder = groupItem.getNodeHolder();
			size = nodeHolder.sizeFor(SizeKeys.TextSizeKey.key());
			count = nodeHolder.itemCount();
		} else {
			size = groupItem.measure(SizeKeys.IconSizeKey.key());
			count = groupItem.entryCount();
		}
		this.nameLabel.setText(this.nameLabel.getText() + texts[0] + size + "" + count + "");
	}

	/**
	 * Picks colour, font style, text, secondary value text and icons for a menu command row.
	 */
	protected void applyNodeStyle(MenuCommand menuCommand) {
		Color color;
		// The first matching test wins, so a command that reports isLeaf gets the leaf colour even
		// if it is also LeafData or Document2.
		if (menuCommand.isLeaf()) {
			color = this.getLeafColor();
		} else if (menuCommand.isBranch()) {
			color = this.getBranchColor();
		} else if (menuCommand instanceof LeafData) {
			color = this.getNodeColor();
		} else if (menuCommand instanceof CountedNode || menuCommand instanceof ContainerNode) {
			color = this.getRootColor();
		} else if (menuCommand instanceof Document2) {
			color = this.getHoverColor();
		} else {
			color = this.getFallbackColor();
		}
		if (color != null) {
			this.nameLabel.setForeground(color);
		}
		// Active emphasized commands are bold; inactive inherited ones are italic under the rule
		// below.
		if (menuCommand.isActive()) {
			if (menuCommand.isEmphasized()) {
				Font font = this.nameLabel.getFont();
				this.nameLabel.setFont(font.deriveFont(font.getStyle() | Font.BOLD));
			}
		} else if (menuCommand.isInherited()) {
			// Italic unless some ancestor is a sub header
			boolean underSubHeader = false;
			IndexedTreeNode ancestor = this.renderState.node;
			// Walks every ancestor up to the root, stopping at the first sub header.
			while ((ancestor = ancestor.getParentNode()) != null) {
				if (!(ancestor.getUserObject() instanceof SubHeader)) continue;
				underSubHeader = true;
				break;
			}
			if (!underSubHeader) {
				Font font = this.nameLabel.getFont();
				this.nameLabel.setFont(font.deriveFont(font.getStyle() | Font.ITALIC));
			}
		}
		NodeTreeModel model = this.renderState.model;
		if (menuCommand instanceof ContainerNode) {
			String label = ((ContainerNode)menuCommand).getLabel();
			// Only a container with no parent shows its type or display name before the label.
			if (this.renderState.node.getParentNode() != null) {
				this.nameLabel.setText(label);
			} else {
				String typeName = model.usesDisplayNames() ? model.getDisplayName(menuCommand) : menuCommand.getType().getName();
				this.nameLabel.setText(typeName + texts[0] + label + "");
			}
		} else {
			String name = model.usesDisplayNames() ? model.getDisplayName(menuCommand) : menuCommand.getType().getName();
			this.nameLabel.setText(name);
		}
		// Origin descriptions appear only when the tree's context is a FolderNode.
		if (menuCommand instanceof Document2 && this.renderState.tree.getContext() instanceof FolderNode) {
			this.secondaryLabel.setText(texts[7] + menuCommand.getOrigin().getDescription());
		}
		if (menuCommand.isActive() && model.showsValues()) {
			// replaceAll treats the table entry as a regular expression, and each match becomes a
			// single space.
			String valueText = menuCommand.getValueText().replaceAll(texts[9], " ");
			// With no value text, placeholder text is used, then the value info text is appended
			// unless its kind equals table entry 4.
			if (valueText.length() == 0) {
				if (menuCommand.isPlaceholder()) {
					valueText = texts[6];
				}
				com.bravirel.symbols.ValueInfo valueInfo = menuCommand.getValueInfo();
				if (valueInfo != null && !valueInfo.getKind().equals(texts[4])) {
					valueText = valueText.length() != 0 ? valueText + texts[8] + valueInfo.getText() : valueInfo.getText();
				}
			}
			if (valueText.length() != 0) {
				String shownText = this.secondaryLabel.getText();
				// Joins to any origin text already in the secondary label instead of replacing it.
				if (shownText != null && shownText.length() != 0) {
					this.secondaryLabel.setText(shownText + texts[5] + valueText);
				} else {
					this.secondaryLabel.setText(texts[7] + valueText);
				}
			}
		}
		if (menuCommand instanceof Document2) {
			Document2 document2 = (Document2)menuCommand;
			// Setting the model font here replaces any bold or italic derived earlier in this
			// method for this row.
			Font font = this.renderState.model.getFont();
			if (font != null) {
				this.nameLabel.setFont(font);
				this.secondaryLabel.setFont(font);
			}
			if (this.renderState.expanded) {
				font = this.nameLabel.getFont();
				this.nameLabel.setFont(font.deriveFont(font.getStyle() | Font.BOLD));
			}
			String title = document2.getTitle();
			if (title.length() != 0) {
				this.nameLabel.setText(this.nameLabel.getText() + texts[0] + title + "");
			}
			// Grouped models skip the size and count, which are shown on the group rows instead.
			if (model.showsDetails() && !model.isGrouped()) {
				NodeHolder nodeHolder = document2.getChildren();
				int size = nodeHolder.sizeFor(SizeKeys.IconSizeKey.key());
				int count = nodeHolder.itemCount();
				String secondaryText = this.secondaryLabel.getText();
				String secondaryPrefix = (secondaryText == null) ? "" : secondaryText + " ";
				this.nameLabel.setText(this.nameLabel.getText() + texts[0] + size + "" + count + "");
			}
		} else if (menuCommand instanceof CountedNode && model.showsDetails() && this.renderState.node.getParentNode() != null) {
			int size = 0;
			if (menuCommand instanceof LeafData) {
				size = ((LeafData)menuCommand).leafSize(SizeKeys.IconSizeKey.key());
			} else {
				size = ((CountedNode)menuCommand).countFor(SizeKeys.IconSizeKey.key());
			}
			// Sizes of 0 or 1 add nothing to the name, so only a size of 2 or more appears.
			if (size > 1) {
				this.nameLabel.setText(this.nameLabel.getText() + texts[0] + size + "");
			}
		}
		// The base class returns no node icon, so the name label keeps none unless a subclass
		// supplies one.
		Icon icon = this.createNodeIcon(menuCommand);
		if (icon != null) {
			this.nameLabel.setIcon(icon);
		}
		if (model.showsImages() && (icon = this.createImageIcon(menuCommand)) != null) {
			this.trailingLabel.setIcon(icon);
		}
	}

	/**
	 * Hook for subclasses; returning null leaves the name label without an icon.
	 */
	protected Icon createNodeIcon(MenuCommand menuCommand) {
		return null;
	}

	/**
	 * Builds a scaled image for the trailing label from the model's image source for the command's
	 * type; containers never get one.
	 */
	protected Icon createImageIcon(MenuCommand menuCommand) {
		if (menuCommand instanceof ContainerNode) {
			return null;
		}
		NodeTreeModel model = this.renderState.model;
		RefreshOwner refreshOwner = model.getImageSource(menuCommand.getType());
		if (refreshOwner == null) {
			return null;
		}
		Image image = refreshOwner.getImage();
		if (image != null) {
			ScaledIcon scaledIcon = new ScaledIcon();
			scaledIcon.setImage(image);
			scaledIcon.setNode(menuCommand);
			int height = this.getPreferredSize().height;
			Insets insets = this.getInsets();
			// Scales to the content height: a preferred height of 24 with insets 4 and 4 gives a
			// 16-pixel image.
			height = height - insets.top - insets.bottom;
			scaledIcon.setHeight(height);
			return scaledIcon;
		}
		return null;
	}

	protected Icon getExpandIcon() {
		BasicTreeUI basicTreeUI = (BasicTreeUI)this.renderState.tree.getUI();
		if (this.renderState.expanded) {
			return basicTreeUI.getExpandedIcon();
		}
		return basicTreeUI.getCollapsedIcon();
	}

	/**
	 * Leaves never expand; in WHEN_SELECTED mode only the selected or lead row does, NEVER
	 * disables it, and otherwise groups and documents always do while other rows need to be the
	 * lead.
	 */
	protected boolean isExpandable() {
		if (this.renderState.leaf) {
			return false;
		}
		NodeMode nodeMode = this.renderState.model.getNodeMode();
		if (nodeMode == NodeMode.WHEN_SELECTED) {
			if (this.renderState.selected) {
				return true;
			}
			return this.renderState.lead;
		}
		if (nodeMode == NodeMode.NEVER) {
			return false;
		}
		Object userObject = this.renderState.userObject;
		if (userObject instanceof GroupItem) {
			return true;
		}
		if (userObject instanceof Document2) {
			return true;
		}
		return this.renderState.lead;
	}

	/**
	 * True for menu commands other than documents; only these rows get the model's row scale.
	 */
	protected boolean hasCustomIcon() {
		Object userObject = this.renderState.userObject;
		if (userObject instanceof MenuCommand) {
			return !(userObject instanceof Document2);
		}
		return false;
	}

	/**
	 * Width adds the name, the expand icon plus right inset, a space and the secondary label, two
	 * spaces and the trailing label, then the insets.
	 */
	protected Dimension computePreferredSize(boolean applyRowScale) {
		Insets insets = this.getInsets();
		Dimension size = this.nameLabel.getPreferredSize();
		if (this.isExpandable()) {
			Icon icon = this.getExpandIcon();
			// Uses insets.right as the icon gap here, while doLayout uses the name label's icon
			// text gap.
			size.width += icon.getIconWidth() + insets.right;
		}
		int spaceWidth = (int)this.secondaryLabel.getFontMetrics(this.secondaryLabel.getFont()).getStringBounds(" ", this.secondaryLabel.getGraphics()).getWidth();
		Dimension secondarySize = this.secondaryLabel.getPreferredSize();
		if (secondarySize.width > 0) {
			size.width += spaceWidth;
			size.width += secondarySize.width;
			size.height = Math.max(size.height, secondarySize.height);
		}
		Dimension trailingSize = this.trailingLabel.getPreferredSize();
		if (trailingSize.width > 0) {
			size.width += spaceWidth * 2 + trailingSize.width;
		}
		// Example: a 20-pixel content height with scale 1.2 rounds to 24 before the insets are
		// added.
		if (applyRowScale && this.hasCustomIcon()) {
			float scale = this.renderState.model.getRowScale().getFactor();
			if (scale != 1.0f) {
				size.height = Math.round((float)size.height * scale);
			}
		}
		size.width += insets.left + insets.right;
		size.height += insets.top + insets.bottom;
		return size;
	}

	/**
	 * Works on a copy of the graphics so the translation and paint do not affect the caller.
	 */
	protected void paintSelectionGradient(Graphics2D graphics, int x, int y, int width, int height) {
		Graphics2D g = (Graphics2D)graphics.create();
		g.translate(x, y);
		Color color = this.getRowColor();
		Color darker = color.darker();
		// The gradient runs over three times the height, so the row reaches only a third of the
		// way to the darker colour.
		GradientPaint gradientPaint = new GradientPaint(0.0f, 0.0f, color, 0.0f, height * 3, darker);
		g.setPaint(gradientPaint);
		// Stops one pixel short so the darker bottom line drawn next does not overlap the fill.
		g.fillRect(0, 0, width, height - 1);
		g.setColor(darker);
		g.drawLine(0, height - 1, width - 1, height - 1);
		g.dispose();
	}

	protected void initColors() {
		this.tintColor = UIManager.getColor(texts[2]);
		// Keeps the RGB bits and sets alpha to 0x7F, so an opaque grey becomes the same grey at
		// 127 of 255 alpha.
		int rgba = this.tintColor.getRGB() & 0xFFFFFF | 0x7F000000;
		this.tintColor = new Color(rgba, true);
		this.highlightColor = UIManager.getColor(texts[3]);
		JTextField textField = new JTextField();
		// A throwaway text field supplies the look and feel's text selection colours.
		this.selectionColor = textField.getSelectionColor();
		this.selectedTextColor = textField.getSelectedTextColor();
		float[] components = this.selectionColor.getRGBComponents(null);
		// The lead-row overlay is the selection colour at 25% alpha.
		this.overlayColor = new Color(components[0], components[1], components[2], 0.25f);
	}

	/**
	 * Lays out left to right: expand icon space, name, one space, secondary label, with the
	 * trailing label pinned to the right edge.
	 */
	public void doLayout() {
		Insets insets = this.getInsets();
		int x = insets.left;
		int y = insets.top;
		int width = this.getWidth() - (insets.left + insets.right);
		int height = this.getHeight() - (insets.top + insets.bottom);
		if (this.isExpandable()) {
			Icon icon = this.getExpandIcon();
			int iconSpace = icon.getIconWidth() + this.nameLabel.getIconTextGap();
			x += iconSpace;
			width -= iconSpace;
		}
		int spaceWidth = (int)this.secondaryLabel.getFontMetrics(this.secondaryLabel.getFont()).getStringBounds(" ", this.secondaryLabel.getGraphics()).getWidth();
		Dimension trailingSize = this.trailingLabel.getPreferredSize();
		if (trailingSize.width > 0) {
			width -= spaceWidth * 2 + trailingSize.width;
		}
		Dimension nameSize = this.nameLabel.getPreferredSize();
		// The name gets its preferred width but is clipped to the space left after the icon and
		// trailing label.
		this.nameLabel.setBounds(x, y, Math.min(width, nameSize.width), height);
		int secondaryX = x + nameSize.width;
		int secondaryRoom = width - nameSize.width;
		Dimension secondarySize = this.secondaryLabel.getPreferredSize();
		if (secondarySize.width > 0) {
			secondaryX += spaceWidth;
			secondaryRoom -= spaceWidth;
		}
		// With a 200-pixel width, a 150-pixel name and a 4-pixel space, the secondary label gets
		// at most 46 pixels; with no room left it gets 0.
		int secondaryWidth = secondaryRoom > 0 ? Math.min(secondarySize.width, secondaryRoom) : 0;
		this.secondaryLabel.setBounds(secondaryX, y, secondaryWidth, height);
		x = secondaryX + secondarySize.width;
		// Placed against the right inset independently of where the secondary label ends.
		this.trailingLabel.setBounds(this.getWidth() - insets.right - trailingSize.width, y, trailingSize.width, height);
	}

	/**
	 * The minimum size leaves out the row scale that the preferred size applies.
	 */
	public Dimension getMinimumSize() {
		return this.computePreferredSize(false);
	}

	public Dimension getPreferredSize() {
		return this.computePreferredSize(true);
	}

	/**
	 * Draws the background and expand icon before super.paint draws the child labels on top.
	 */
	public void paint(Graphics graphics) {
		int width = this.getWidth();
		int height = this.getHeight();
		// Selected rows get a solid fill and, when focused, a darker outline; root gradient and
		// lead overlay apply only to unselected rows.
		if (this.renderState.selected) {
			graphics.setColor(this.selectionColor);
			graphics.fillRect(0, 0, width, height);
			if (this.renderState.focused) {
				graphics.setColor(this.selectionColor.darker());
				graphics.drawRect(0, 0, width - 1, height - 1);
			}
		} else {
			if (this.renderState.isRoot) {
				this.paintSelectionGradient((Graphics2D)graphics, 0, 0, width, height);
			}
			if (this.renderState.lead) {
				graphics.setColor(this.overlayColor);
				graphics.fillRect(0, 0, width, height);
			}
		}
		if (this.isExpandable()) {
			Icon icon = this.getExpandIcon();
			Insets insets = this.getInsets();
			// Colours the expand icon to match the name text when the icon supports it.
			if (icon instanceof CenteredIcon) {
				((CenteredIcon)icon).setColor(this.nameLabel.getForeground());
			}
			// Centres the icon in the content area: a height of 24, insets 4 and 4 and a 9-pixel
			// icon put it at y = 3 + 4 = 7.
			icon.paintIcon(this.renderState.tree, graphics, insets.left, (height - insets.top - insets.bottom - icon.getIconHeight()) / 2 + insets.top);
		}
		super.paint(graphics);
	}

	/**
	 * Repaint, revalidate and property-change calls are left empty, as Swing's default cell
	 * renderers do, because the tree only stamps this component.
	 */
	public void repaint() {
	}

	public void repaint(long l, int n, int n2, int n3, int n4) {
	}

	public void repaint(Rectangle rectangle) {
	}

	public void revalidate() {
	}

	public void firePropertyChange(String string, boolean bl, boolean bl2) {
	}

	public void firePropertyChange(String string, byte by, byte by2) {
	}

	public void firePropertyChange(String string, char c, char c2) {
	}

	public void firePropertyChange(String string, double d, double d2) {
	}

	public void firePropertyChange(String string, float f, float f2) {
	}

	protected void firePropertyChange(String string, Object object, Object object2) {
	}

	public void firePropertyChange(String string, int n, int n2) {
	}

	public void firePropertyChange(String string, long l, long l2) {
	}

	public void firePropertyChange(String string, short s, short s2) {
	}

	static {
		// Integer.MAX_VALUE packs to ARGB 0x7FFFFFFF, white at alpha 127; the next value packs to
		// black at alpha 127.
		transparentWhite = new Color(Integer.MAX_VALUE, true);
		translucentBlack = new Color(2130706432, true);
		// Both defaults are the same opaque mid grey, RGB 0x7F7F7F.
		defaultTextColor = new Color(8355711);
		defaultBorderColor = new Color(8355711);
	}
}
