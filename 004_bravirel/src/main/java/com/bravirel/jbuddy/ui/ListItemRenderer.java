package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.chat.ChatHandler;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List cell renderer for buddy entries; the entry of the current chat
 * is shown in bold.
 */
public class ListItemRenderer extends DefaultListCellRenderer {

    private ChatList bookmarks;

    public ListItemRenderer(ChatList bookmarks) {
        this.bookmarks = bookmarks;
    }

    /**
     * Override method in super class to set up customized
     * information.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        // A cell is only shown as selected while it has the focus.
        boolean selected = cellHasFocus && isSelected;
        super.getListCellRendererComponent(list, value, index,
                selected, cellHasFocus);
        BuddyEntry b = (BuddyEntry) value;
        ChatHandler h = bookmarks.getSelectedChat();
        this.setText(b.getDisplayName());
        if (h != null &&
                b.getBuddy().getName().equals(h.getBuddyName()))
            this.setFont(this.getFont().deriveFont(Font.BOLD));
        else
            this.setFont(this.getFont().deriveFont(Font.PLAIN));
        this.setIcon(IconFactory.getIcon(b.getLabel()));

        return this;
    }
}
