/*
 * Static helpers for the messaging clients. They read lookup text from a private table built once
 * at class load, report which optional classes could be loaded, build buddy names and nicknames
 * from IBuddy and IBuddyList data, and route calls to client interfaces by the integer from
 * IClient.getProtocol(). The string table is filled before the static block runs, because Java
 * runs static initializers in source order, and the platform, vendor and protocol-name methods all
 * index into it. The dispatch methods cast the client to the interface paired with its code, so a
 * client whose code and type disagree fails with ClassCastException. filterRichContent copies a
 * RichContent while dropping selected token kinds.
 */
package com.bravirel.jbuddy;

import com.bravirel.jbuddy.client.ConversationClient;
import com.bravirel.jbuddy.richcontent.RichContent;
import com.bravirel.jbuddy.richcontent.RichContentTokenizer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;

public class ClientUtils {

    /**
     * Written only in the static block below and read through getLibraryOneLoaded and
     * isAnyLibraryLoaded; the other two flags follow the same rule.
     */
    private static boolean libraryOneLoaded = false;
    private static boolean libraryThreeLoaded = false;
    private static boolean libraryTwoLoaded = false;
    /**
     * When true, the static block prints the stack trace of each failed class lookup instead of
     * ignoring it silently.
     */
    private static boolean debugEnabled = false;

    /**
     * Lookup table read by fixed index elsewhere in this class, each entry passed through
     * decodeChars and then decodeString, so every entry is an interned String. Index 7 is the
     * fallback protocol name, 20 and 21 are the outcomes compared by the platform and vendor
     * checks, and 22 to 26 are property keys.
     */
    private static final String[] strings = {
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars(""))
    };


    static {
        // Key of the system property that turns on debug output; it is read first so the three
        // class lookups below already know whether to print their failures.
        String prop = ClientUtils.decodeString(ClientUtils.decodeChars(""));
        try {
            // Boolean.getBoolean is true only when the property exists and equals "true" ignoring
            // case; the empty catch keeps a SecurityException from aborting class initialization.
            debugEnabled = Boolean.getBoolean(prop);
        } catch (Exception e) {}

        // each flag records whether an optional class can be loaded
        String cname = ClientUtils.decodeString(ClientUtils.decodeChars(""));
        try {
            // Class.forName also initializes the named class; catching Throwable covers
            // ClassNotFoundException as well as linkage errors, and in either case the flag stays
            // false.
            Class.forName(cname);
            libraryOneLoaded = true;
        } catch (Throwable e) {
            if (debugEnabled)
                e.printStackTrace();
        }

        cname = ClientUtils.decodeString(ClientUtils.decodeChars(""));
        try {
            Class.forName(cname);
            libraryTwoLoaded = true;
        } catch (Throwable e) {
            if (debugEnabled)
                e.printStackTrace();
        }

        cname = ClientUtils.decodeString(ClientUtils.decodeChars(""));
        try {
            Class.forName(cname);
            libraryThreeLoaded = true;
        } catch (Throwable e) {
            if (debugEnabled)
                e.printStackTrace();
        }
    }

    public static String getPlatformName() {
        // A missing property defaults to table entry 21 and the value is upper-cased, so "abc"
        // yields "ABC"; an empty value falls back to entry 21 or 20 depending on a boolean system
        // property, and that fallback is returned as stored, without upper-casing.
        String s = System.getProperty(strings[23], strings[21]).toUpperCase();

        if (s.length() == 0)
            s = Boolean.getBoolean(strings[22]) ? strings[21] : strings[20];

        return s;
    }

    public static String getVendorName() {
        // Same scheme as getPlatformName with its own pair of property keys, entries 24 and 25;
        // isPresenceProtocol compares the result with entry 20.
        String s = System.getProperty(strings[24], strings[21]).toUpperCase();

        if (s.length() == 0)
            s = Boolean.getBoolean(strings[25]) ? strings[21] : strings[20];

        return s;
    }

    public static String getBuddyDisplayName(IBuddy buddy) {
        // The nick comes from a buddy property keyed by table entry 26; null or empty returns the
        // plain name, otherwise the nick follows the name directly, so name "bob" and nick "B"
        // give "bobB".
        String nick = buddy.getProperty(strings[26]);

        return (nick == null || nick.length() <= 0 ?
                buddy.getName() : buddy.getName() + "" + nick);
    }


    public static String[] getBuddyNames(IBuddyList list) {
        // One slot per buddy in the order getBuddies returns them; an empty list gives an empty
        // array.
        IBuddy[] buddies = list.getBuddies();
        String[] buddyNames = new String[buddies.length];
        for (int b = 0; b < buddyNames.length; b++) {
            buddyNames[b] = buddies[b].getName();
        }
        return buddyNames;
    }

    public static Set getBuddyNameSet(IBuddyList list) {
        // TreeSet sorts names in natural String order and collapses duplicate names, unlike
        // getBuddyNames.
        Set s = new TreeSet();
        IBuddy[] buddies = list.getBuddies();
        for (int b = 0; b < buddies.length; b++)
            s.add(buddies[b].getName());
        return s;
    }

    public static String getBuddyNickName(IClient client,
                                          String buddy) {

        String nickName = null;
        IBuddy tempName = null;

        // The buddy list is searched first; the permit list is consulted only when the buddy list
        // reports no group at all for this buddy, not when a reported group yields no entry.
        Enumeration groups = client.getBuddyList().getAllGroupsForBuddy(buddy);

        if (groups.hasMoreElements()) {
            // get the buddy entry from the first group it was encountered in
            tempName = client.getBuddyList().getBuddyInGroup(
                    (String) groups.nextElement(), buddy);
        } else {
            groups = client.getPermitList().getAllGroupsForBuddy(buddy);

            if (groups.hasMoreElements()) {
                // fall back to the first permit list group of this buddy
                tempName = client.getPermitList().getBuddyInGroup(
                        (String) groups.nextElement(), buddy);
            }
        }

        // The alias stays null when neither list produced an entry or the entry carries no alias.
        if (tempName != null)
            nickName = tempName.getAlias();

        // Only an ISametimeClient gets a last lookup through resolveBuddies, taking the alias of
        // the first result; for every other client type a missing alias makes the method return
        // null.
        if (nickName == null && client instanceof ISametimeClient) {
            try {
                IBuddy[] bb = ((ISametimeClient) client).resolveBuddies(buddy);
                if (bb.length > 0)
                    nickName = bb[0].getAlias();
            } catch (IOException e) {
                // request failed, keep no nick name
            }
        }

        return nickName;
    }

    /**
     * Checks library three first and then library one; the library two flag plays no part in the
     * result.
     */
    public static boolean isAnyLibraryLoaded() {
        if (getLibraryThreeLoaded())
            return true;

        return getLibraryOneLoaded();
    }

    public static boolean getLibraryOneLoaded() {
        return libraryOneLoaded;
    }

    public static boolean getLibraryTwoLoaded() {
        return libraryTwoLoaded;
    }

    public static boolean getLibraryThreeLoaded() {
        return libraryThreeLoaded;
    }


    // false for an empty string or one that contains whitespace or control characters
    public static boolean hasOddTrailingChar(String str) {
        // Although the scan runs from the end, every character is examined; any char at or below
        // U+0020 makes the result false, so "a b" is false and "ab" is true.
        if (str.length() == 0)
            return false;
        else {
            for (int i = str.length() - 1; i >= 0; i--) {
                char c = str.charAt(i);
                if (c <= ' ')
                    return false;
            }
            return true;
        }
    }


    public static void endConversation2(IClient client,
                                        String buddy) {
        // Codes 30, 60, 70 and 80 are each paired with their own client interface; any other code
        // does nothing.
        switch (client.getProtocol()) {
            case 30:
                ((IMsnClient) client).endConversation(buddy);
                break;
            case 60:
                ((ISametimeClient) client).endConversation(buddy);
                break;
            case 70:
                ((ILcsClient) client).endConversation(buddy);
                break;
            case 80:
                ((ConversationClient) client).endConversation(buddy);
                break;
            default:
        }
    }

    public static void sendConfigToServer2(IClient client) throws IOException {
        // Only codes 10, 20 and 50 send configuration; an IOException from the client reaches the
        // caller, and other codes return silently.
        switch (client.getProtocol()) {
            case 10:
                ((IAimClient) client).sendConfigToServer();
                break;
            case 20:
                ((IIcqClient) client).sendConfigToServer();
                break;
            case 50:
                ((IJabberClient) client).sendConfigToServer();
                break;
            default:
        }
    }

    public static void setSecure2(IClient client,
                                  boolean useSecureServerPort,
                                  boolean sameLoginPort) {
        // Both flags go unchanged to setSecure of the interface matching code 50, 99, 70 or 80; a
        // client with any other code is left untouched.
        int protocol = client.getProtocol();

        if (protocol == 50) {
            ((IJabberClient) client).setSecure(useSecureServerPort, sameLoginPort);
        } else if (protocol == 99) {
            ((IJscClient) client).setSecure(useSecureServerPort, sameLoginPort);
        } else if (protocol == 70) {
            ((ILcsClient) client).setSecure(useSecureServerPort, sameLoginPort);
        } else if (protocol == 80) {
            ((ConversationClient) client).setSecure(useSecureServerPort, sameLoginPort);
        }
    }

    // true when the client hands out a conference service without throwing
    public static boolean supportsConferencing(IClient client) {
        // Any Exception, runtime ones included, counts as no support, while an Error is not caught
        // and propagates; the returned service itself is discarded.
        try {
            client.getConferenceService();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSupportedProtocol(int protocol) {
        // Accepts the six codes 10 through 60 in steps of ten; 70, 80 and 99, which other methods
        // here dispatch on, return false.
        switch (protocol) {
            case 10:
            case 20:
            case 30:
            case 40:
            case 50:
            case 60:
                return true;
            default:
                return false;
        }
    }

    public static boolean isLegacyProtocol(IClient mClient) {
        // Codes 20, 50 and 60 qualify, the same set used by isDirectoryProtocol and
        // isGroupProtocol.
        switch (mClient.getProtocol()) {
            case 20:
            case 50:
            case 60:
                return true;
            default:
                return false;
        }
    }

    public static boolean isBasicProtocol(IClient mClient) {
        // The set of isLegacyProtocol plus code 10.
        switch (mClient.getProtocol()) {
            case 10:
            case 20:
            case 50:
            case 60:
                return true;
            default:
                return false;
        }
    }

    public static boolean isDirectoryProtocol(IClient mClient) {
        switch (mClient.getProtocol()) {
            case 20:
            case 50:
            case 60:
                return true;
            default:
                return false;
        }
    }

    public static boolean isGroupProtocol(IClient mClient) {
        switch (mClient.getProtocol()) {
            case 20:
            case 50:
            case 60:
                return true;
            default:
                return false;
        }
    }

    /**
     * Codes 10 and 20 depend on runtime configuration: 10 counts unless the platform name equals
     * table entry 20, and 20 likewise with the vendor name. Codes 30 to 60 and 99 always count,
     * and every other code, 70 and 80 included, falls through to false.
     */
    public static boolean isPresenceProtocol(int protocol) {
        switch (protocol) {
            case 10:
                return !getPlatformName().equals(strings[20]);
            case 20:
                return !getVendorName().equals(strings[20]);
            case 30:
            case 40:
            case 50:
            case 60:
            case 99:
                return true;
        }

        return false;
    }

    /**
     * True only for code 10 with a platform name other than table entry 20, the same test as the
     * code 10 branch of isPresenceProtocol.
     */
    public static boolean isNonDefaultPlatformProtocol(int protocol) {
        switch (protocol) {
            case 10:
                return !getPlatformName().equals(strings[20]);
            default:
                return false;
        }
    }

    /**
     * Codes 0 to 18 each pick one table entry in no sequential order, for example code 10 reads
     * entry 14; any other value, negative ones included, gets entry 7.
     */
    public static String getProtocolName(int protocol) {
        String protocolName = null;

        switch (protocol) {
            case 0:
                protocolName = strings[19];
                break;
            case 1:
                protocolName = strings[11];
                break;
            case 2:
                protocolName = strings[6];
                break;
            case 3:
                protocolName = strings[8];
                break;
            case 4:
                protocolName = strings[5];
                break;
            case 5:
                protocolName = strings[15];
                break;
            case 6:
                protocolName = strings[17];
                break;
            case 7:
                protocolName = strings[16];
                break;
            case 8:
                protocolName = strings[4];
                break;
            case 9:
                protocolName = strings[0];
                break;
            case 10:
                protocolName = strings[14];
                break;
            case 11:
                protocolName = strings[13];
                break;
            case 12:
                protocolName = strings[9];
                break;
            case 13:
                protocolName = strings[18];
                break;
            case 14:
                protocolName = strings[3];
                break;
            case 15:
                protocolName = strings[2];
                break;
            case 16:
                protocolName = strings[12];
                break;
            case 17:
                protocolName = strings[10];
                break;
            case 18:
                protocolName = strings[1];
                break;
            default:
                protocolName = strings[7];
        }

        return protocolName;
    }

    // anything without a specific mapping keeps its own code
    public static int mapProtocolCode(int protocol, int requiredProtocol) {
        // The first argument is matched against 0 to 18, the same range getProtocolName names, and
        // the second against the client codes that the checks above compare getProtocol with. For
        // example mapProtocolCode(5, 20) returns 14, while mapProtocolCode(5, 30) matches no inner
        // case, breaks out and returns 5.
        switch (protocol) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                switch (requiredProtocol) {
                    case 40: {
                        return 13;
                    }
                }
                break;
            case 3:
                switch (requiredProtocol) {
                    case 50: {
                        return 16;
                    }
                }
                break;
            case 4:
            case 6:
                switch (requiredProtocol) {
                    case 10:
                    case 20:
                    case 50:
                    case 60: {
                        return 2;
                    }
                }
                break;
            case 5:
                switch (requiredProtocol) {
                    case 10: {
                        return 2;
                    }
                    case 20:
                    case 50:
                    case 60: {
                        return 14;
                    }
                }
                break;
            case 7:
                switch (requiredProtocol) {
                    case 10:
                    case 20:
                    case 60: {
                        return 2;
                    }
                    case 50: {
                        return 16;
                    }
                }
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                switch (requiredProtocol) {
                    case 10:
                    case 20:
                    case 30:
                    case 50:
                    case 60: {
                        return 2;
                    }
                }
                break;
            case 14:
                switch (requiredProtocol) {
                    case 10: {
                        return 2;
                    }
                    case 30:
                    case 40:
                    case 99: {
                        return 7;
                    }
                }
                break;
            case 15:
                // Code 15 inverts the usual pattern: it keeps itself for the listed codes and
                // becomes 2 for every other requiredProtocol; both branches return, so control
                // never falls into case 16 despite the missing break.
                switch (requiredProtocol) {
                    case 10:
                    case 20:
                    case 30:
                    case 40:
                    case 99: {
                        return protocol;
                    }
                    default:
                        return 2;
                }
            case 16:
                switch (requiredProtocol) {
                    case 10:
                    case 30:
                    case 40:
                    case 60:
                    case 99: {
                        return 2;
                    }
                }
                break;
            case 17:
                switch (requiredProtocol) {
                    case 10: {
                        return 2;
                    }
                    case 30:
                    case 40: {
                        return 7;
                    }
                    case 50:
                    case 60: {
                        return 14;
                    }
                }
                break;
            case 18:
                switch (requiredProtocol) {
                    case 10:
                    case 30:
                    case 40:
                    case 60:
                    case 99: {
                        return 1;
                    }
                }
                break;
        }

        return protocol;
    }

    public static RichContent filterRichContent(int[] codes,
                             RichContent origMessage) {

        // The result is a fresh RichContent; the tokenizer walks origMessage one token at a time.
        RichContent filteredMessage = new RichContent();
        RichContentTokenizer tokenizer = new RichContentTokenizer(origMessage);

        // binarySearch needs a sorted array
        Arrays.sort(codes);

        // Arrays.sort above reorders the caller's codes array in place, and a null codes array
        // throws NullPointerException before any token is read.
        while (tokenizer.hasMoreTokens()) {

            // Each token is a code; the values 101, 201 to 206 and 301 to 305 decide which
            // tokenizer getter holds the payload that belongs to it.
            int tokenCode = tokenizer.nextToken();

            // tokens whose code is listed are dropped
            if (Arrays.binarySearch(codes, tokenCode) >= 0)
                continue;

            // Text tokens are appended and style tokens set the matching attribute on the new
            // message in the order they arrive; codes not listed here reach the default branch and
            // are dropped like filtered ones.
            switch (tokenCode) {
                case 101:
                    filteredMessage.append(tokenizer.getText());
                    break;
                case 201:
                    filteredMessage.setBold(tokenizer.isBold());
                    break;
                case 202:
                    filteredMessage.setItalic(tokenizer.isItalic());
                    break;
                case 203:
                    filteredMessage.setStrikeThrough(tokenizer.isStrikeThrough());
                    break;
                case 204:
                    filteredMessage.setSubscript(tokenizer.isSubscript());
                    break;
                case 205:
                    filteredMessage.setSuperscript(tokenizer.isSuperscript());
                    break;
                case 206:
                    filteredMessage.setUnderline(tokenizer.isUnderline());
                    break;
                case 301:
                    filteredMessage.setColor(tokenizer.getColor());
                    break;
                case 302:
                    filteredMessage.setBackgroundColor(tokenizer.getBackgroundColor());
                    break;
                case 303:
                    filteredMessage.setFont(tokenizer.getFont());
                    break;
                case 304:
                    filteredMessage.setFontSize(tokenizer.getFontSize());
                    break;
                case 305:
                    filteredMessage.setUrl(tokenizer.getUrl());
                    break;
                default:
                    break;
            }

        }

        // With an empty codes array the message is still rebuilt, losing only tokens the switch
        // does not recognise.
        return filteredMessage;
    }

    /**
     * Only an array of length one is changed, by XOR of its single char with 0x4e; arrays of two
     * or more chars pass through untouched. toCharArray returns a new array, so the source String
     * is unaffected.
     */
    private static char[] decodeChars(String s) {
        char[] cc = s.toCharArray();
        int len = cc.length;
        if (len < 2) {
            if (len != 0) { // an empty array is returned unchanged
                cc[0] ^= 0x4e;
            }
        }
        return cc;
    }

    /**
     * XORs each char in place with one of five masks chosen by its index modulo 5, so index 7 uses
     * 0x1e and index 10 reuses 0x6a; applying it twice restores the input. The result is interned,
     * so equal values share one String instance.
     */
    private static String decodeString(char[] cc) {
        int kl = cc.length;
        int k;
        for (k = 0; k < kl; k++) {
            int mask = 0;
            switch (k % 5) {
                case 0:
                    mask = 0x6a;
                    break;
                case 1:
                    mask = 0x14;
                    break;
                case 2:
                    mask = 0x1e;
                    break;
                case 3:
                    mask = 0x59;
                    break;
                case 4:
                    mask = 0x4e;
                    break;
            }
            cc[k] ^= mask;
        }
        return new String(cc).intern();

    }
}
