package com.bravirel.jbuddy.ui;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Puts text dropped on an {@link Editor} into its model, marked with the
 * editor's selection colour: plain text from anywhere (the primary flavour)
 * goes in at the caret; text dragged within the program (the secondary
 * flavour) moves there from the source editor's selection.
 */
class DropSupport {
    static final DataFlavor primaryFlavor = DataFlavor.stringFlavor;
    static final DataFlavor secondaryFlavor = localTextFlavor();

    private static DataFlavor localTextFlavor() {
        try {
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.lang.String");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Inserts the dropped text at the caret of the editor's text control; false if it failed. */
    static boolean importData(Editor editor, StyledDocument model, Color color, Transferable data) {
        try {
            String text = (String) data.getTransferData(primaryFlavor);
            insert(model, editor.getTextControl().getCaretPosition(), text, color);
            return true;
        } catch (Exception e) {
            editor.getToolkit().beep();
            return false;
        }
    }

    /** Moves the dragged text, the source editor's selection, to the end of the model; false if it failed. */
    static boolean importData(StyledDocument model, JTextComponent source, Color color, Transferable data) {
        try {
            String text = (String) data.getTransferData(secondaryFlavor);
            if (text.equals(source.getSelectedText())) {
                source.getDocument().remove(source.getSelectionStart(), text.length());
            }
            insert(model, model.getLength(), text, color);
            return true;
        } catch (Exception e) {
            // nothing was moved
            return false;
        }
    }

    private static void insert(StyledDocument model, int offset, String text, Color color) throws Exception {
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        StyleConstants.setBackground(attributes, color);
        model.insertString(Math.min(offset, model.getLength()), text, attributes);
    }
}
