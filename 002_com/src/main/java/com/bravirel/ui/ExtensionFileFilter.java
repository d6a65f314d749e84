/*
 * Filters a Swing file chooser: directories pass, and other files pass when the text after their
 * last dot is one of the configured extensions, ignoring case. The constructor fills the extension
 * set and builds the display description once; accept and getDescription only read that state
 * afterwards.
 */
package com.bravirel.ui;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import com.bravirel.jbuddy.settings.AppContext;

import javax.swing.filechooser.FileFilter;

class ExtensionFileFilter extends FileFilter {
    private final AppContext owner;
    /**
     * Ordered by String.CASE_INSENSITIVE_ORDER, so "TXT" and "txt" are one entry and contains
     * matches either spelling.
     */
    private Set extensions;
    private String description;

    private static final String[] lookupStrings = new String[] {
        decode(""),
        decode("")
    };

    // Unmasks an XOR-encoded literal
    private static String decode(String masked) {
        // Each character is XORed with one of five values picked by its position modulo 5, and the
        // result is interned so equal literals share one instance.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ExtensionFileFilter(AppContext owner,
            String description, String[] extensions) {
        int flag = ConfigFlags.flag;
        this.owner = owner;
        this.extensions = new TreeSet(String.CASE_INSENSITIVE_ORDER);

        StringBuffer buf = new StringBuffer();
        buf.append(description);
        buf.append(lookupStrings[1]);

        // For {"txt", "log"} the description becomes the given text, lookupStrings[1],
        // lookupStrings[0] + "txt", ",", lookupStrings[0] + "log" and finally ")".
        for (int i = 0; i < extensions.length; i++) {
            String ext = extensions[i];
            this.extensions.add(ext);

            if (flag != 0) {
                return;
            }

            if (i > 0) {
                buf.append(",");
            }

            buf.append(lookupStrings[0]);
            buf.append(ext);
        }

        buf.append(")");
        this.description = buf.toString();
    }

    public boolean accept(File file) {
        int flag = ConfigFlags.flag;
        if (flag == 0) {
            if (file.isDirectory()) {
                return true;
            }
        }

        String fileName = file.getName();
        // The last dot is used, so "a.tar.gz" yields "gz", and a name ending in a dot yields an
        // empty extension.
        int i = fileName.lastIndexOf('.');

        if (flag == 0) {
            // A name with no dot has no extension and is rejected.
            if (i <= -1) {
                return false;
            }
        }

        String ext = fileName.substring(i + 1);
        return extensions.contains(ext);
    }

    public String getDescription() {
        return description;
    }
}
