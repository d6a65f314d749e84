package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import com.bravirel.core.QualifiedKey;
import com.bravirel.swing.Flags;

/**
 * A menu item that dispatches the key of its action to the action controller
 * when it is selected.
 */
public class ActionMenuItem extends JMenuItem implements ActionListener {
    private QualifiedKey action;
    private static final String label;

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // The label is decoded by XOR-ing its characters with a five-value key.
        while (index < length) {
            switch (index % 5) {
                case 0:
                    chars[index] ^= 38;
                    break;

                case 1:
                    chars[index] ^= 72;
                    break;

                case 2:
                    chars[index] ^= 102;
                    break;

                case 3:
                    chars[index] ^= 21;
                    break;

                default:
                    chars[index] ^= 47;
                    break;

            }
            index += 1;
        }
        label = new String(chars).intern();
    }

    public ActionMenuItem(QualifiedKey action) {
        super(label);
        this.action = action;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent event) {
        AppController.getInstance().execute(Flags.getFrame(this), action);
    }
}
