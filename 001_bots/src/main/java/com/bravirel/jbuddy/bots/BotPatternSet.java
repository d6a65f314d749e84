package com.bravirel.jbuddy.bots;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The patterns of a filter for one field; a value matches the set when
 * it matches any of them.
 */
public class BotPatternSet implements Cloneable {
    List patterns = new ArrayList();

    void add(Pattern pattern) {
        patterns.add(pattern);
    }

    boolean matches(String value) {
        if (value == null) {
            return false;
        }
        for (Iterator i = patterns.iterator(); i.hasNext();) {
            if (((Pattern) i.next()).matcher(value).matches()) {
                return true;
            }
        }
        return false;
    }

    public Object clone() {
        BotPatternSet copy = new BotPatternSet();
        copy.patterns.addAll(patterns);
        return copy;
    }
}
