/*
 * A JLabel that acts as a clickable link: it keeps the caller's text in baseText, shows it behind
 * a fixed prefix, and runs its list of Runnable actions from fireActions. The constructor colours
 * the label blue and attaches a LinkMouseHandler. setText and setEnabled both rebuild the shown
 * text from prefix and baseText.
 */
package com.bravirel.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JLabel;

public class ActionLabel extends JLabel {
    private LinkedList listeners = new LinkedList();
    private String baseText;

    /**
     * Built once at class load by XOR-ing each character of a literal with a key that cycles
     * through five values.
     */
    private static final String prefix;
    static {
        final char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final char k = switch (i % 5) {
                case 0 -> 6;
                case 1 -> 25;
                case 2 -> 22;
                case 3 -> 67;
                default -> 53;
            };
            chars[i] = (char) (chars[i] ^ k);
        }
        prefix = new String(chars).intern();
    }

    public ActionLabel() {
        this("", null);
    }

    public ActionLabel(String text) {
        this(text, null);
    }

    public ActionLabel(String text, Runnable action) {
        setText(text);
        baseText = text;

        // When Flags.mode is nonzero the constructor stops here, so the label gets no action, no
        // colour and no mouse handler.
        if ( Flags.mode != 0 ) return;
        if (action != null) addAction(action);

        setForeground(Color.blue);
        addMouseListener(new LinkMouseHandler(this));
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Calls super.setText so baseText is kept; a disabled label shows baseText alone, and
        // enabling it puts the prefix back.
        super.setText( enabled ? prefix + baseText : baseText );
    }

    public void setText(String text) {
        baseText = text;
        super.setText(prefix + text);
    }

    public void addAction(Runnable action) {
        // Duplicates are kept, so an action added twice runs twice; removeAction drops only the
        // first match.
        listeners.add(action);
    }

    public void removeAction(Runnable action) {
        listeners.remove(action);
    }

    public Dimension getMaximumSize() {
        // Minimum and maximum both equal the preferred size, so layouts never stretch or squeeze
        // the label.
        return getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    protected void fireActions() {
        boolean c = Flags.mode != 0;
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            Runnable handler = (Runnable) it.next();
            try {
                // Actions run in the order they were added; an exception is printed and the loop
                // goes on, so one failing action does not block the rest.
                handler.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ( c ) break;
        }
    }
}
