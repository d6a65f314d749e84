/*
 * Reacts to a chat window closing in two stages: a close request disposes the window, and the
 * resulting closed event does the cleanup. The window's buddy entry always leaves the owner's
 * open-window collection. Only in mode 0 is more done: the entry either goes back into the buddy
 * list, is selected and may be reopened, or its session node is removed.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.core.Settings;
import com.bravirel.jbuddy.ui.widgets.ChatWindow;
import com.bravirel.jbuddy.settings.AppContext;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ChatWindowCloseListener extends WindowAdapter {
    private final BuddyListPanel owner;

    final ChatWindow window;

    ChatWindowCloseListener(BuddyListPanel owner, ChatWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        // Disposing the window is what makes Swing later deliver windowClosed to this listener.
        window.dispose();
    }

    @Override
    public void windowClosed(WindowEvent event) {
        // The mode is read once, so every branch below sees the same value.
        int n = Settings.mode;

        BuddyEntry parent = window.getEntry();
        BuddyListPanel.getOpenWindows(owner).remove(parent);

        if(n == 0) {
            if(window.shouldAddToList()) {
                BuddyListPanel.getBuddyList(owner).getListModel().addEntry(parent);

                BuddyListPanel.getBuddyList(owner).setSelectedValue(parent, true);
                // Inside this branch n is always 0, so the mode test never changes the outcome.
                if(n == 0 && !window.shouldReopen()) return;
                BuddyListPanel.reopen(owner, parent);
                // Always returns here, so node removal runs only when the entry is not added back
                // to the list.
                if(n == 0) return;
            }
            // the node is not kept, so drop its stored preferences
            try {
                // Any exception is dropped, and the method then ends either way.
                AppContext.getInstance().getSession().forEntry(parent.getBuddy().getName()).getNode().removeNode();
            } catch(Exception e) { }
        }
    }
}
