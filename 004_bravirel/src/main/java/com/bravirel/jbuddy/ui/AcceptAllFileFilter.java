/*
 * A Swing file filter that accepts every file and reports one shared description, built once in a
 * static initializer by XOR-ing a character array with a repeating key and interning the result.
 */
package com.bravirel.jbuddy.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class AcceptAllFileFilter extends FileFilter {

    private final FilterOwner owner;

    public AcceptAllFileFilter(FilterOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean accept(File f) {
        return true;
    }

    /**
     * Shared by every instance; assigned exactly once in the static block below and returned
     * unchanged by getDescription.
     */
    private static final String description;

    static {
        char[] cs = "".toCharArray();
        int i = 0;
        // each character is XOR-ed with a five-step repeating key
        while (i < cs.length) {
            int key;
            // i % 5 picks the key, so character 5 reuses the key of character 0, character 6 that
            // of character 1, and so on.
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 65;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        }
        description = new String(cs).intern();
    }

}
