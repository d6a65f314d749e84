/*
 * A file filter that accepts only regular files whose name ends with a fixed suffix. A directory
 * is rejected even when its name matches. The suffix is built once in the static initializer and
 * shared by all instances.
 */
package com.bravirel.jbuddy.ui;

import java.io.File;
import java.io.FileFilter;

final class ExtensionFileFilter implements FileFilter {

    public boolean accept(File file) {
        // isFile is checked first, so the name is never examined for directories. endsWith is
        // case-sensitive, so a name that differs from the suffix only in letter case is rejected.
        return file.isFile()
                && file.getName().endsWith(extension);
    }

    /**
     * Required file name suffix.
     */
    private static final String extension;
    static {
        // Decodes the XOR-masked constant.
        char[] d = "".toCharArray();
        for (int i = 0; i < d.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 120;
                    break;
            }
            d[i] = (char) (d[i] ^ key);
        }
        extension = new String(d).intern();
    }
}
