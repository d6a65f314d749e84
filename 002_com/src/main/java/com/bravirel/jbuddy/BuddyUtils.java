package com.bravirel.jbuddy;

import com.bravirel.jbuddy.download.BuildFlags;
import com.bravirel.jbuddy.html.BuddyCodeReader;
import com.bravirel.jbuddy.html.RichText;
import com.bravirel.jbuddy.net.ChannelWriter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;

/**
 * Utility class for accessing JBuddy implementation properties.
 * 
 */

public class BuddyUtils
{
    
    private static boolean debug;
    private static boolean hasPrimaryLib;
    private static boolean hasSecondaryLib;
    private static boolean hasTertiaryLib;

    static {
        hasPrimaryLib = false;
        hasSecondaryLib = false;
        hasTertiaryLib = false;
        String s = decodeString(decodeChars(""));
        try {
            debug = Boolean.getBoolean(s);
        }
        catch (Exception e) {}
        String s1 = decodeString(decodeChars(""));
        try {
            Class.forName(s1);
            hasPrimaryLib = true;
        }
        catch (Throwable throwable) {
            if (debug) {
                throwable.printStackTrace();
            }
        }
        String s2 = decodeString(decodeChars(""));
        try {
            Class.forName(s2);
            hasTertiaryLib = true;
        }
        catch (Throwable throwable1) {
            if (debug) {
                throwable1.printStackTrace();
            }
        }
        String s3 = decodeString(decodeChars(""));
        try {
            Class.forName(s3);
            hasSecondaryLib = true;
        }
        catch (Throwable throwable2) {
            if (debug) {
                throwable2.printStackTrace();
            }
        }
    }

    
    /**
     * Returns the current primary platform library that is being used.
     * 
     */

    public static String getPrimaryPlatform() {
        String s = System.getProperty(strings[24], strings[22]).toUpperCase();
        if (BuildFlags.enabled) {
            return s;
        }
        if (s.length() == 0) {
            s = Boolean.getBoolean(strings[23]) ? strings[22] : strings[1]; 
        }
            
        return s;
    }

    
    /**
     * Returns the current secondary platform library that is being used.
     * 
     */

    public static String getSecondaryPlatform() {
        String s = System.getProperty(strings[25], strings[22]).toUpperCase();
        if (BuildFlags.enabled) {
            return s;
        }
        if (s.length() == 0) {
            s = Boolean.getBoolean(strings[26]) ? strings[22] : strings[1]; 
        }
            
        return s;
    }

    
    /**
     * Returns the name of the specified buddy followed by its label attribute. If the label
     * attribute does not exist (or it is empty), only the name is returned.
     * 
     * @param buddy I-Buddy to retrieve the label for.
     * @return label text.
     */

    public static String getBuddyLabel(IBuddy buddy) {
        boolean flag = BuildFlags.enabled;
        String label = buddy.getAttribute(strings[0]);
        if (flag) {
            return label;
        }
        if (label != null && !flag) {
            if (flag || label.length() > 0) {
                return (new StringBuffer()).append(buddy.getName()).append("").append(label).toString();
            }
        }
        return buddy.getName();
    }

    
    /**
     * Returns the names for buddies in the specified buddylist.
     * 
     * @param buddylist buddy group to retrieve names from.
     * @return Resulting name array.
     */

    public static String[] getBuddyNames(BuddyGroup buddylist) {
        boolean flag = BuildFlags.enabled;
        IBuddy buddies[] = buddylist.getBuddies();
        String names[] = new String[buddies.length];
        for (int i = 0; i < names.length; i++) {
            if (flag) {
                return names;
            }
            names[i] = buddies[i].getName();
        }

        return names;
    }

    
    /**
     * Returns a sorted set of buddy names (case sensitive).
     * 
     * @param buddylist buddy group to retrieve names from.
     * @return Resulting set of names.
     */

    public static Set getSortedBuddyNames(BuddyGroup buddylist) {
        boolean flag = BuildFlags.enabled;
        Set set = new TreeSet();
        IBuddy buddies[] = buddylist.getBuddies();
        for (int i = 0; i < buddies.length; i++) {
            if (flag) {
                return set;
            }
            set.add(buddies[i].getName());
        }

        return set;
    }

    
    /**
     * Resolves the closest attribute value for a specified buddy attribute.
     * 
     * @param channel channel to search.
     * @param attribute attribute ID.
     * @return attribute value; null if does not exist.
     */

    public static String resolveBuddyValue(BuddyChannel channel, String attribute) {
        boolean flag = BuildFlags.enabled;
        IBuddy buddy = null;
        Enumeration enumeration = channel.getIndex().findKeys(attribute);
        if (enumeration.hasMoreElements()) {
            String key = (String)enumeration.nextElement();
            buddy = channel.getIndex().getBuddy(key, attribute);
        } else if (!flag) {
            enumeration = channel.getFallbackIndex().findKeys(attribute);
            if (enumeration.hasMoreElements()) {
                Object key = enumeration.nextElement();
                buddy = channel.getFallbackIndex().getBuddy((String) key, attribute);
            }
        }
        String value = flag || buddy != null ? buddy.getValue() : null;
        if (!flag && value == null) {
            try
            {
                Object found = null;
                if (channel instanceof DirectoryChannel) {
                    found = ((DirectoryChannel) channel).findBuddies(attribute);
                } else if (channel instanceof GroupChannel) {
                    found = ((GroupChannel) channel).findBuddies(attribute);
                } else
                if (flag) {
                    
                    found = ((LookupChannel) channel).findBuddies(attribute);
                } else
                if (channel instanceof LookupChannel) {
                    found = ((LookupChannel) channel).findBuddies(attribute);
                }
                if (!flag && found == null) {
                    {
                        return value;
                    }
                }
                if (flag || ((IBuddy []) (found)).length > 0) {
                    value = ((IBuddy []) (found))[0].getValue();
                }
            }
            catch (IOException ioexception) { }
        }
        return value;
    }

    
    /**
     * Returns flag to check whether a buddylib is available or not.
     *
     * @return true if a buddylib exists; false if not.
     */

    public static boolean isAnyLibLoaded() {
        boolean flag = BuildFlags.enabled;
        boolean flag1 = isSecondaryLibLoaded();
        if (!flag) {
            if (!flag1) {
                flag1 = isPrimaryLibLoaded();
                if (flag) {
                    return flag1;
                }
                if (!flag1) {
                    return false;
                }
            }
            flag1 = true;
        }
        return flag1;
    }


    /**
     * Returns flag to check whether primary library exists or not.
     * 
     * @return true if the library exists; false if not.
     */

    public static boolean isPrimaryLibLoaded() {
        return hasPrimaryLib;
    }


    /**
     * Returns flag to check whether tertiary library exists or not.
     * 
     * @return true if the library exists; false if not.
     */

    public static boolean isTertiaryLibLoaded() {
        return hasTertiaryLib;
    }


    /**
     * Returns flag to check whether secondary library exists or not.
     * 
     * @return true if the library exists; false if not.
     */

    public static boolean isSecondaryLibLoaded() {
        return hasSecondaryLib;
    }

    
    /**
     * Returns true if the string is not empty and contains no blank or control characters;
     * false if not.
     */

    public static boolean isBlankString(String s) {
        boolean flag = BuildFlags.enabled;
        if (!flag) {
            if (s.length() == 0) {
                return false;
            }
        }
        for (int i = flag ? s.length() : s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (flag) {
                return (c & 1) != 0;
            }
            if (c <= ' ') {
                return false;
            }
        }

        return true;
    }


    /**
     * Invokes proper 'send on' method in the buddy connection.
     * 
     */

    public static void invokeSendOn(BuddyChannel channel, String s) {
        if (BuildFlags.enabled) {
            ((GroupChannel) channel).sendOn(s);
            ((RelayChannel) channel).sendOn(s);
            ((DirectoryChannel) channel).sendOn(s);
            ((ChannelWriter) channel).sendOn(s);
            return;
        }
        switch (channel.getState()) {
        default:
            break;

        case 60:
            ((DirectoryChannel) channel).sendOn(s);
            break;

        case 70:
            ((GroupChannel) channel).sendOn(s);
            break;

        case 30:
            ((RelayChannel) channel).sendOn(s);
            break;

        case 80:
            ((ChannelWriter) channel).sendOn(s);
            break;
        }
    }


    /** Flush buddy object for non-blocking connections. */

    public static void flushBuddy(BuddyChannel channel)
        throws IOException {
        channel.flush();
    }


    /** Check to see if non-blocking connection is ready or not. */

    public static boolean isReady(BuddyChannel channel) {
        return channel.isReady();
    }


    
    /**
     * Set I-Buddy flags.
     * 
     * @param channel buddyConnection connection.
     * @param flag first flag.
     * @param flag1 second flag.
     */

    public static void setBuddyFlags(BuddyChannel channel, boolean flag, boolean flag1) {
        channel.setFlags(flag, flag1);
    }


    /** Check if a connection exists or not. */

    public static boolean tryConnect(BuddyChannel channel) {
        try {
            channel.checkConnection();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }


    /** Check to see if state is valid or not. */

    public static boolean isValidState(int i) {
        if (BuildFlags.enabled) {
            return (i & 1) != 0;
        }
        switch (i) {
        case 10:
        case 20:
        case 30:
        case 40:
        case 50:
        case 60:
        case 70:
            return true;
        }
        return false;
    }


    /** Check to see if state is a read state or not. */

    public static boolean isReadState(BuddyChannel channel) {
        int state = channel.getState();
        if (BuildFlags.enabled) {
            return (state & 1) != 0;
        }
        switch (state) {
        case 20:
        case 50:
        case 60:
            return true;
        }
        return false;
    }


    /**
     * Check to see if state is a open state or not.
     * <p>
     * Returns false if the connection check fails or the state is 30 or 70.
     */

    public static boolean isOpenState(BuddyChannel channel) {
        boolean flag = BuildFlags.enabled;
        boolean flag1 = tryConnect(channel);
        if (flag) {
            return flag1;
        }
        if (!flag1) {
            return false;
        }
        switch (channel.getState()) {
        case 30:
        case 70:
            return false;
        }
        return true;
    }


    /** Check to see if state is a write state or not. */

    public static boolean isWriteState(BuddyChannel channel) {
        int state = channel.getState();
        if (BuildFlags.enabled) {
            return (state & 1) != 0;
        }
        switch (state) {
        case 10:
        case 20:
        case 50:
        case 60:
            return true;
        }
        return false;
    }


    /** Check to see if state is a synchronized state or not. */

    public static boolean isSyncState(BuddyChannel channel) {
        int state = channel.getState();
        if (BuildFlags.enabled) {
            return (state & 1) != 0;
        }
        switch (state) {
        case 20:
        case 50:
        case 60:
            return true;
        }
        return false;
    }


    /** Check to see if state is a close state or not. */

    public static boolean isCloseState(BuddyChannel channel) {
        int state = channel.getState();
        if (BuildFlags.enabled) {
            return (state & 1) != 0;
        }
        switch (state) {
        case 20:
        case 50:
        case 60:
            return true;
        }
        return false;
    }


    /** Check to see if mode is supported or not. */

    public static boolean isSupportedMode(int i) {
        boolean flag = BuildFlags.enabled;
        if (flag) {
            return (i & 1) != 0;
        }
        switch (i) {
        case 10:
            boolean flag1 = getPrimaryPlatform().equals(strings[1]);
            if (!flag) {
                flag1 = !flag1;
            }
            return flag1;

        case 20:
            boolean flag2 = getSecondaryPlatform().equals(strings[1]);
            if (!flag) {
                flag2 = !flag2;
            }
            return flag2;

        case 99:
        case 30:
        case 40:
        case 50:
        case 60:
        case 70:
            return true;
        }
        return false;
    }


    /** Check to see if mode is supported or not. */

    public static boolean isSpecialMode(int i) {
        boolean flag = BuildFlags.enabled;
        if (flag) {
            return (i & 1) != 0;
        }
        switch (i) {
        case 10:
            boolean flag1 = getPrimaryPlatform().equals(strings[1]);
            if (!flag) {
                flag1 = !flag1;
            }
            return flag1;
        }
        return false;
    }


    /** Get state name for displaying it. */

    public static String getStatusName(int i) {
        String s;
        switch (i) {
        case 0:
            s = strings[19];
            break;

        case 1:
            s = strings[17];
            break;

        case 2:
            s = strings[14];
            break;

        case 3:
            s = strings[11];
            break;

        case 4:
            s = strings[18];
            break;

        case 5:
            s = strings[15];
            break;

        case 6:
            s = strings[7];
            break;

        case 7:
            s = strings[13];
            break;

        case 8:
            s = strings[21];
            break;

        case 9:
            s = strings[10];
            break;

        case 10:
            s = strings[16];
            break;

        case 11:
            s = strings[20];
            break;

        case 12:
            s = strings[5];
            break;

        case 13:
            s = strings[8];
            break;

        case 14:
            s = strings[12];
            break;

        case 15:
            s = strings[3];
            break;

        case 16:
            s = strings[9];
            break;

        case 17:
            s = strings[4];
            break;

        case 18:
            s = strings[6];
            break;

        default:
            s = strings[2];
            break;
        }
        return s;
    }


    /** Map among state codes based on connection mode. */

    public static int mapCode(int i, int j) {
        boolean flag = BuildFlags.enabled;
        if (flag) {
            return i;
        }
        switch (i) {
        case 0:
            return 0;

        case 1:
            return 1;

        case 2:
            switch (j) {
            case 40:
                return 13;

            case 10:
            case 20:
            case 30:
            case 50:
            case 60:
            case 70:
            case 80:
            case 99:
                return i;
            }
            return i;

        case 3:
            switch (j) {
            case 50:
                return 16;

            case 10:
            case 20:
            case 30:
            case 40:
            case 60:
            case 70:
            case 80:
            case 99:
                return i;
            }
            return i;

        case 4:
        case 6:
            switch (j) {
            case 10:
            case 20:
            case 50:
            case 60:
                return 2;
            }
            return i;

        case 5:
            switch (j) {
            case 10:
                return 2;

            case 20:
            case 50:
            case 60:
                return 14;

            case 30:
            case 40:
            case 70:
            case 80:
            case 99:
                return i;
            }
            return i;

        case 7:
            switch (j) {
            case 10:
            case 20:
            case 60:
                return 2;

            case 50:
                return 16;
            }
            return i;

        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
            switch (j) {
            case 10:
            case 20:
            case 30:
            case 50:
            case 60:
            case 70:
            case 80:
                return 2;
            }
            return i;

        case 14:
            switch (j) {
            case 10:
                return 2;

            case 30:
            case 40:
            case 99:
                return 7;
            }
            return i;

        case 15:
            switch (j) {
            case 10:
            case 20:
            case 30:
            case 40:
            case 70:
            case 80:
            case 99:
                return i;
            }
            return 2;

        case 16:
            switch (j) {
            case 10:
            case 30:
            case 40:
            case 60:
            case 70:
            case 80:
            case 99:
                return 2;
            }
            return i;

        case 17:
            switch (j) {
            case 10:
                return 2;

            case 30:
            case 40:
            case 70:
            case 80:
                return 7;

            case 50:
            case 60:
                return 14;
            }
            return i;

        case 18:
            switch (j) {
            case 10:
            case 30:
            case 40:
            case 60:
            case 70:
            case 80:
            case 99:
                return 1;
            }
            return i;
        }
        return i;
    }


    /**
     * Copies RichBuddyCode tags from source RichText object, leaving out the given tags. This
     * method is useful for filtering out certain tags when sending the image to multiple targets
     * of different types.
     * 
     * @param skippedTags BuddyCode tags to leave out; the array is sorted in place.
     * @param richtext RichText object that contains BuddyCode tags.
     * @return RichText object with the remaining BuddyCode tags.
     */

    public static RichText copyBuddyCodes(int skippedTags[], RichText richtext) {
        boolean flag = BuildFlags.enabled;
        RichText copy = new RichText();
        BuddyCodeReader reader = new BuddyCodeReader(richtext);
        Arrays.sort(skippedTags);
        do {
            if (!reader.hasNext()) {
                break;
            }
            int tag = reader.nextTag();
            int j = Arrays.binarySearch(skippedTags, tag);
            if (!flag) {
                // tags listed in skippedTags are skipped
                if (j >= 0) {
                    continue;
                }
                j = tag;
            }
            // each case ends the switch unless the flag is set, which lets it fall through
            switch (j) {
            case 302:
                copy.setLink(reader.getLink());
                if (!flag) break;

            case 201:
                copy.setFontFamily(reader.getFontFamily());
                if (!flag) break;

            case 301:
                copy.setFontSize(reader.getFontSize());
                if (!flag) break;

            case 303:
                copy.setBold(reader.getBold());
                if (!flag) break;

            case 304:
                copy.setIndent(reader.getIndent());
                if (!flag) break;

            case 202:
                copy.setFontColor(reader.getFontColor());
                if (!flag) break;

            case 203:
                copy.setIndent(reader.getBlockIndent());
                if (!flag) break;

            case 204:
                copy.setStrikethrough(reader.getStrikethrough());
                if (!flag) break;

            case 205:
                copy.setSubscript(reader.getSubscript());
                if (!flag) break;

            case 101:
                copy.setUnderline(reader.getUnderline());
                if (!flag) break;

            case 206:
                copy.setSuperscript(reader.getSuperscript());
                if (!flag) break;

            case 305:
                copy.setItalic(reader.getItalic());
                break;
            }
        } while (!flag);
        return copy;
    }
    
    /** First step of decoding an entry of the obfuscated string table. */
    private static char[] decodeChars(String s)
    {
        char ac[] = s.toCharArray();
        char ac1[] = ac;
        int length;
        char ac2[];
        do
        {
            length = ac1.length;
            ac2 = ac;
            if(length != 1)
                return ac2;
            ac = ac2;
            ac1 = ac2;
        } while(length == 0);
        ac2 = ac;
        ac1[0] ^=  1;
        return ac2;
    }

    /** Second step of decoding: XORs the characters with a repeating five-value key. */
    private static String decodeString(char[] chars)
    {
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int check;
        if (length == 1)
            check = 0;
        else
            check = 1;

        for (;;)
        {
            if(check != 0)
            {
                if(limit <= index)
                    return new String(buffer).intern();
                check = 0;
                continue;
            }

            char[] target = buffer;
            int position = index;
            for (;;)
            {
                char c = target[position];
                int key;
                switch(index % 5)
                {
                case 0:
                    key = 55;
                    break;

                case 1:
                    key = 62;
                    break;

                case 2:
                    key = 90;
                    break;

                case 3:
                    key = 111;
                    break;

                default:
                    key = 1;
                    break;
                }
                target[position] = (char)(c ^ key);
                index++;

                if(limit != 0)
                {
                    check = 1;
                    break;
                }

                target = buffer;
                position = limit;
            }
        }
    }
    private static final String[] strings = {
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), 
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), 
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), 
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
    };
}
