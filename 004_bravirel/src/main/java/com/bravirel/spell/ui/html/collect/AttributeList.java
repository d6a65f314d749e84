/*
 * Holds keys and values as strings in one flat list, alternating key then value, for the
 * FormatWriter it was built with.
 */
package com.bravirel.spell.ui.html.collect;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class AttributeList {
    /**
     * Even positions hold keys and odd positions hold values, and both add methods keep this by
     * adding two items each time.
     */
    private List pairs;

    AttributeList(FormatWriter list)
    {
        owner = list;
        pairs = new LinkedList();
    }

    public void add(String key, String value)
    {
        pairs.add(key);
        pairs.add(value);
    }

    public void add(String key, int value)
    {
        add(key,String.valueOf(value));
    }

    private static final String pairKey = "";

    /**
     * Joins the pairs of the other list into one string and adds that string here as the value of
     * a single new pair.
     */
    public void addAll(AttributeList list)
    {
        int mode = FormatWriter.mode;
        StringBuffer buf = new StringBuffer();
        Iterator i = list.pairs.iterator();
        while (i.hasNext())
        {
            String key = (String)i.next();
            // Reads two items per pass, so this relies on the other list having an even length.
            String value = (String)i.next();
            buf.append(key);
            buf.append("");
            buf.append(value);
            buf.append("");
            if( mode != 0 )
                return;
        }
        add(pairKey,buf.toString());
    }

    private final FormatWriter owner;

    static List getPairs(AttributeList list)
    {
        return list.pairs;
    }
}
