/*
 * Handles clicks on a contact popup menu by comparing the event source with each item MenuBuilder
 * exposes and running the matching action on the menu's current contact. Nothing happens while the
 * menu has no contact. The actions open the profile, history, edit or details dialogs, the add
 * wizard or search, or a chat window, copy the name, toggle blocking, or delete the contact.
 */
package com.bravirel.jbuddy.ui;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.bravirel.jbuddy.ui.widgets.ChatWindow;
import com.bravirel.symbols.Codec;
import com.bravirel.popup.ThreadGuard;
import com.bravirel.app.ui.swing.popup.wizard.steps.WizardModel2;

public class MenuActionListener implements ActionListener {

    private final MenuBuilder menu;

    protected MenuActionListener(MenuBuilder menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent event) {

        // The contact is checked first so that every branch below can dereference it safely; the
        // variable is then reused to hold the event source.
        Object source = MenuBuilder.getContact(menu);
        if (source == null) {
            return;
        }
        source = event.getSource();

        // The branches compare by identity, so only the exact item instances from this MenuBuilder
        // match, and an unmatched source does nothing.
        if (source == MenuBuilder.getProfileItem(menu)) {
            MenuUtil.openProfile(MenuBuilder.getContact(menu));
        }

        else if (source == MenuBuilder.getCopyItem(menu)) {
            MenuUtil.copyName(MenuBuilder.getContact(menu));
        }

        else if (source == MenuBuilder.getBlockItem(menu)) {
            MenuUtil.toggleBlock(MenuBuilder.getContact(menu));
        }

        else if (source == MenuBuilder.getEditItem(menu)) {
            // Passes true here and false for the details item below, in the same dialog type.
            new ContactDialog(Session.getActiveFrame(), MenuBuilder.getContact(menu).getName(), true).
                    setVisible(true);
        }

        else if (source == MenuBuilder.getDetailsItem(menu)) {
            new ContactDialog(Session.getActiveFrame(), MenuBuilder.getContact(menu).getName(), false).
                    setVisible(true);
        }

        else if (source == MenuBuilder.getAddItem(menu)) {
            WizardModel2 rm = new WizardModel2(AppController.getInstance().getClient());
            // The wizard is pointed at the Codec looked up from the contact's code.
            rm.setTarget(Codec.forCode(MenuBuilder.getContact(menu).getCode()));
            ThreadGuard.showWizard(Session.getActiveFrame(), rm);
        }

        else if (source == MenuBuilder.getSearchItem(menu)) {
            ThreadGuard.showSearch(Session.getActiveFrame(), AppController.getInstance().getClient());
        }

        else if (source == MenuBuilder.getInactiveItem(menu)) {
            // this item has no action
        }

        else if (source == MenuBuilder.getChatItem(menu)) {
            // Unlike the open item, the chat item also hands the window to a ChatWindowTask queued
            // with invokeLater, so that task runs only after this event has been handled.
            final ChatWindow w = BuddyListPanel.getInstance().openChatWindow(Session.getActiveFrame(),
                    MenuBuilder.getContact(menu));
            EventQueue.invokeLater(new ChatWindowTask(this, w));
        }

        else if (source == MenuBuilder.getHistoryItem(menu)) {
            MenuUtil.showHistory(MenuBuilder.getContact(menu));
        }

        else if (source == MenuBuilder.getOpenItem(menu)) {
            BuddyListPanel.getInstance().openChatWindow(Session.getActiveFrame(), MenuBuilder.getContact(menu));
        }

        else if (source == MenuBuilder.getDeleteItem(menu)) {
            MenuBuilder.getContact(menu).delete();
        }
    }
}
