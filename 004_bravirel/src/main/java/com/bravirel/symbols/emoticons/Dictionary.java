/*
 * Serves emoticon word lists and parsers per numeric count from one lazily created shared
 * instance. loadGroup builds a resource name from NumberSpeller.spell(count), reads it, and caches
 * a WordGroup per count. An empty or unreadable resource falls back to the root group that
 * loadRoot reads. Every public method synchronizes on the instance, so the cache and the root
 * group are never filled by two threads at once.
 */
package com.bravirel.symbols.emoticons;

import com.bravirel.utils.NumberSpeller;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Dictionary {

    private static Dictionary   instance;

    private WordGroup rootGroup;

    /**
     * Maps an Integer count to its WordGroup; counts that fell back hold the root group object
     * itself, so they share its word list and its single parser.
     */
    private Map cache = new HashMap();

    public static void main(String s[]) throws Exception {
        System.out.println(getInstance().getWords(10));
        System.out.println(getInstance().getWords(40));
    }

    public synchronized static Dictionary getInstance() {
        if (instance == null)
            instance = new Dictionary();
        return instance;
    }

    private Dictionary() {
    }

    public synchronized List getWords(int count) {
        WordGroup group = loadGroup(count);
        return group.words;
    }

    public synchronized List getAllWords() {
        WordGroup group = loadRoot();
        return group.words;
    }

    public synchronized EmoticonParser getEntry(int count) {
        WordGroup group = loadGroup(count);
        return group.getIndex();
    }

    public synchronized EmoticonParser getRootEntry() {
        WordGroup group = loadRoot();
        return group.getIndex();
    }

    private synchronized WordGroup loadRoot() {
        if ( rootGroup == null ) {
            List words = readWords(strings[0]);
            rootGroup = new WordGroup(words);
        }
        return rootGroup;
    }

    // Groups without their own words fall back to the root group.
    private synchronized WordGroup loadGroup(int count) {
        // A cached entry is reused even when it is the root fallback, so a missing resource is
        // read at most once per count.
        Integer key = new Integer(count);
        WordGroup group = (WordGroup) cache.get(key);
        if ( group == null ) {
            String text = NumberSpeller.spell(count);
            if ( text.equals(strings[3]) )
                throw new IllegalArgumentException(strings[2] + count);
            List words = readWords(strings[4] + text + strings[1]);
            if ( words.isEmpty() )
                group = loadRoot();
            else
                group = new WordGroup(words);
            cache.put(key, group);
        }
        return group;
    }

    /**
     * Any IOException becomes an empty list, which loadGroup treats the same as a resource that
     * holds no words.
     */
    private List readWords(String resource) {
        try {
            ResourceReader reader = new ResourceReader(resource);
            return reader.read();
        } catch (IOException e) {
            return Collections.EMPTY_LIST;
        }
    }

    static final String textConstant = "".intern();

    static final boolean debug = false;

    private static final String[] strings = {
    /* 0 */"".intern(),
    /* 1 */"".intern(),
    /* 2 */"".intern(),
    /* 3 */"".intern(),
    /* 4 */"".intern() };
}
