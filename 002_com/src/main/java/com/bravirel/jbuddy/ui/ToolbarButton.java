/*
 * A toolbar button for one buddy type, identified by its index. The constructor fetches the type's
 * NodeKey once for the icon and tooltip name. Clicking opens the type's shared BuddyTypeMenu,
 * placed beside or below the button and flipped when it would run past the usable screen area.
 * resolveState summarises the online and away state of the type's entries. It and two shared alpha
 * composites are exposed to the button's helper classes through static accessors.
 */
package com.bravirel.jbuddy.ui;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.ToolTipManager;

import com.bravirel.gui.swing.PopupButton;

public class ToolbarButton extends PopupButton
{
    /**
     * Shared SRC_OVER composites at 25% and 50% opacity, handed out through the static getters.
     */
    private static Composite faintComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25F);
    private static Composite halfComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5F);

    /**
     * Created once, on the first showPopup, and added to the shared popup menu only then, so
     * repeated opens do not stack listeners.
     */
    protected PopupHandler popupListener;

    private int buttonIndex;
    private NodeKey buttonInfo;

    private static final String tooltipSuffix = decode("");

    public ToolbarButton(int buttonIndex)
    {
        this.buttonIndex = buttonIndex;

        // The button never takes keyboard focus.
        setFocusable(false);

        // Looked up once. Later changes to the type's name or icon are not picked up by this
        // button.
        buttonInfo = BuddyUtils.findBuddyTypeById(buttonIndex);

        ImageIcon icon = buttonInfo.getIcon();

        setIcon(new ButtonIcon(this, icon.getImage()));

        addActionListener(new ButtonActionHandler(this));
        addMouseListener(new ButtonMouseHandler(this));
    }

    public int getButtonIndex()
    {
        return buttonIndex;
    }

    public String getToolTipText(MouseEvent event)
    {
        BuddyTypeMenu popup = BuddyTypeMenu.forType(buttonIndex);

        JPopupMenu jPopupPanel = popup.getPopupMenu();

        // While the popup is open no tooltip is returned, so the tooltip does not cover the menu.
        if (!jPopupPanel.isShowing()) {
            return buttonInfo.getName() + tooltipSuffix;
        }

        return null;
    }

    public void addNotify()
    {
        super.addNotify();

        // Explicit registration makes ToolTipManager query getToolTipText even though no fixed
        // tooltip text is set. removeNotify undoes it.
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public void removeNotify()
    {
        super.removeNotify();

        ToolTipManager.sharedInstance().unregisterComponent(this);
    }

    protected void showPopup()
    {
        BuddyTypeMenu popup = BuddyTypeMenu.forType(buttonIndex);
        JPopupMenu jPopupPanel = popup.getPopupMenu();

        // Refresh the items
        popup.refreshItems();

        if (popupListener == null) {
            popupListener = new PopupHandler(this);
            jPopupPanel.addPopupMenuListener(popupListener);
        }

        Container parent = getParent();

        // Show popup
        int popupX = 0;
        int popupY = 0;

        // Works out the usable screen area by subtracting insets. For example, a 1920x1080 screen
        // with a 40-pixel bottom inset gives a height of 1040.
        GraphicsConfiguration gc = getGraphicsConfiguration();
        Rectangle bounds = gc.getBounds();
        Insets screenInsets = getToolkit().getScreenInsets(gc);

        bounds.x += screenInsets.left;
        bounds.y += screenInsets.top;
        bounds.width -= screenInsets.left + screenInsets.right;
        bounds.height -= screenInsets.top + screenInsets.bottom;

        jPopupPanel.pack();

        // On a vertical toolbar the popup opens to the side. For example, a button at screen
        // x=1800 and 30 wide with a 150-wide popup reaches 1980 > 1920, so popupX becomes -150 and
        // the popup opens to the left.
        if (parent instanceof JToolBar
                && ((JToolBar) parent).getOrientation() == JToolBar.VERTICAL) {
            // Vertical toolbar: open beside the button, flipping left if it would leave the screen
            int width = jPopupPanel.getPreferredSize().width;

            if (getLocationOnScreen().x + getWidth() + width <= bounds.x + bounds.width) {
                popupX = getWidth();
            } else {
                popupX = -width;
            }
        } else {
            // Open below the button, flipping up if it would leave the screen
            int size = jPopupPanel.getPreferredSize().height;

            // Below the button if it fits, otherwise above it, with the offset being minus the
            // popup's preferred height.
            if (getLocationOnScreen().y + getHeight() + size <= bounds.y + bounds.height) {
                popupY = getHeight();
            } else {
                popupY = -size;
            }
        }

        jPopupPanel.show(this, popupX, popupY);

        // Disarms the first menu item after showing. This assumes the menu is non-empty and that
        // its first component is a JMenuItem.
        JMenuItem first = (JMenuItem) jPopupPanel.getComponent(0);

        ButtonModel firstModel= first.getModel();
        firstModel.setArmed(false);
    }

    /**
     * Returns 1 if any entry is online, 0 if any entry is away, -1 otherwise.
     */
    private int resolveState()
    {
        List nodes = BuddyList.getInstance().getEntries(buttonIndex);

        int numFound = -1;

        for (Object item : nodes) {
            BuddyNode node = (BuddyNode) item;

            boolean status = node.isOnline();

            if (status == true) {
                numFound = 1;
            } else {
                status = node.isAway();

                if (status == true) {
                    // Only set it if nothing yet found
                    if (numFound == -1) {
                        numFound = 0;
                    }
                }
            }
        }

        return numFound;
    }

    // Accessors used by the helper classes of this button

    static int getState(ToolbarButton button)
    {
        return button.resolveState();
    }

    static Composite getHalfComposite()
    {
        return halfComposite;
    }

    static Composite getFaintComposite()
    {
        return faintComposite;
    }

    // Rotating XOR decoding of the tooltip suffix
    private static String decode(String encoded)
    {
        // Each character is XORed with one of five keys, chosen by its position modulo 5, and the
        // result is interned. The tooltip suffix is decoded once, at class initialisation.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
