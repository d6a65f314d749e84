/*
 * Holds one list of emoticon words and builds its EmoticonParser on the first getIndex call, then
 * reuses that parser.
 */
package com.bravirel.symbols.emoticons;

import java.util.List;

class WordGroup {
    final List words;

    EmoticonParser index;

    WordGroup(List words) {
        this.words = words;
    }

    synchronized EmoticonParser getIndex() {
        if (index == null)
            index = new EmoticonParser(words);
        return index;
    }
}
