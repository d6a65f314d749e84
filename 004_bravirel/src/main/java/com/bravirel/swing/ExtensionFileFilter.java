/*
 * Swing file-chooser filter that, when Flags.mode is 0, accepts directories and files whose text
 * after the last dot matches one of the given extensions in any letter case. Its description is
 * built once in the constructor from the name and the extension list, and getDescription returns
 * it.
 */
package com.bravirel.swing;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.filechooser.FileFilter;

import com.bravirel.jbuddy.util.prefs.AppContext;

class ExtensionFileFilter extends FileFilter
{
    public ExtensionFileFilter(final AppContext host, final String name, final String[] extensions)
    {
        super();

        final int flags = Flags.mode;
        this.host = host;

        // Case-insensitive ordering makes "PNG" and "png" one entry and lets contains match either
        // spelling.
        this.extensions = new TreeSet(String.CASE_INSENSITIVE_ORDER);
        final StringBuffer buffer = new StringBuffer();
        buffer.append(name);
        buffer.append(textParts[1]);

        String current;

        for (int i = 0; i < extensions.length; i++)
        {
            current = extensions[i];
            this.extensions.add(current);

            if (flags != 0)
                return;

            // After the first extension a comma comes before each one, then textParts[0];
            // textParts[1] sits between the name and the list, and the closing parenthesis ends
            // it.
            if (flags == 0)
                if (i > 0)
                    buffer.append(",");

            buffer.append(textParts[0]);
            buffer.append(current);

            if (flags != 0)
                break;
        }

        buffer.append(")");
        description = buffer.toString();
    }

    public boolean accept(final File f)
    {
        int flags = Flags.mode;
        if (flags == 0)
            if (f.isDirectory())
                return true;

        final String filename = f.getName();

        // The last dot decides: "a.tar.gz" is tested as "gz", and a name with no dot reaches the
        // final return with dot set to 0, so it is rejected.
        int dot = filename.lastIndexOf('.');

        if (flags == 0)
        {
            if (dot > -1)
                return extensions.contains(filename.substring(dot + 1));

            dot = 0;
        }

        return (dot & 1) != 0;
    }

    public String getDescription()
    {
        return description;
    }

    private final AppContext host;
    private Set extensions;
    private String description;

    private static final String[] textParts;

    /**
     * Builds the two interned text pieces by XORing each character with a key that cycles through
     * five values by position.
     */
    static
        {
            final String[] tempParts = new String[2];
            int pos = 0;
            final char[] first = "".toCharArray();
            while (pos < first.length) {
                first[pos] = (char) (first[pos] ^ (pos % 5 == 0 ? 0x1D : pos % 5 == 1 ? 0x6A : pos % 5 == 2 ? 0x11 : pos % 5 == 3 ? 0x44 : 0x0B));
                pos++;
            }
            tempParts[0] = new String(first).intern();
            pos = 0;
            final char[] second = "".toCharArray();
            while (pos < second.length) {
                second[pos] = (char) (second[pos] ^ (pos % 5 == 0 ? 0x1D : pos % 5 == 1 ? 0x6A : pos % 5 == 2 ? 0x11 : pos % 5 == 3 ? 0x44 : 0x0B));
                pos++;
            }
            tempParts[1] = new String(second).intern();
            textParts = tempParts;
        }
}
