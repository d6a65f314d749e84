/*
 * A popup menu item that selects all text in the component TextPopupMenu resolves for it. It uses
 * the select-all keystroke as accelerator when one is set. updateEnabled enables it only while
 * that component exists, is enabled, and does not already have everything selected.
 */
package com.bravirel.ui;

import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

class SelectAllMenuItem2 extends JMenuItem
{
    private final TextPopupMenu actions;
    private final static String menuText;

    SelectAllMenuItem2(TextPopupMenu popupMenu)
    {
        super(menuText);

        this.actions = popupMenu;

        if(TextPopupMenu.getSelectAllStroke() != null)
            setAccelerator(TextPopupMenu.getSelectAllStroke());

        new BuddyChannel(this, this, popupMenu);
    }

    void selectAllInTarget()
    {
        JTextComponent target = actions.resolveTextComponent(this);
        target.selectAll();
    }

    void updateEnabled()
    {
        JTextComponent target = actions.resolveTextComponent(this);

        if(target == null || !target.isEnabled())
        {
            setEnabled(false);
            return;
        }

        // The selection length is compared with the document length. With 10 characters and a
        // selection from 2 to 7, the difference is 5, so the item is enabled. Selecting 0 to 10
        // gives 10, which disables it. An empty document gives 0 equal to 0 and is disabled as
        // well.
        int selectionDiff = Math.abs(target.getSelectionStart() - 
                                     target.getSelectionEnd());

        setEnabled(selectionDiff != target.getDocument().getLength());
    }

    /**
     * menuText is built by XORing each character with a repeating five-character key.
     */
    static
    {
        char[] menu27 = "".toCharArray();
        int len = menu27.length;
            char key;
for(int i=0; i < len; i++)
{
 key = "\030+D8\023"
                              .charAt(i % 5);
menu27[i] ^= key;}
menuText = new String(menu27).intern();


    }
}
