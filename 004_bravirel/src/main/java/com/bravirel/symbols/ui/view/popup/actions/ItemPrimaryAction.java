package com.bravirel.symbols.ui.view.popup.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import com.bravirel.core.GroupItem;
import com.bravirel.popup.TreeComponent;

/**
 * The first item of a group's context menu: it selects the group's entries on the tree.
 */
public class ItemPrimaryAction extends JMenuItem implements ActionListener {
    private final TreeComponent tree;
    private final GroupItem item;

    public ItemPrimaryAction(TreeComponent tree, GroupItem item) {
        super("Select");
        this.tree = tree;
        this.item = item;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        ItemsAction.select(tree, new GroupItem[] { item });
    }
}
