/*
 * Menu item that carries a command string and, when activated, asks the application controller to
 * execute it against the frame containing the item. The item is its own action listener, and an
 * ItemListenerBinder is attached to it at construction.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import com.bravirel.swing.Flags;

public class CommandMenuItem extends JMenuItem implements ActionListener {
    private String command;
    private static final String label;

    static {
        // Decode the XOR-masked constant.
        char[] ac = "".toCharArray();
        for (int i = 0; i < ac.length; i++) {
            ac[i] = (char) (ac[i] ^ (char) switch (i % 5) {
                case 0:
                    yield 17;

                case 1:
                    yield 50;

                case 2:
                    yield 102;

                case 3:
                    yield 46;

                default:
                    yield 48;
            });
        }
        label = new String(ac).intern();
    }

    public CommandMenuItem(String command) {
        super(label);
        this.command = command;
        addActionListener(this);
        new ItemListenerBinder(this, this);
    }

    public void actionPerformed(ActionEvent e) {
        AppController.getInstance().execute(Flags.getFrame(this), command);
    }

    /**
     * Static accessor that gives same-package code the command of a given item; the field has no
     * setter.
     */
    static String getCommand(CommandMenuItem item) {
        return item.command;
    }
}
