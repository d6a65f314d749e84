package com.bravirel.protocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.bravirel.codec.attr.Attribute;

/**
 * The options of a reply: typed values (attributes), found by their type.
 */
public class Reply {
    private final List options = new ArrayList();

    public void addOption(Attribute option) {
        options.add(option);
    }

    public boolean hasOption(int type) {
        return find(type) != null;
    }

    /** @return the value of the option of that type as a number, or 0 without one */
    public int getValue(int type) {
        Attribute option = find(type);
        return option == null ? 0 : option.toInt();
    }

    private Attribute find(int type) {
        for (Iterator i = options.iterator(); i.hasNext();) {
            Attribute option = (Attribute) i.next();
            if (option.getType() == type) {
                return option;
            }
        }
        return null;
    }
}
