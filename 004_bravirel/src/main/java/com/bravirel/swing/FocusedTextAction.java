/*
 * Text action that does nothing when performed; it serves to reach TextAction's protected
 * getFocusedComponent, which focusedComponent exposes to the package. That lookup returns the text
 * component that has focus or, failing that, the one most recently focused, so callers act on the
 * last editor in use. Its action name comes from the static block.
 */
package com.bravirel.swing;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

class FocusedTextAction extends TextAction
{
    private static final String actionName;
    
    FocusedTextAction() {
        super(FocusedTextAction.actionName);
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
    }
    
    JTextComponent focusedComponent() {
        return this.getFocusedComponent();
    }
    
    static {
        final char[] charArray = "".toCharArray();
        final char[] array = charArray;
        for (int length = charArray.length, i = 0; i < length; ++i) {
            switch (i % 5) {
                case 0: {
                    array[i] ^= 'y';
                    continue;
                }
                case 1: {
                    array[i] ^= 'P';
                    continue;
                }
                case 2: {
                    array[i] ^= 'l';
                    continue;
                }
                case 3: {
                    array[i] ^= '}';
                    continue;
                }
                default: {
                    array[i] ^= 'F';
                    continue;
                }
            }
        }
        actionName = new String(array).intern();
    }
}
