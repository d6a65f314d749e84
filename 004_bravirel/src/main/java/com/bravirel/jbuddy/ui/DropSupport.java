package com.bravirel.jbuddy.ui;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Puts text dropped on an {@link Editor} into its model, marked with the
 * editor's selection colour: plain text from anywhere (the primary flavour)
 * goes in at the caret; text dragged within the program (the secondary
 * flavour) moves there from the source editor's document.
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

    /** Inserts the dropped text at the caret of the editor's text control. */
    static void importData(Editor editor, StyledDocument model, Color color, Transferable data) {
        try {
            String text = (String) data.getTransferData(primaryFlavor);
            insert(model, editor.getTextControl().getCaretPosition(), text, color);
        } catch (Exception e) {
            editor.getToolkit().beep();
        }
    }

    /** Moves the dragged text out of the source document to the end of the model. */
    static void importData(StyledDocument model, Document source, Color color, Transferable data) {
        try {
            String text = (String) data.getTransferData(secondaryFlavor);
            int at = source.getText(0, source.getLength()).indexOf(text);
            if (at >= 0) {
                source.remove(at, text.length());
            }
            insert(model, model.getLength(), text, color);
        } catch (Exception e) {
            // nothing was moved
        }
    }

    private static void insert(StyledDocument model, int offset, String text, Color color) throws Exception {
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        StyleConstants.setBackground(attributes, color);
        model.insertString(Math.min(offset, model.getLength()), text, attributes);
    }
}
