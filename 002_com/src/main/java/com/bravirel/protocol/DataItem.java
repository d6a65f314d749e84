/*
 * An Item that carries a DataBlock. It is built either around a given block under a fixed key, or
 * by reading one from an ArchiveInput. The reading constructor and write follow the same order,
 * begin and then content, so a written item reads back the same way.
 */
package com.bravirel.protocol;

import java.io.IOException;

public class DataItem extends Item {

    private static final String[] strings = new String[] {
        decodeString("".toCharArray()),
        decodeString("".toCharArray()),
    };

    private DataBlock data;

    /**
     * The key joins namespace with strings[0]; the block reference is stored as given.
     */
    public DataItem(DataBlock data) {
        super(new ItemKey(namespace, strings[0]));
        this.data = data;
    }

    /**
     * The content is read right after begin, and any IOException from the archive reaches the
     * caller; dataLength goes only to the superclass.
     */
    DataItem(String name, ItemKey dataLength, ArchiveInput archiveInput) throws IOException {
        super(name, dataLength);
        archiveInput.begin();
        data = new DataBlock(archiveInput.readContent());
    }

    public DataBlock getData() {
        return data;
    }

    /**
     * The block is appended through string concatenation, so a null block prints as "null".
     */
    public String toString() {
        return strings[1] + data + "";
    }

    /**
     * This must keep the same order as the reading constructor: begin, then the content.
     */
    void write(ArchiveOutput archiveOutput) {
        archiveOutput.begin();
        archiveOutput.writeContent(data.getContent());
    }

    /**
     * XORs each char in place with a five-position repeating key and returns the interned string.
     */
    private static String decodeString(char[] chars) {
        int index = 0;
        while (index < chars.length) {
            char key;

            switch(index % 5) {
                case 0: {
                    key = 23;
                    break;
                }
                case 1: {
                    key = '4';
                    break;
                }
                case 2: {
                    key = '8';
                    break;
                }
                case 3: {
                    key = 'D';
                    break;
                }
                default: {
                    key = 73;
                }
            }

            chars[index] = (char)(chars[index] ^ key);
            index++;
        }

        return new String(chars).intern();
    }
}
