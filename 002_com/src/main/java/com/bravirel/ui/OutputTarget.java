package com.bravirel.ui;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Text pane that a {@link ConsoleStream} writes to: each text is added at the
 * end, and the pane then scrolls to the bottom.
 */
public class OutputTarget extends JTextPane {

    public void append(String text, AttributeSet attributes) {
        Document document = getDocument();
        try {
            document.insertString(document.getLength(), text, attributes);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
        SwingUtilities.invokeLater(new ScrollToBottom(this));
    }
}
