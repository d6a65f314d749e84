/*
 * Builds sets of regular expressions from a DOM element and tests an IRC-style user, argument and
 * message against them. The constructor compiles each attribute of the element and each descendant
 * element tagged lookupStrings[0]. Each pattern goes into one of seven sets, chosen by comparing
 * the attribute name, or the child's lookupStrings[4] attribute, with entries of lookupStrings.
 * acceptsStrings checks the argument and message sets, then hands its result to acceptsWithDefault
 * as the default, and that method checks the user, host, channel, mode and flag sets in turn. The
 * static BotClient.flowFlag is read at every decision point, and when it is nonzero most methods
 * return early.
 */
package com.bravirel.jbuddy.bots;

import java.util.regex.Pattern;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public abstract class BotFilter {

    /**
     * The seven sets are package-private so that clone can assign a copy's fields directly; each
     * starts empty, and an empty set means that field is not checked at all.
     */
    BotPatternSet userPatterns = new BotPatternSet();
    BotPatternSet hostPatterns = new BotPatternSet();
    BotPatternSet channelPatterns = new BotPatternSet();
    BotPatternSet flagPatterns = new BotPatternSet();
    BotPatternSet modePatterns = new BotPatternSet();
    BotPatternSet argPatterns = new BotPatternSet();
    BotPatternSet messagePatterns = new BotPatternSet();
    /**
     * Holds ten strings used for routing patterns and for the clone error message; filled once by
     * the static block below and read only by index.
     */
    private static final String[] lookupStrings;

    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
        String[] strings = new String[10];
        // The loop indexes encoded and strings with the same n, so both arrays must stay ten
        // entries long or the block throws ArrayIndexOutOfBoundsException during class
        // initialisation.
        for (int n = 0; n < strings.length; n++) {
            char[] decoded = encoded[n].toCharArray();
            int counter = 0;
            // XOR every character with a repeating five-value mask
            while (counter < decoded.length) {
                char c = decoded[counter];
                char mask;
                switch (counter % 5) {
                    case 0: {
                        mask = (char) 79;
                        break;
                    }
                    case 1: {
                        mask = (char) 125;
                        break;
                    }
                    case 2: {
                        mask = (char) 67;
                        break;
                    }
                    case 3: {
                        mask = (char) 121;
                        break;
                    }
                    default: {
                        mask = (char) 67;
                    }
                }
                decoded[counter] = (char) (c ^ mask);
                counter++;
            }
            // Interning makes equal strings share one instance, but the comparisons below still
            // use equals, so correctness does not depend on it.
            strings[n] = new String(decoded).intern();
        }
        lookupStrings = strings;
    }

    /**
     * Leaves every set empty; clone uses this through the subclasses before overwriting all seven
     * sets.
     */
    BotFilter() {
    }

    BotFilter(Element filter) {
        int flowFlag = BotClient.flowFlag;
        try {
            NamedNodeMap attributes = filter.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Attr attribute = (Attr) attributes.item(i);
                // Each value is compiled before its name is examined, so an invalid regex in any
                // attribute, recognised or not, throws PatternSyntaxException out of the
                // constructor.
                Pattern pattern = Pattern.compile(attribute.getValue());
                String name = attribute.getNodeName();
                // with the flow flag set, only the first attribute is read and a match goes to the message patterns
                if (flowFlag != 0) {
                    if (lookupStrings[1].equals(name))
                        messagePatterns.add(pattern);
                } else if (lookupStrings[1].equals(name)) {
                    userPatterns.add(pattern);
                } else if (lookupStrings[2].equals(name)) {
                    hostPatterns.add(pattern);
                } else if (lookupStrings[3].equals(name)) {
                    channelPatterns.add(pattern);
                } else if (lookupStrings[8].equals(name)) {
                    flagPatterns.add(pattern);
                } else if (lookupStrings[7].equals(name)) {
                    modePatterns.add(pattern);
                } else if (lookupStrings[6].equals(name)) {
                    argPatterns.add(pattern);
                } else if (lookupStrings[5].equals(name)) {
                    messagePatterns.add(pattern);
                }
                if (flowFlag != 0)
                    break;
            }
            // getElementsByTagName returns all matching descendants in document order, not just
            // direct children, so nested regex elements are read as well.
            NodeList regexElements = filter.getElementsByTagName(lookupStrings[0]);
            for (int i = 0; i < regexElements.getLength(); i++) {
                Element child = (Element) regexElements.item(i);
                // IoUtils.parsePattern builds the Pattern from the child element; the routing that
                // follows mirrors the attribute loop above, keyed on the child's lookupStrings[4]
                // attribute instead of its node name.
                Pattern pattern = IoUtils.parsePattern(child);
                String name = child.getAttribute(lookupStrings[4]);
                if (flowFlag != 0) {
                    if (lookupStrings[1].equals(name))
                        messagePatterns.add(pattern);
                } else if (lookupStrings[1].equals(name)) {
                    userPatterns.add(pattern);
                } else if (lookupStrings[2].equals(name)) {
                    hostPatterns.add(pattern);
                } else if (lookupStrings[3].equals(name)) {
                    channelPatterns.add(pattern);
                } else if (lookupStrings[8].equals(name)) {
                    flagPatterns.add(pattern);
                } else if (lookupStrings[7].equals(name)) {
                    modePatterns.add(pattern);
                } else if (lookupStrings[6].equals(name)) {
                    argPatterns.add(pattern);
                } else if (lookupStrings[5].equals(name)) {
                    messagePatterns.add(pattern);
                }
                if (flowFlag != 0)
                    break;
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }


    public BotPatternSet getUserPatterns() {
        return userPatterns;
    }


    public BotPatternSet getHostPatterns() {
        return hostPatterns;
    }


    public BotPatternSet getChannelPatterns() {
        return channelPatterns;
    }


    public BotPatternSet getFlagPatterns() {
        return flagPatterns;
    }


    public BotPatternSet getModePatterns() {
        return modePatterns;
    }


    public BotPatternSet getArgPatterns() {
        return argPatterns;
    }


    public BotPatternSet getMessagePatterns() {
        return messagePatterns;
    }


    /**
     * Makes a deep copy by cloning each of the seven sets into a fresh subclass instance, so
     * changes to the copy's sets do not affect this filter.
     */
    public Object clone() {
        BotFilter copy;
        try {
            boolean isInclude = this instanceof BotIncludeFilter;
            // With flowFlag zero an include filter copies to BotIncludeFilter, an exclude filter
            // to BotExcludeFilter, and any other subclass throws. With flowFlag nonzero only an
            // include filter gets past the check, and it is copied as BotExcludeFilter.
            if (BotClient.flowFlag == 0 && isInclude) {
                copy = new BotIncludeFilter();
            } else {
                boolean matched = BotClient.flowFlag != 0 ? isInclude : this instanceof BotExcludeFilter;
                if (!matched)
                    throw new RuntimeException(lookupStrings[9] + this.getClass().getName());
                copy = new BotExcludeFilter();
            }

            copy.userPatterns = (BotPatternSet) userPatterns.clone();
            copy.hostPatterns = (BotPatternSet) hostPatterns.clone();
            copy.channelPatterns = (BotPatternSet) channelPatterns.clone();
            copy.flagPatterns = (BotPatternSet) flagPatterns.clone();
            copy.modePatterns = (BotPatternSet) modePatterns.clone();
            copy.argPatterns = (BotPatternSet) argPatterns.clone();
            copy.messagePatterns = (BotPatternSet) messagePatterns.clone();
        } catch (RuntimeException e) {
            throw e;
        }
        return copy;
    }

    /**
     * Uses false as the default, so a filter whose user, host, channel, mode and flag sets are all
     * empty rejects every user here.
     */
    boolean accepts(BotUser user) {
        return this.acceptsWithDefault(user, false);
    }

    /**
     * Each non-empty set must match or the method returns false at once; empty sets are skipped
     * and leave ret unchanged. For example, with only host patterns, a matching host gives true,
     * while with all five sets empty the result is defaultResult.
     */
    boolean acceptsWithDefault(BotUser user, boolean defaultResult) {
        int flowFlag = BotClient.flowFlag;
        boolean ret;
        try {
            // The default is assigned first so that it survives when every set is skipped.
            ret = defaultResult;
            if (flowFlag != 0)
                return this.userPatterns.patterns.isEmpty();
            if (!(this.userPatterns.patterns.isEmpty())) {
                ret = this.matchesUser(user.identity.userName);
                if (!(ret))
                    return false;
                ret = true;
            }
            if (!(this.hostPatterns.patterns.isEmpty())) {
                ret = this.matchesHost(user.identity.host);
                if (!(ret))
                    return false;
                ret = true;
            }
            if (!(this.channelPatterns.patterns.isEmpty())) {
                ret = this.matchesChannel(user.channel);
                if (!(ret))
                    return false;
                ret = true;
            }
            if (!(this.modePatterns.patterns.isEmpty())) {
                ret = this.matchesMode(user.mode);
                if (!(ret))
                    return false;
                ret = true;
            }
            if (!(this.flagPatterns.patterns.isEmpty())) {
                ret = this.matchesFlag(user.flag);
                if (!(ret))
                    return false;
                ret = true;
            }
        } catch (RuntimeException e) {
            throw e;
        }
        return ret;
    }

    /**
     * Checks the argument set, then the message set; a failing non-empty set returns false. For
     * example, with no arg patterns and matching message patterns, val becomes true and is passed
     * on as the default, so a filter with no user-side patterns then accepts.
     */
    boolean acceptsStrings(BotUser user, String arg, String message) {
        int flowFlag = BotClient.flowFlag;
        boolean val = false;
        try {
            if (flowFlag != 0)
                return this.argPatterns.patterns.isEmpty();
            if (!(this.argPatterns.patterns.isEmpty())) {
                val = this.matchesArg(arg);
                if (!(val))
                    return false;
                val = true;
            }
            if (!(this.messagePatterns.patterns.isEmpty())) {
                val = this.matchesMessage(message);
                if (!(val))
                    return false;
                val = true;
            }
            // The user checks run last and can still turn a passing result into false; when every
            // user-side set is empty, val is returned unchanged.
            val = this.acceptsWithDefault(user, val);
        } catch (RuntimeException e) {
            throw e;
        }
        return val;
    }

    /**
     * Returns false for an empty set and otherwise defers to BotPatternSet.matches. In this class
     * it is called only after the caller has found the set non-empty, so the empty branch is a
     * guard.
     */
    private boolean matchesHost(String host) {
        boolean ret;
        try {
            ret = this.hostPatterns.patterns.isEmpty();
            // When flowFlag is nonzero, the result is whether the set is empty, and the host
            // string is ignored.
            if (BotClient.flowFlag != 0)
                return ret;
            if (ret)
                return false;
            ret = this.hostPatterns.matches(host);
        } catch (RuntimeException e) {
            throw e;
        }
        return ret;
    }

    /**
     * Same shape as matchesHost, applied to the message set; its only caller checks the set is
     * non-empty first.
     */
    private boolean matchesMessage(String message) {
        boolean ret;
        try {
            ret = this.messagePatterns.patterns.isEmpty();
            if (BotClient.flowFlag != 0)
                return ret;
            if (ret)
                return false;
            ret = this.messagePatterns.matches(message);
        } catch (RuntimeException e) {
            throw e;
        }
        return ret;
    }

    /**
     * Same shape as matchesHost, applied to the argument set; the argument string reaches
     * BotPatternSet.matches only when flowFlag is zero and the set has patterns.
     */
    private boolean matchesArg(String arg) {
        boolean ret;
        try {
            ret = this.argPatterns.patterns.isEmpty();
            if (BotClient.flowFlag != 0)
                return ret;
            if (ret)
                return false;
            ret = this.argPatterns.matches(arg);
        } catch (RuntimeException e) {
            throw e;
        }
        return ret;
    }

    /**
     * Same shape as matchesHost; acceptsWithDefault passes user.identity.userName here.
     */
    private boolean matchesUser(String user) {
        boolean ret;
        try {
            ret = this.userPatterns.patterns.isEmpty();
            if (BotClient.flowFlag != 0)
                return ret;
            if (ret)
                return false;
            ret = this.userPatterns.matches(user);
        } catch (RuntimeException e) {
            throw e;
        }
        return ret;
    }

    /**
     * Same shape as matchesHost, applied to the mode set and fed user.mode by acceptsWithDefault.
     */
    private boolean matchesMode(String mode) {
        boolean ret;
        try {
            ret = this.modePatterns.patterns.isEmpty();
            if (BotClient.flowFlag != 0)
                return ret;
            if (ret)
                return false;
            ret = this.modePatterns.matches(mode);
        } catch (RuntimeException e) {
            throw e;
        }
        return ret;
    }

    /**
     * Same shape as matchesHost, applied to the flag set and fed user.flag, the last check in
     * acceptsWithDefault.
     */
    private boolean matchesFlag(String flag) {
        boolean ret;
        try {
            ret = this.flagPatterns.patterns.isEmpty();
            if (BotClient.flowFlag != 0)
                return ret;
            if (ret)
                return false;
            ret = this.flagPatterns.matches(flag);
        } catch (RuntimeException e) {
            throw e;
        }
        return ret;

    }

    /**
     * Same shape as matchesHost, applied to the channel set and fed user.channel by
     * acceptsWithDefault.
     */
    private boolean matchesChannel(String channel) {
        boolean ret;
        try {
            ret = this.channelPatterns.patterns.isEmpty();
            if (BotClient.flowFlag != 0)
                return ret;
            if (ret)
                return false;
            ret = this.channelPatterns.matches(channel);
        } catch (RuntimeException e) {
            throw e;
        }
        return ret;
    }
}
