package com.bravirel.g.a.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;

/**
 * {@link EntryDocument} is extended text document to support resource entries
 */
public class EntryDocument extends DefaultStyledDocument {

    /** Attribute key under which the inserted entry is stored */
    public static final Object ENTRY_KEY;

    /** Attribute value marking an entry placeholder */
    public static final String ENTRY_MARKER;

    /** Attribute key of the entry mark */
    private static final String ENTRY_ATTRIBUTE;

    static {
        ENTRY_ATTRIBUTE = decode("");
        ENTRY_MARKER = decode("");
        ENTRY_KEY = ENTRY_MARKER;
    }

    /** XORs the characters with a cycling key and interns the result */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Insert {@link ResourceEntry} into document
     * @param offset start offset to insert at
     * @param resourceEntry {@link ResourceEntry} to insert
     * @param attributeSet optional formatting {@link AttributeSet}
     * @throws BadLocationException if error occurs
     */
    public void insertEntry(int offset, ResourceEntry resourceEntry, AttributeSet attributeSet) throws BadLocationException {
        // Placeholder character
        String character = " ";

        // Copy given attributes into a mutable attribute set
        SimpleAttributeSet set = new SimpleAttributeSet();
        resourceEntry = resourceEntry.withName(resourceEntry.getName());
        try {
            if (attributeSet != null)
                set.addAttributes(attributeSet);
            set.addAttribute(ENTRY_ATTRIBUTE, ENTRY_MARKER);
            set.addAttribute(ENTRY_KEY, resourceEntry);
            super.insertString(offset, character, set);
        } catch (BadLocationException e) {
            throw e;
        }

    }

    /**
     * Insert with marking resources inserted
     * @param offset start offset
     * @param text text to add
     * @param attributeSet optional formatting {@link AttributeSet}
     * @param entryIndex resource entry index to populate marking from
     * @return offset after the inserted content
     * @throws BadLocationException if there is error
     */
    public int insertMarkedText(int offset, String text, AttributeSet attributeSet, EntryIndex entryIndex) throws BadLocationException {
        // Ready to edit
        writeLock();
        try {
            int lastEntryLocation = 0;
            for(int i = 0, n = text.length(); i < n; ) {
                ResourceEntry resourceEntry = entryIndex.find(text, i);
                if(resourceEntry != null) {
                    try {
                        // Copy text before entry
                        if(i > lastEntryLocation) {
                            String prefix = text.substring(lastEntryLocation, i);
                            insertString(offset, prefix, attributeSet);
                            offset+= i - lastEntryLocation;
                        }
                        // Add resource entry
                        insertEntry(offset, resourceEntry, attributeSet);
                        offset++;
                        i+= resourceEntry.getName().length();
                        lastEntryLocation = i;
                    } catch (BadLocationException e2) {
                        throw e2;
                    }
                } else i++;
            }

            // Copy remaining suffix
            if(lastEntryLocation < text.length()) {
                String suffix = text.substring(lastEntryLocation, text.length());
                insertString(offset, suffix, attributeSet);
                offset+= suffix.length();
            }
        } finally {
            // Done editing
            writeUnlock();
        }

        return offset;
    }

}
