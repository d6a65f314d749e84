package com.bravirel.popup;

import java.util.Iterator;

import com.bravirel.core.CountedNode;
import com.bravirel.core.Document2;
import com.bravirel.core.GroupItem;
import com.bravirel.core.QualifiedKey;

/**
 * Searches documents: the items of a document whose page lies in the query's
 * page and whose name or title holds the query's text (in any case) join the
 * listing.
 */
public class Processor {

    public void process(Document2 document, QualifiedKey query, GroupItem listing) {
        String text = query.getName().toLowerCase();
        for (Iterator i = document.countedIterator(); i.hasNext();) {
            CountedNode item = (CountedNode) i.next();
            if (!item.getType().belongsTo(query.getDomain())) {
                continue;
            }
            if (item.getName().toLowerCase().indexOf(text) >= 0
                    || item.getTitle().toLowerCase().indexOf(text) >= 0) {
                listing.add(item);
            }
        }
    }
}
