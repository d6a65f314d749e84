/*
 * Builds a row of clickable links at the end of a chat pane's document and later replaces the
 * whole row with one chosen string. perform() opens an entry on the editor, lets the subclass
 * queue text and action pairs through addItem inside populate(), locks the document and ends the
 * entry. It then appends the queued pairs as links separated by single spaces and registers itself
 * in the pane's inserter collection. insert() swaps the row for the given value, unregisters, and
 * raises the window if it is not active.
 */
package com.bravirel.jbuddy.ui;

import java.awt.Window;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.Position;

import com.bravirel.export.html.ScalableDocument;

public abstract class AbstractTextLinkInserter implements TextSink {
    /**
     * Holds text and Runnable entries in strict alternation, read back in pairs. appendItems sets
     * this to null, so addItem must be called only before perform reaches appendItems.
     */
    private LinkedList pending;
    /**
     * Marks the start of the link row and follows it when text is inserted or removed before it.
     * insertLength is the row's character count, fixed when the row is appended.
     */
    private Position insertPosition;
    private int insertLength;
    private final ChatTextPane editor;
    private static final String defaultText;

    static {
        // Decode the XOR-masked constant.
        char[] ac = "".toCharArray();
        for (int i = 0; i < ac.length; i++) {
            ac[i] = (char) (ac[i] ^ (char) switch (i % 5) {
                case 0:
                    yield 51;

                case 1:
                    yield 121;

                case 2:
                    yield 115;

                case 3:
                    yield 19;

                default:
                    yield 113;
            });
        }
        defaultText = new String(ac).intern();
    }

    public AbstractTextLinkInserter(ChatTextPane editor) {
        this.editor = editor;
        pending = new LinkedList();
    }

    /**
     * Order matters: populate runs inside the editor entry, before the document is locked. onInit
     * runs after the entry ends, and the links are appended last.
     */
    public void perform() throws Exception {
        editor.startEntry();
        populate();
        editor.lockDocument();
        editor.endEntry();
        onInit();
        appendItems();
        ChatTextPane.getInserters(editor).add(this);
    }

    public void insert(String linkValue) {
        // A null position means the row was already replaced or never appended, so a second call
        // only unregisters and raises the window.
        if (insertPosition != null) {
            try {
                Document document = editor.getDocument();
                int offset = insertPosition.getOffset();
                document.remove(offset, insertLength);
                document.insertString(offset, linkValue, null);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Cleared even when the edit threw, so a later call never removes text at a stale
            // offset.
            insertPosition = null;
        }

        ChatTextPane.getInserters(editor).remove(this);

        Window window = SwingUtilities.getWindowAncestor(editor);

        if (window != null) {
            if (!window.isActive()) {
                WindowFocus.bringToFront(window, true);
            }
        }
    }

    public void insertDefault() {
        insert(defaultText);
    }

    protected void addItem(String text, Runnable action) {
        pending.add(text);
        pending.add(action);
    }

    protected abstract void populate() throws Exception;

    protected void onInit() throws Exception {
    }

    private void appendItems() throws Exception {
        ScalableDocument document = editor.getScalableDocument();
        int start = document.getLength();

        Iterator iterator = pending.iterator();

        if (iterator.hasNext()) {
            String s = (String) iterator.next();
            Runnable runnable = (Runnable) iterator.next();

            document.insertRunnableLink(document.getLength(), s, runnable);

            while (iterator.hasNext()) {
                document.insertString(document.getLength(), " ", null);
                s = (String) iterator.next();
                runnable = (Runnable) iterator.next();
                document.insertRunnableLink(document.getLength(), s, runnable);
            }
        }

        pending = null;
        // Example: the document holds 40 characters and links "a" and "bc" are queued. start is
        // 40, the row reads "a bc", and insertLength is 4.
        insertPosition = document.createPosition(start);
        insertLength = document.getLength() - start;
    }
}
