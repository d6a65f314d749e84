package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;

/**
 * Pages shown one at a time in a tabbed pane whose side and bottom borders
 * are laid beyond the edges of its panel ({@link TabbedLayoutPanel}); a
 * right click on the tabs offers the pages in a popup menu.
 */
class PopupHost {
    private final JTabbedPane tabbedPane = new JTabbedPane();
    private final TabbedLayoutPanel panel = new TabbedLayoutPanel(this, new BorderLayout());

    PopupHost() {
        panel.add(tabbedPane, BorderLayout.CENTER);
        tabbedPane.addMouseListener(new PopupTriggerListener(this));
    }

    JComponent getComponent() {
        return panel;
    }

    void addPage(String title, JComponent page) {
        tabbedPane.addTab(title, page);
    }

    static JTabbedPane getTabbedPane(PopupHost host) {
        return host.tabbedPane;
    }

    /** Offers the pages at a point of the tabbed pane; choosing one shows it. */
    static void showPopup(final PopupHost host, int x, int y) {
        JPopupMenu menu = new JPopupMenu();
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < host.tabbedPane.getTabCount(); i++) {
            final int index = i;
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(host.tabbedPane.getTitleAt(i),
                    i == host.tabbedPane.getSelectedIndex());
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    host.tabbedPane.setSelectedIndex(index);
                }
            });
            group.add(item);
            menu.add(item);
        }
        menu.show(host.tabbedPane, x, y);
    }
}
