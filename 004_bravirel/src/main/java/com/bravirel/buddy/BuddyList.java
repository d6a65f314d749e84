/*
 * Builds named groups of members and a separate set of names from the records of Frame2 frames.
 * load reads records in order, and a type-300 record sets a state that later records depend on: in
 * state 318 a type-65 record opens a new current group, in state 319 a type-7 record adds a member
 * to that group, and in state 320 a type-7 record adds to the overall name set. loadLegacy instead
 * gathers type-87 and type-88 text across calls and parses it into groups and names only when
 * clean is true. Both loaders can be called for several frames in a row, and the clean flag marks
 * the last frame of a batch.
 */
package com.bravirel.buddy;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

public class BuddyList {


    /**
     * The map compares keys without regard to case, so "Friends" and "friends" are the same group
     * and a later put replaces the earlier one.
     */
    private Map groupsByName = new TreeMap(String.CASE_INSENSITIVE_ORDER);
    private Set allNames = new TreeSet(String.CASE_INSENSITIVE_ORDER);

    /**
     * Group that type-7 records in state 319 are added to; it stays set across load calls until a
     * clean call resets it.
     */
    private BuddyGroup currentGroup;
    /**
     * Set by a load call whose clean flag is true, so that the next load call empties both
     * collections before it reads.
     */
    private boolean dirty;
    /**
     * Last number taken from a type-300 record; it persists between frames, so a list spread over
     * several frames keeps its reading mode.
     */
    private int state;

    /**
     * Values of type-87 records, joined across loadLegacy calls until a clean call parses them.
     */
    private StringBuffer namesBuffer;
    /**
     * Values of type-88 records, joined the same way and parsed into allNames on a clean call.
     */
    private StringBuffer flagsBuffer;

    private static final String[] labels = new String[]{
            decode(""),
            decode(""),
    };

    // XOR-decodes an embedded label with a five-step rotating key
    private static String decode(String s)
    {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 125;
                break;
            case 1:
                key = 26;
                break;
            case 2:
                key = 125;
                break;
            case 3:
                key = 44;
                break;
            default:
                key = 24;
                break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

    /**
     * Tokens go into a natural-order set, so duplicates collapse and, unlike allNames, matching is
     * case-sensitive.
     */
    private static Set splitNames(String s)
    {
        Set names = new TreeSet();
        StringTokenizer tok = new StringTokenizer(s, "");
        while(tok.hasMoreTokens())
            names.add(tok.nextToken());
        return names;
    }

    public BuddyGroup getGroup(String s)
    {
        // Because of the map's comparator the lookup ignores case; an unknown name gives null.
        return (BuddyGroup)groupsByName.get(s);
    }

    public Collection getGroups()
    {
        // Read-only view, so groups added by later loads show through it.
        return Collections.unmodifiableCollection(groupsByName.values());
    }

    public Set getNames()
    {
        return Collections.unmodifiableSet(allNames);
    }

    @Override
    public String toString() {
        return labels[0] +
               getGroups() +
               labels[1] +
               allNames +
               "";
    }

    synchronized void load(Frame2 frame, boolean clean)
    {

        // The clearing happens here rather than at the end of the previous call, so a finished
        // list stays readable until the next frame arrives.
        if(dirty)
        {
            groupsByName.clear();
            allNames.clear();
            dirty = false;
        }
        for (Object o : frame.records) {
	        Record rec = (Record) o;
	        switch (rec.getType()) {
	        case 300:
	            // selects how the following records are read
	            state = rec.getNumber();
	            break;

	        case 65:
	            // A group whose name matches an earlier one, ignoring case, replaces it in the
	            // map.
	            if (state == 318) {
	                String s = rec.getValue();
	                currentGroup = new BuddyGroup(s);
	                groupsByName.put(s, currentGroup);
	            }
	            break;

	        case 7:
	            if (state == 319) {
	                // Member records that arrive before any group has been opened are dropped.
	                if (currentGroup != null)
	                    currentGroup.members.add(rec.getValue());
	            } else if (state == 320) {
	                allNames.add(rec.getValue());
	            }
	            break;
	        }
	    }
        // After this reset, the next frame must send its own type-300 record before its group or
        // member records count.
        if(clean)
        {
            dirty = true;
            state = 0;
            currentGroup = null;
        }
    }

    void loadLegacy(Frame2 frame, boolean clean)
    {
        for (Object o : frame.records) {
	        Record rec = (Record) o;
	        switch (rec.getType()) {
	        case 87:
	            if (namesBuffer == null)
	                namesBuffer = new StringBuffer();
	            namesBuffer.append(rec.getValue());
	            break;

	        case 88:
	            if (flagsBuffer == null)
	                flagsBuffer = new StringBuffer();
	            flagsBuffer.append(rec.getValue());
	            break;
	        }
	    }
        // Values from several frames are joined before parsing, so a line split between frames is
        // still read whole; the buffers are then set to null so the next batch starts empty.
        if(clean)
        {
            groupsByName.clear();
            allNames.clear();
            if(namesBuffer != null)
            {
                String s = namesBuffer.toString();
                namesBuffer = null;
                // one group per line: "group:members"
                StringTokenizer tok = new StringTokenizer(s, "\n");
                do
                {
                    if(!tok.hasMoreTokens())
                        break;
                    String s1 = tok.nextToken();
                    int i = s1.indexOf(':');
                    String s2 = s1.substring(0, i);
                    BuddyGroup group = new BuddyGroup(s2);
                    groupsByName.put(s2, group);
                    group.members = splitNames(s1.substring(i + 1));
                } while(true);
            }
            // If no type-88 text arrived, allNames stays empty after the clear above.
            if(flagsBuffer == null)
                return;
            String s = flagsBuffer.toString();
            flagsBuffer = null;
            // The set is replaced rather than filled, so allNames now has splitNames'
            // case-sensitive order instead of the case-insensitive one.
            allNames = splitNames(s);
        }
    }
}
