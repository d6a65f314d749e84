/*
 * Collects KeyValue entries from the type-59 records of Frame2 frames and can write them back out
 * as one string. load appends entries across calls, but the first call after construction or after
 * a clean call empties the list first, so one list can grow over several frames and a batch ends
 * with clean true. Each record value is split at its first tab into a tag and the text given to
 * KeyValue.parse.
 */
package com.bravirel.buddy;

import com.bravirel.im.common.KeyValue;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EntryList {




    /**
     * A LinkedList keeps entries in the order they arrived, and serialize writes them in that
     * order.
     */
    List items;
    private boolean firstLoad;

    private static final String[] labels = new String[]{
            decode(""),
            decode(""),
    };

    public EntryList()
    {
        items = new LinkedList();
        firstLoad = true;
    }

    // XOR-decodes an embedded label with a five-step rotating key
    private static String decode(String s)
    {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 105;
                break;
            case 1:
                key = 119;
                break;
            case 2:
                key = 55;
                break;
            case 3:
                key = 95;
                break;
            default:
                key = 90;
                break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }


    public List getItems()
    {
        return Collections.unmodifiableList(items);
    }

    @Override
    public String toString() {
        return labels[0] +
               items +
               "";
    }

    String serialize()
    {
        StringBuffer buf = new StringBuffer();
        KeyValue e;
        // The value is appended in the loop's update step, after the key and '=' of the same
        // entry, so each entry is written as key=value with labels[1] between entries.
        for (Iterator iter = items.iterator(); iter.hasNext(); buf.append(e.getValue()))
        {
            // The length check puts a separator only between entries, not before the first one.
            if(buf.length() > 0)
                buf.append(labels[1]);
            e = (KeyValue)iter.next();
            buf.append(e.getKey());
            buf.append('=');
        }

        return buf.toString();
    }

    synchronized void load(Frame2 frame, boolean clean)
    {
        // Only the first call of a batch clears the list, so records from later frames add to the
        // list built by earlier ones.
        if(firstLoad)
            items.clear();
        firstLoad = false;
        for (Object o : frame.records) {
            Record rec = (Record) o;
            switch (rec.getType()) {
            case 59:
                // malformed entries are skipped
                try
                {
                    KeyValue e = parseEntry(rec.getValue());
                    // A record with no tab gives null and is also left out.
                    if(e != null)
                        items.add(e);
                }
                catch(Exception ex) { }
                break;
            }

        }
        if(clean)
            firstLoad = true;
    }

    private KeyValue parseEntry(String s)
            throws Exception
    {
        // Only the first tab splits the value: "grp\tabc" gives tag "grp", and "abc" goes to
        // KeyValue.parse; any later tabs stay in the parsed text.
        int i = s.indexOf('\t');
        if(i == -1)
        {
            return null;
        } else
        {
            KeyValue e = KeyValue.parse(s.substring(i + 1));
            e.setTag(s.substring(0, i));
            return e;
        }
    }
}
