/*
 * Describes one emoticon image that several alias strings map to, plus a display text used for
 * sorting and toString. getImage loads the image from its URL the first time it is asked for, and
 * blocks until a MediaTracker reports that loading has finished. matchPrefix reports the longest
 * alias found at a position in a string, and EmoticonParser uses that length to choose between
 * candidates.
 */
package com.bravirel.symbols.emoticons;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Entry in the emoticon list. This corresponds to one emoticon image,
 * but might have multiple aliases, which all map to the same image.
 */
public class Emoticon implements Comparable {
 private String text;

    private List aliases;

    private URL     url;

    private Image   image;

    private boolean ignoreCase;

    private boolean loadAttempted;

    public Emoticon(URL url, String alias, String text) {
        this.url = url;
        this.aliases = Collections.singletonList(alias);
     this.text = text;
    }

    public Emoticon(URL url, List aliases, String text) {
        this.url = url;
        // The aliases are copied into a new list and wrapped read-only, so later changes to the
        // caller's list never reach this emoticon.
        this.aliases = Collections.unmodifiableList(new LinkedList(aliases));
     this.text = text;
    }

    public boolean getIgnoreCase() {
        return ignoreCase;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    public String getText() {
     return this.text;
    }

    public void setText(String text) {
     this.text = text;
    }

    public synchronized Image getImage() {
        // loadAttempted allows only one load attempt; if that attempt leaves image null, later
        // calls return null without retrying, and synchronization makes concurrent callers wait
        // for the first attempt.
        if (image == null && !loadAttempted && url != null) {
            image = Toolkit.getDefaultToolkit().getImage(url);
            if (image != null) {
                MediaTracker mt = new MediaTracker(new EmoticonHost(this));
                mt.addImage(image, 1);
                try {
                    // Blocks until the image finishes loading or fails; an interruption is
                    // swallowed and the image object is returned as it stands.
                    mt.waitForAll();
                } catch (Exception e) {
                    // Just give up
                }
            }
            loadAttempted = true;
        }
        return image;
    }

    /**
     * Returns the first alias in the list of aliases.
     */
    public String getPrimaryAlias() {
        return aliases.isEmpty() ? "" : (String) aliases.get(0);
    }

    public List getAliases() {
        return aliases;
    }

    public URL getUrl() {
        return url;
    }

    /**
     * Returns the length of the longest alias that matches the
     * given string at the given offset.
     */
    public int matchPrefix(String s, int offset) {
        int length = 0;
        for (Iterator i = aliases.iterator(); i.hasNext();) {
            String alias = (String) i.next();
            int aliasLength = alias.length();
            // regionMatches returns false when the alias would run past the end of s, so no bounds
            // check is needed; an empty alias matches with length 0 and never raises the result.
            // Example: aliases ":)" and ":-)" at offset 0 of ":-)" give 0 and 3, so 3 is returned.
            if (alias.regionMatches(ignoreCase, 0, s, offset, aliasLength) && aliasLength >= length)
                length = aliasLength;
        }
        return length;
    }

    // Use default equals/hashCode

    public int compareTo(Object o) {
        // Orders by display text ignoring case; this emoticon compares greater than any argument
        // that is not an Emoticon.
        return (o instanceof Emoticon)
          ? text.compareToIgnoreCase(((Emoticon) o).text)
          : 1;
    }

    public Object clone() {
        // The copy shares the loaded image but starts with ignoreCase false, whatever this
        // emoticon's setting is.
        Emoticon copy = new Emoticon(url, aliases, text);
        copy.image = image;
        return copy;
    }

    public String toString() {
        return text;
    }
}
