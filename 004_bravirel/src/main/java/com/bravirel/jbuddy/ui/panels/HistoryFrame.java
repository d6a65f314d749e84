package com.bravirel.jbuddy.ui.panels;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import com.bravirel.core.QualifiedKey;

/**
 * The chat-history window of a conversation (a contact on an account): on the
 * left the history's conversations, a double click opening another one's
 * window; on the right two tabs, the conversation's entries a day at a time,
 * and a search of the history.
 */
public class HistoryFrame extends JFrame {
    final JTabbedPane tabs = new JTabbedPane();
    final EntryPanel entryPanel;

    public HistoryFrame(QualifiedKey key) {
        super(key.getName() + " (" + key.getDomain().getName() + ")");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        entryPanel = new EntryPanel(key);
        tabs.addTab("Log", entryPanel);
        tabs.addTab("Search", new ListPanel(key));
        LayoutPanel tabPanel = new LayoutPanel(this, new BorderLayout());
        tabPanel.add(tabs, BorderLayout.CENTER);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                new ScrollPaneContainer(this, new BrowserTree()), tabPanel);
        split.setDividerLocation(160);
        getContentPane().add(split, BorderLayout.CENTER);
        setSize(720, 440);
        setLocationByPlatform(true);
    }
}
