package com.bravirel.symbols.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import com.bravirel.spell.ui.BindingContext;

/**
 * A menu of on/off options of an editor's text: one check box for each key
 * of its configuration (a character attribute such as bold). The check boxes
 * show the values at the caret of the editor's text control (its context) and
 * set them on the selection, or on the text typed next; without a context
 * they are off and disabled.
 */
public class OptionsMenu extends JMenu implements ActionListener {
    private final Object[] keys;
    private final JCheckBoxMenuItem[] items;
    private BindingContext context;

    public OptionsMenu(BindingContext context, Object[] keys) {
        this.keys = keys;
        items = new JCheckBoxMenuItem[keys.length];
        for (int i = 0; i < keys.length; i++) {
            items[i] = new JCheckBoxMenuItem(String.valueOf(keys[i]));
            items[i].addActionListener(this);
            add(items[i]);
        }
        setContext(context);
    }

    /** Makes the options show and act on the given text control, or on none. */
    public void setContext(BindingContext context) {
        this.context = context;
        for (int i = 0; i < keys.length; i++) {
            items[i].setEnabled(context != null);
            items[i].setSelected(context != null && context.getBooleanValue(keys[i]));
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (context == null) {
            return;
        }
        for (int i = 0; i < keys.length; i++) {
            if (items[i] == e.getSource()) {
                context.setToggled(keys[i], items[i].isSelected());
            }
        }
    }
}
