/*
 * Keeps a window title in step with the number of entries in a buddy list. When entries are added
 * or removed, it reads the list model's size and sets the panel's window title to a fixed prefix
 * followed by that count.
 */
package com.bravirel.jbuddy.ui;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ListTitleUpdater implements ListDataListener {
    private final BuddyListPanel frame;
    private static final String titlePrefix;

    static {
        // Decode the XOR-masked constant.
        char[] ac = "".toCharArray();
        for (int i = 0; i < ac.length; i++) {
            ac[i] = (char) (ac[i] ^ (char) switch (i % 5) {
                case 0:
                    yield 69;

                case 1:
                    yield 115;

                case 2:
                    yield 97;

                case 3:
                    yield 16;

                default:
                    yield 58;
            });
        }
        titlePrefix = new String(ac).intern();
    }

    protected ListTitleUpdater(BuddyListPanel frame) {
        this.frame = frame;
    }

    public void intervalAdded(ListDataEvent e) {
        updateTitle();
    }

    public void intervalRemoved(ListDataEvent e) {
        updateTitle();
    }

    /**
     * Changing existing entries leaves the size as it was, so the title is not touched.
     */
    public void contentsChanged(ListDataEvent e) {
    }

    /**
     * Can also be called directly, without a list event. With 3 entries in the model, the title
     * becomes the prefix followed by "3".
     */
    void updateTitle() {
        int i = BuddyListPanel.getBuddyList(frame).getModel().getSize();
        BuddyListPanel.getWindow(frame).setTitle(new StringBuffer().append(titlePrefix).append(i).append("").toString());
    }
}
