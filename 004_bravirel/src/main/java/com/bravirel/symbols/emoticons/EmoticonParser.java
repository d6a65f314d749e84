/*
 * Indexes emoticons by the first character of their aliases and scans text from left to right,
 * splitting it into plain text and emoticon matches that it reports to a ParseHandler. The
 * constructor fills the buckets once. scan then looks up the bucket for the current character,
 * keeps the emoticon whose matchPrefix is longest, and emits the text before that match. The
 * static ParseHandler.mode is read at the start of construction and scanning; only when it is 0
 * are buckets filled and matches searched.
 */
package com.bravirel.symbols.emoticons;

import com.bravirel.spell.ui.ComponentUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * An index of emoticon words, which can be used to scan strings
 * for emoticon texts.
 */
public class EmoticonParser {

    /**
     * Maps a Character to the emoticons that have an alias starting with that character, or whose
     * first character lowercases to it.
     */
    private Map buckets;

    public static void main(String s[]) throws Throwable {
        int mode = ParseHandler.mode;
        ResourceReader reader = new ResourceReader(strings[1]);
        EmoticonParser index = new EmoticonParser(reader.read());
        String string = strings[0];
        ParseHandler handler = new PrintingHandler();
        index.scan(string, handler);
        if ((ComponentUtil.flag) != 0)
            ParseHandler.mode = mode + 1;
    }

    public EmoticonParser() {
        this(null);
    }

    public EmoticonParser(List emoticons) {
        int mode = ParseHandler.mode;
        buckets = new HashMap();
        // Each alias must be non-empty, since its first character is read to choose a bucket.
        if (mode != 0 || emoticons != null) {
            for (Iterator emoticonIt = emoticons.iterator(); emoticonIt.hasNext();) {
                Emoticon emoticon = (Emoticon) emoticonIt.next();
                List list;
                for (Iterator aliasIt = emoticon.getAliases().iterator(); aliasIt
                        .hasNext(); list.add(emoticon)) {
                    String alias = (String) aliasIt.next();
                    // The emoticon goes into the bucket for the alias's exact first character
                    // here, then, through the loop's update step, into the bucket for that
                    // character lowercased; when the two are the same it is added twice, which
                    // scan tolerates because only a strictly longer match replaces the current
                    // one.
                    Character key = new Character(alias.charAt(0));
                    list = (List) buckets.get(key);
                    if (mode == 0) {
                        if (list == null) {
                            list = new LinkedList();
                            buckets.put(key, list);
                        }
                        list.add(emoticon);
                        key = new Character(
                                Character.toLowerCase(alias.charAt(0)));
                        list = (List) buckets.get(key);
                    }
                    if (mode == 0)
                        if (list == null) {
                            list = new LinkedList();
                            buckets.put(key, list);
                        }
                }

            }
        }
    }

    /**
     * Scans the given string and sends notifications to the provided
     * parse handler as emoticon matches are found.
     * 
     * @see ParseHandler
     */
    public void scan(String text, ParseHandler handler) {
        int mode = ParseHandler.mode;
        int start = 0;
        int length = text.length();
        for (int pos = 0; pos < length;) {
            List bucket = (List) buckets.get(new Character(text.charAt(pos)));
            // With a nonzero mode, scan returns at the first character without calling the
            // handler.
            if (mode != 0)
                return;
            if (mode == 0 && bucket != null) {
                Emoticon match = null;
                int matchLength = 0;
                for (Iterator it = bucket.iterator(); it.hasNext();) {
                    Emoticon emoticon = (Emoticon) it.next();
                    int aliasLength = emoticon.matchPrefix(text, pos);
                    // Strictly greater means the first emoticon in the bucket wins among matches
                    // of equal length. Example: with ":)" and ":-)" indexed under ':', scanning
                    // "a:-)b" reports onText("a"), then onMatch for ":-)", then onText("b").
                    if (mode == 0 && aliasLength > matchLength) {
                        matchLength = aliasLength;
                        match = emoticon;
                    }
                    if (mode != 0) {
                        matchLength = aliasLength;
                        break;
                    }
                }

                if (match != null) {
                    // When a match starts right where the pending text begins, onText receives an
                    // empty string, so handlers see empty segments between adjacent emoticons.
                    handler.onText(text.substring(start, pos));
                    handler.onMatch(match, text.substring(pos, pos + matchLength));
                    pos += matchLength;
                    start = pos;
                    if (mode == 0)
                        continue;
                }
            }
            pos++;
        }
        // Flushes the text after the last match; an empty input produces no callbacks at all.
        if (start < length)
            handler.onText(text.substring(start, length));

    }

    private static final String strings[] = { "".intern(), "".intern() };
}
