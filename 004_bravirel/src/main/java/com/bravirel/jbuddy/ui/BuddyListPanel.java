package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.Iterator;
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

import com.bravirel.jbuddy.ui.widgets.ChatWindow;

/**
 * The buddy list window: the buddies ({@link BuddyEntry}) that match the search
 * text and the chosen group, a menu of the groups ({@link KeyMenu}), and a chat
 * window for each buddy that the user opens.
 */
class BuddyListPanel extends JPanel {
    /** The list of the window, with a model that keeps its entries sorted. */
    static class EntryList extends JList {
        static class Model extends DefaultListModel {
            void addEntry(BuddyEntry entry) {
                int i = 0;
                while (i < size() && ((BuddyEntry) get(i)).compareTo(entry) < 0) {
                    i++;
                }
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

    private final JFrame window = new JFrame();
    private final JTextField searchField = new JTextField(12);
    private final JButton searchButton = new JButton("Search");
    private final JButton clearButton = new JButton("x");
    private final JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    private final JButton closeButton = new JButton(UIManager.getString("InternalFrameTitlePane.closeButtonText"));
    private final EntryList buddyList = new EntryList();
    private final ButtonActionListener3 actionListener = new ButtonActionListener3(this);
    private final TreeSet entries = new TreeSet();
    private final Map openWindows = new HashMap();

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
        refreshSelection(this);
    }

    /** Adds a buddy to the list. */
    void addEntry(BuddyEntry entry) {
        entries.add(entry);
        MessageFactory.keyFor(entry.getBuddy().getGroup()).setShown(true);
        if (matches(entry)) {
            buddyList.getListModel().addEntry(entry);
        }
    }

    private boolean matches(BuddyEntry entry) {
        if (group != null && !group.equals(MessageFactory.keyFor(entry.getBuddy().getGroup()))) {
            return false;
        }
        String text = searchField.getText().trim().toLowerCase();
        return entry.getDisplayName().toLowerCase().indexOf(text) >= 0;
    }

    private void showMatches() {
        buddyList.getListModel().clear();
        for (Iterator it = entries.iterator(); it.hasNext();) {
            BuddyEntry entry = (BuddyEntry) it.next();
            if (matches(entry)) {
                buddyList.getListModel().addEntry(entry);
            }
        }
    }

    private void openChat(BuddyEntry entry) {
        ChatWindow chat = new ChatWindow(window, entry);
        chat.addWindowListener(new ChatWindowCloser(this, chat));
        openWindows.put(entry, chat);
        chat.setVisible(true);
    }

    static void search(BuddyListPanel panel) {
        panel.showMatches();
    }

    static void clear(BuddyListPanel panel) {
        panel.searchField.setText("");
        panel.group = null;
        panel.showMatches();
    }

    /** Opens a chat window with each selected buddy. */
    static void confirm(BuddyListPanel panel) {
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
}
