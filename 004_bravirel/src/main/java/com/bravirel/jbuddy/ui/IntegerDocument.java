/*
 * A plain text document that accepts an insertion only when the text already held plus the
 * inserted string parses as an int; anything else is silently dropped.
 */
package com.bravirel.jbuddy.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import com.bravirel.jbuddy.config.Settings;

public class IntegerDocument extends PlainDocument {

    @Override
    public void insertString(int offset, String string, AttributeSet attributes) throws BadLocationException {
        int length = string.length();
        if (Settings.mode == 0) {
            if (length == 0) return;
        }

        try {
            String currentText = getText(0, getLength());
            // The check appends at the end whatever the offset, so inserting "5" at offset 0 into
            // "12" is tested as "125" while the stored text becomes "512".
            String newText = currentText + string;
            // Called only for its exception: a lone "-" or a value past the int range, such as "0"
            // after "2147483647", also fails and is dropped.
            Integer.parseInt(newText);
            super.insertString(offset, string, attributes);
        } catch (NumberFormatException ex) {
            // input that would not form an integer is rejected
        }
    }

}
