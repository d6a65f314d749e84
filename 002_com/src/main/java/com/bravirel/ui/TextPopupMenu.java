/*
 * Builds a popup menu with cut, copy, paste, select-all and delete items that act on a text
 * component. The target is either fixed through the constructor or setter, or resolved per menu
 * item through a class loaded by name and cached in a static field. Class initialisation scans a
 * default JTextField's input map once to record the keystrokes bound to four actions, which the
 * package reads through the static getters. A static toggle installs or removes one shared AWT
 * mouse listener.
 */
package com.bravirel.ui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;

import javax.swing.InputMap;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public class TextPopupMenu
        extends JPopupMenu {


    /**
     * This is an interned string produced by the two helper methods during class initialisation.
     */
    public static final Object marker;
    /**
     * This is non-null exactly while it is registered with the default toolkit.
     */
    private static AWTEventListener globalListener;
    /**
     * These keystroke fields stay null when the input map has no matching binding.
     */
    private static KeyStroke copyStroke;
    private static KeyStroke pasteStroke;
    private static KeyStroke cutStroke;
    private static KeyStroke selectAllStroke;
    private JTextComponent textComponent;
    private JMenuItem cutItem;
    private JMenuItem copyItem;
    private JMenuItem pasteItem;
    private JMenuItem selectAllItem;
    private JMenuItem deleteItem;

    @SuppressWarnings("rawtypes")
    static Class textComponentClass;

    private static final String textComponentClassName = TextPopupMenu.toXorString(TextPopupMenu.toXorChars(""));

    /**
     * Synchronisation keeps the listener registered at most once. Repeated enables or disables do
     * nothing, and disabling clears the field so a later enable registers a new listener.
     */
    public static synchronized void setGlobalListenerEnabled(final boolean enable) {
        if (enable) {
            if (TextPopupMenu.globalListener == null) {
                TextPopupMenu.globalListener = new PopupTriggerListener();
                Toolkit.getDefaultToolkit().addAWTEventListener(
                        TextPopupMenu.globalListener, AWTEvent.MOUSE_EVENT_MASK);
            }
        } else {
            if (TextPopupMenu.globalListener != null) {
                Toolkit.getDefaultToolkit().removeAWTEventListener(
                        TextPopupMenu.globalListener);
                TextPopupMenu.globalListener = null;
            }
        }
    }

    /**
     * Adding a component to another container reparents it and removes it from tempPopup. When
     * flag is non-zero, only the first item is moved.
     */
    public static void addMenuItemsTo(final Container into) {
        final int flag = ConfigFlags.flag;
        final TextPopupMenu tempPopup = new TextPopupMenu();
        for (final Component element : tempPopup.getComponents()) {
            into.add(element);
            if (flag != 0) {
                break;
            }
        }
    }

    public TextPopupMenu() {
        this(null);
    }

    public TextPopupMenu(final JTextComponent textComponent) {
        super();
        this.textComponent = textComponent;
        // Each item receives this popup. The add order below fixes the menu order, with the
        // separator placed before delete.
        this.cutItem = new CutMenuItem(this);
        this.copyItem = new CopyMenuItem(this);
        this.pasteItem = new PasteMenuItem(this);
        this.selectAllItem = new SelectAllMenuItem2(this);
        this.deleteItem = new DeleteMenuItem(this);
        this.add(this.cutItem);
        this.add(this.copyItem);
        this.add(this.pasteItem);
        this.add(this.selectAllItem);
        this.addSeparator();
        this.add(this.deleteItem);
    }

    public JTextComponent getTextComponent() {
        return this.textComponent;
    }

    public void setTextComponent(final JTextComponent textComponent) {
        this.textComponent = textComponent;
    }

    /**
     * A fixed component is returned as is. With no fixed target and flag 0, the class is loaded
     * once, cached, and passed with the item to ConfigFlags.findTextComponent. With flag non-zero
     * and no fixed target, the result is null.
     */
    public JTextComponent resolveTextComponent(final JMenuItem menuItem) {
        final int flag = ConfigFlags.flag;
        JTextComponent textComponent = this.textComponent;
        if (flag == 0 && textComponent == null) {
            // No fixed target: look up the text component that owns the menu item
            @SuppressWarnings("rawtypes")
            final Class textComponentClass = flag == 0 && TextPopupMenu.textComponentClass != null ? TextPopupMenu.textComponentClass
                    : TextPopupMenu
                    .loadClass(textComponentClassName);
            TextPopupMenu.textComponentClass = textComponentClass;
            textComponent = (JTextComponent) ConfigFlags.findTextComponent(
                    textComponentClass, menuItem);
        }
        return textComponent;
    }

    @SuppressWarnings("rawtypes")
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        } catch (final ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * This returns null if class initialisation found no binding for the action.
     */
    static KeyStroke getCopyStroke() {
        return TextPopupMenu.copyStroke;
    }

    static KeyStroke getPasteStroke() {
        return TextPopupMenu.pasteStroke;
    }

    static KeyStroke getCutStroke() {
        return TextPopupMenu.cutStroke;
    }

    public static KeyStroke getSelectAllStroke() {
        return TextPopupMenu.selectAllStroke;
    }

    static {
        marker = TextPopupMenu.toXorString(TextPopupMenu
                .toXorChars(""));
        // The field is created only to read the input map that the current look and feel installs.
        final JTextField f = new JTextField();
        final InputMap im = f.getInputMap();
        final KeyStroke[] keys = im.allKeys();
        for (int i = 0; i < keys.length; ++i) {
            final KeyStroke key = keys[i];
            final int modifiers = key.getModifiers();
            // Bindings without modifiers and bindings that include Shift are skipped. For example,
            // Ctrl+C is kept but Shift+Insert is not.
            if (modifiers != 0 && (modifiers & InputEvent.SHIFT_DOWN_MASK) == 0) {
                // If several keys map to the same action, the one met later in allKeys order
                // overwrites the field.
                final Object ob = im.get(key);
                if (ob.equals(TextPopupMenu.toXorString(TextPopupMenu
                        .toXorChars("")))) {
                    TextPopupMenu.copyStroke = key;
                } else if (ob.equals(TextPopupMenu.toXorString(TextPopupMenu
                        .toXorChars("")))) {
                    TextPopupMenu.pasteStroke = key;
                } else if (ob.equals(TextPopupMenu.toXorString(TextPopupMenu
                        .toXorChars("")))) {
                    TextPopupMenu.cutStroke = key;
                } else if (ob.equals(TextPopupMenu.toXorString(TextPopupMenu
                        .toXorChars("")))) {
                    TextPopupMenu.selectAllStroke = key;
                }
            }
        }
    }

    // First decoding step: single-character strings get their character XOR-ed
    private static char[] toXorChars(final String src) {
        // Only a one-character array is changed, with its single character XOR-ed once. Empty and
        // longer inputs break out at once and come back unchanged.
        final char[] c = src.toCharArray();
        for (final char element : c) {
            if (c.length >= 2 || c.length == 0) {
                break;
            }
            c[0] ^= 38;
        }
        return c;
    }

    // Second decoding step: every character is XOR-ed with a repeating five-value key
    private static String toXorString(final char[] src) {
        // The key value is chosen by i % 5, so positions 0, 5 and 10 share the first value. The
        // array is modified in place before being turned into a string.
        for (int i = 0, len = src.length; i < len; ++i) {
            src[i] = (char) (src[i]
                    ^ ((i % 5) == 0 ? 107 : (i % 5) == 1 ? 21 : (i % 5) == 2 ? 84 : (i % 5) == 3 ? 23
                    : 38));
        }
        // Interning makes equal results the same String instance.
        return new String(src).intern();
    }

}
