/*
 * Makes a calendar pane and some of its child panels transparent, and attaches one shared mouse
 * listener to certain labels inside them. Children are recognized by comparing their runtime class
 * name with entries of classNames, which the static initializer fills once at class load.
 * styleCalendarPane walks the pane's direct children and hands each matching panel to
 * attachLabelListeners, which walks that panel's direct children in turn. Both walks read
 * Settings.controlFlag, and when it is true each loop stops after its first child.
 */
package com.bravirel.jbuddy.ui.panels;

import com.michaelbaranov.microba.calendar.CalendarPane;

import java.awt.Component;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.bravirel.jbuddy.config.Settings;

public class CalendarStyler {

    /**
     * Created in the static initializer; the same instance goes to every label this class wires
     * up.
     */
    private static MouseListener labelListener;

    /**
     * Compared with component.getClass().getName(): entry 0 selects labels, entry 2 selects panels
     * that are only made transparent, entry 1 selects panels that are also wired with label
     * listeners.
     */
    private static final String[] classNames;

    /**
     * Only direct children of the pane are examined; labels deeper inside are reached only through
     * attachLabelListeners.
     */
    public static void styleCalendarPane(CalendarPane pane) {
        boolean flag = Settings.controlFlag;
        pane.setOpaque(false);
        Component[] components = pane.getComponents();

        for (int index = 0; index < components.length; ++index) {
            Component component = components[index];
            String name = component.getClass().getName();
            boolean matches = name.equals(classNames[2]);
            // With the flag false, a child matching entry 2 is made transparent and skipped;
            // otherwise it is tested against entry 1 instead.
            if (!flag) {
                if (matches) {
                    ((JPanel) component).setOpaque(false);
                    if (!flag) {
                        continue;
                    }
                }

                matches = name.equals(classNames[1]);
            }

            // A matching panel is made non-focusable and transparent before its labels receive the
            // listener.
            if (matches) {
                JPanel panel = (JPanel) component;
                panel.setFocusable(false);
                panel.setOpaque(false);
                attachLabelListeners(pane, panel);
            }

            if (flag) {
                break;
            }
        }

    }

    /**
     * Adds labelListener to each direct child of the panel whose class name equals entry 0; with
     * the flag true no listener is added.
     */
    private static void attachLabelListeners(CalendarPane pane, JPanel panel) {
        boolean flag = Settings.controlFlag;
        Component[] components = panel.getComponents();

        for (int index = 0; index < components.length; ++index) {
            Component component = components[index];
            if (!flag && component.getClass().getName().equals(classNames[0])) {
                ((JLabel) component).addMouseListener(labelListener);
            }

            if (flag) {
                break;
            }
        }

    }

    static {
        // Decodes the class names with a repeating five-value XOR key.
        String[] names = new String[3];

        // Position i uses the mask chosen by i % 5, so position 7 takes the case-2 value 36; the
        // result is interned before it is stored.
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 79;
                    break;
                case 1:
                    mask = 68;
                    break;
                case 2:
                    mask = 36;
                    break;
                case 3:
                    mask = 115;
                    break;
                default:
                    mask = 117;
            }

            chars[index] = (char) (chars[index] ^ mask);
            ++index;
        }
        names[0] = (new String(chars)).intern();

        // Same decoding, producing entry 1.
        chars = "".toCharArray();
        index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 79;
                    break;
                case 1:
                    mask = 68;
                    break;
                case 2:
                    mask = 36;
                    break;
                case 3:
                    mask = 115;
                    break;
                default:
                    mask = 117;
            }

            chars[index] = (char) (chars[index] ^ mask);
            ++index;
        }
        names[1] = (new String(chars)).intern();

        // Same decoding, producing entry 2.
        chars = "".toCharArray();
        index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 79;
                    break;
                case 1:
                    mask = 68;
                    break;
                case 2:
                    mask = 36;
                    break;
                case 3:
                    mask = 115;
                    break;
                default:
                    mask = 117;
            }

            chars[index] = (char) (chars[index] ^ mask);
            ++index;
        }
        names[2] = (new String(chars)).intern();

        // Assigned only after all three entries are built, so the final field is set once with a
        // complete array.
        classNames = names;
        // Created last, after the name table it depends on is ready.
        labelListener = new Reader2();
    }
}
