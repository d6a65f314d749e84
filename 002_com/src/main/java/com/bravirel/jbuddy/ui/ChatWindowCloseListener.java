package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.core.Settings;
import com.bravirel.jbuddy.ui.settings.ChatWindow;
import com.bravirel.jbuddy.settings.AppContext;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ChatWindowCloseListener extends WindowAdapter {
    private final BuddyList owner;

    final ChatWindow window;

    ChatWindowCloseListener(BuddyList owner, ChatWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        window.dispose();
    }

    @Override
    public void windowClosed(WindowEvent event) {
        int n = Settings.mode;

        BuddyNode parent = window.getNode();
        BuddyList.buddyModel(owner).remove(parent);

        if(n == 0) {
            if(window.shouldRestoreNode()) {
                BuddyList.buddyTree(owner).getBuddyModel().addElement(parent);

                BuddyList.buddyTree(owner).setSelectedValue(parent, true);
                if(n == 0 && !window.isHidden()) return;
                BuddyList.refreshNode(owner, parent);
                if(n == 0) return;
            }
            // the node is not kept, so drop its stored preferences
            try {
                AppContext.getInstance().getSession().findNode(parent).getNode().removeNode();
            } catch(Exception e) { }
        }
    }
}
