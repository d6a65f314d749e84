/*
 * Filters every buddy added so far into a sorted list, by search text and by an optional group,
 * and opens a chat window for each buddy the user picks. All buddies are kept in one set; the
 * visible model is rebuilt from that set whenever the search or group changes, while a newly added
 * buddy goes straight into the model only if it matches. The static helpers take the panel as an
 * argument and act on its fields. Separately, a static, locked registry of command owners is
 * filled from the owners' constructors, copied before every lookup, and each registration fires a
 * change event whose source is the new owner.
 */
package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.bravirel.core.MenuCommand;
import com.bravirel.jbuddy.ui.widgets.ChatWindow;
import com.bravirel.utils.ListenerProxy;

/**
 * The buddy list window: the buddies ({@link BuddyEntry}) that match the search
 * text and the chosen group, a menu of the groups ({@link KeyMenu}), and a chat
 * window for each buddy that the user opens. It also keeps the owners of the
 * document tree's commands ({@link BoundsKey}), each registered when made;
 * its listeners are told when one comes.
 */
class BuddyListPanel extends JPanel {
    /** The list of the window, with a model that keeps its entries sorted. */
    static class EntryList extends JList {
        /**
         * Keeps its entries sorted by a linear scan for the insertion point. For example, with A
         * and C shown, adding B stops the scan at index 1 and inserts B there; adding C again also
         * stops at index 1, finds an equal entry and adds nothing.
         */
        static class Model extends DefaultListModel {
            void addEntry(BuddyEntry entry) {
                int i = 0;
                while (i < size() && ((BuddyEntry) get(i)).compareTo(entry) < 0) {
                    i++;
                }
                // A duplicate is found only at the scan's stopping point, so BuddyEntry's
                // compareTo must agree with its equals.
                if (i == size() || !get(i).equals(entry)) {
                    add(i, entry);
                }
            }
        }

        EntryList() {
            super(new Model());
        }

        Model getListModel() {
            return (Model) getModel();
        }
    }

    private static BuddyListPanel instance;
    /**
     * Filled from BoundsKey constructors on any thread, so every access to it holds its lock.
     */
    private static final List owners = new ArrayList();
    private static final ListenerProxy ownerListeners = new ListenerProxy(ChangeListener.class);

    private final JFrame window = new JFrame();
    private final JTextField searchField = new JTextField(12);
    private final JButton searchButton = new JButton("Search");
    private final JButton clearButton = new JButton("x");
    private final JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    private final JButton closeButton = new JButton(UIManager.getString("InternalFrameTitlePane.closeButtonText"));
    private final EntryList buddyList = new EntryList();
    private final ButtonActionListener3 actionListener = new ButtonActionListener3(this);
    /**
     * Every buddy ever added, whether or not it matches, in BuddyEntry order; it is the source
     * each filtered view is rebuilt from.
     */
    private final TreeSet entries = new TreeSet();
    /**
     * Chat windows keyed by buddy entry; the renderer's ChatList reads this same map, so windows
     * opened later are seen by the renderer.
     */
    private final Map openWindows = new HashMap();

    /**
     * Null means buddies of every group are shown.
     */
    private NodeKey group;

    static synchronized BuddyListPanel getInstance() {
        if (instance == null) {
            instance = new BuddyListPanel();
        }
        return instance;
    }

    private BuddyListPanel() {
        super(new BorderLayout());
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(searchField);
        top.add(searchButton);
        top.add(clearButton);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(okButton);
        bottom.add(closeButton);
        JButton[] buttons = {searchButton, clearButton, okButton, closeButton};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].addActionListener(actionListener);
        }
        buddyList.setCellRenderer(new ListItemRenderer(new ChatList(openWindows)));
        buddyList.addListSelectionListener(new ListSelectionHandler(this));
        buddyList.getModel().addListDataListener(new ListTitleUpdater(this));
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(buddyList), BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
        JMenuBar bar = new JMenuBar();
        bar.add(new KeyMenu(this));
        window.setJMenuBar(bar);
        window.setContentPane(this);
        window.pack();
        // The list starts with nothing selected, so this leaves OK disabled.
        refreshSelection(this);
    }

    /** Adds a buddy to the list. */
    void addEntry(BuddyEntry entry) {
        entries.add(entry);
        // The buddy's group is marked shown even when the current filter hides the buddy.
        MessageFactory.keyFor(entry.getBuddy().getGroup()).setShown(true);
        if (matches(entry)) {
            buddyList.getListModel().addEntry(entry);
        }
    }

    private boolean matches(BuddyEntry entry) {
        if (group != null && !group.equals(MessageFactory.keyFor(entry.getBuddy().getGroup()))) {
            return false;
        }
        // The match ignores case, and an empty search text matches every name, because indexOf of
        // an empty string is 0.
        String text = searchField.getText().trim().toLowerCase();
        return entry.getDisplayName().toLowerCase().indexOf(text) >= 0;
    }

    private void showMatches() {
        // Rebuilding from the set in its order, through the sorted insert, keeps the model sorted
        // and free of duplicates.
        buddyList.getListModel().clear();
        for (Iterator it = entries.iterator(); it.hasNext();) {
            BuddyEntry entry = (BuddyEntry) it.next();
            if (matches(entry)) {
                buddyList.getListModel().addEntry(entry);
            }
        }
    }

    private void openChat(BuddyEntry entry) {
        openChat(entry, window);
    }

    private ChatWindow openChat(BuddyEntry entry, Frame owner) {
        ChatWindow chat = new ChatWindow(owner, entry);
        chat.addWindowListener(new ChatWindowCloser(this, chat));
        // Opening a second window for the same entry replaces the earlier one in the map, so the
        // renderer then sees only the new window.
        openWindows.put(entry, chat);
        chat.setVisible(true);
        return chat;
    }

    static void search(BuddyListPanel panel) {
        panel.showMatches();
    }

    static void clear(BuddyListPanel panel) {
        panel.searchField.setText("");
        // Clearing drops the group filter as well as the search text, so every buddy shows again.
        panel.group = null;
        panel.showMatches();
    }

    /** Opens a chat window with each selected buddy. */
    static void confirm(BuddyListPanel panel) {
        // Opens one window per selected entry, in list order; an empty selection opens none.
        Object[] selected = panel.buddyList.getSelectedValues();
        for (int i = 0; i < selected.length; i++) {
            panel.openChat((BuddyEntry) selected[i]);
        }
    }

    /** Shows the buddies of a group only. */
    static void select(BuddyListPanel panel, Object key) {
        panel.group = (NodeKey) key;
        panel.showMatches();
    }

    static void refreshSelection(BuddyListPanel panel) {
        panel.okButton.setEnabled(!panel.buddyList.isSelectionEmpty());
    }

    static void reopen(BuddyListPanel panel, BuddyEntry entry) {
        panel.openChat(entry);
    }

    static Map getOpenWindows(BuddyListPanel panel) {
        return panel.openWindows;
    }

    static EntryList getBuddyList(BuddyListPanel panel) {
        return panel.buddyList;
    }

    static JFrame getWindow(BuddyListPanel panel) {
        return panel.window;
    }

    static ButtonActionListener3 getActionListener(BuddyListPanel panel) {
        return panel.actionListener;
    }

    static JButton getSearchButton(BuddyListPanel panel) {
        return panel.searchButton;
    }

    static JButton getClearButton(BuddyListPanel panel) {
        return panel.clearButton;
    }

    static JButton getOkButton(BuddyListPanel panel) {
        return panel.okButton;
    }

    static JButton getCloseButton(BuddyListPanel panel) {
        return panel.closeButton;
    }

    static void addOwner(BoundsKey owner) {
        synchronized (owners) {
            owners.add(owner);
        }
        ((ChangeListener) ownerListeners.getProxy()).stateChanged(new ChangeEvent(owner));
    }

    private static List getOwners() {
        synchronized (owners) {
            // Lookups iterate over this copy, so they do not hold the lock and are not disturbed
            // by owners registered meanwhile.
            return new ArrayList(owners);
        }
    }

    /** Told when an owner is registered. */
    void addListener(ChangeListener listener) {
        ownerListeners.addListener(listener);
    }

    /** The owner registered under the key (its child name), or null. */
    BoundsKey getKey(String id) {
        // Matches by child name alone, so when owners of different kinds share a child name, the
        // one registered first is returned.
        for (Iterator it = getOwners().iterator(); it.hasNext();) {
            BoundsKey owner = (BoundsKey) it.next();
            if (owner.getChildName().equals(id)) {
                return owner;
            }
        }
        return null;
    }

    BoundsKey findOwner(String ownerKey) {
        return getKey(ownerKey);
    }

    /** The first shown owner whose page is one the command belongs to, or null. */
    BoundsKey ownerFor(MenuCommand command) {
        for (Iterator it = getOwners().iterator(); it.hasNext();) {
            BoundsKey owner = (BoundsKey) it.next();
            // Owners are tried in registration order, and hidden owners are skipped even when
            // their page fits the command.
            if (!owner.isHidden() && command.getTarget().contains(owner.getBookPage())) {
                return owner;
            }
        }
        return null;
    }

    /** The owners of a kind (see {@link MenuUtil#getNodeKey(int)}), in key order. */
    List getKeys(int kind) {
        NodeKey key = MenuUtil.getNodeKey(kind);
        TreeSet found = new TreeSet();
        for (Iterator it = getOwners().iterator(); it.hasNext();) {
            BoundsKey owner = (BoundsKey) it.next();
            // A kind without a node key yields an empty list. Owners are compared by node id, and
            // the TreeSet both sorts them and merges owners with the same node id and child name.
            if (key != null && owner.getNodeKey().getId().equals(key.getId())) {
                found.add(owner);
            }
        }
        return new ArrayList(found);
    }

    /** The node keys of the registered owners, in key order. */
    static List getOwnerKinds() {
        TreeSet kinds = new TreeSet();
        Map byId = new HashMap();
        for (Iterator it = getOwners().iterator(); it.hasNext();) {
            NodeKey key = ((BoundsKey) it.next()).getNodeKey();
            // The first key seen for each id stands for its kind, so a kind appears once even when
            // its owners hold separate NodeKey objects.
            if (!byId.containsKey(key.getId())) {
                byId.put(key.getId(), key);
                kinds.add(key);
            }
        }
        return new ArrayList(kinds);
    }

    /** Opens a chat window with a contact over the frame; the window is shown. */
    ChatWindow openChatWindow(Frame frame, BuddyContact contact) {
        // A new entry is built for the contact on each call and becomes the key under which the
        // window is kept.
        return openChat(new BuddyEntry(BuddyList.getInstance(), contact.getBuddy()), frame);
    }
}
