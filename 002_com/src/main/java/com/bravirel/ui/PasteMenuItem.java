/*
 * A popup menu item that pastes into the text component TextPopupMenu resolves for it. It uses
 * TextPopupMenu's paste keystroke as accelerator when one is set. updateEnabled enables it only
 * when that component exists, is enabled and editable, and the system clipboard has contents.
 */
package com.bravirel.ui;

import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

class PasteMenuItem extends JMenuItem
{
    private final TextPopupMenu actions;
    private final static String menuText;

    PasteMenuItem(TextPopupMenu popupMenu)
    {
        super(menuText);

        this.actions = popupMenu;

        if(TextPopupMenu.getPasteStroke() != null)
            setAccelerator(TextPopupMenu.getPasteStroke());

        new BuddyGroup(this, this, popupMenu);
    }

    void pasteIntoTarget()
    {
        JTextComponent target = actions.resolveTextComponent(this);
        target.paste();
    }

    void updateEnabled()
    {
        boolean enabled = false;
        JTextComponent target = actions.resolveTextComponent(this);

        // Reading the system clipboard can throw IllegalStateException; enabled then stays false
        // and the item is disabled.
        try {
            enabled = (target != null && target.isEnabled() && target.isEditable() && getToolkit().getSystemClipboard().getContents(this) != null);
        }catch(IllegalStateException ise ) {
            // System clipboard is unavailable.
        }

        setEnabled(enabled);
    }

    /**
     * menuText is built by XORing each character with a repeating five-character key.
     */
    static
    {
        char[] menu11 = "".toCharArray();
        int len = menu11.length;
            char key;
for(int i=0; i < len; i++)
{
 key = "]n2As".charAt(i % 5);
menu11[i] ^= key;}
menuText = new String(menu11).intern();


    }
}
