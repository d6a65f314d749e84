package com.bravirel.symbols.ui.view.popup.actions;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JMenuItem;

import com.bravirel.core.CountedNode;
import com.bravirel.core.GroupItem;
import com.bravirel.popup.TreeComponent;

/**
 * The further item of a group's context menu: it copies the names of the
 * group's entries to the clipboard, a line each.
 */
public class ItemExtraAction extends JMenuItem implements ActionListener {
    private final TreeComponent tree;
    private final GroupItem item;

    public ItemExtraAction(TreeComponent tree, GroupItem item) {
        super("Copy names");
        this.tree = tree;
        this.item = item;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        StringBuffer names = new StringBuffer();
        for (Iterator it = item.iterator(); it.hasNext();) {
            names.append(((CountedNode) it.next()).getName()).append('\n');
        }
        tree.getToolkit().getSystemClipboard().setContents(new StringSelection(names.toString()), null);
    }
}
