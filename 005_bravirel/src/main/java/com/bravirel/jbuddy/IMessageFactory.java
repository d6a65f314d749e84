/*
 * Builds chat messages through ChatMessage.create after the message type passes isSupportedType.
 * The direct overloads also require a non-null client and recipient. The conference overloads take
 * the client and client name from the conference and use messages[0] as the recipient. An
 * unsupported type makes every overload return null.
 */
package com.bravirel.jbuddy;

import com.bravirel.jbuddy.conference.IConference;
import com.bravirel.jbuddy.richcontent.RichContent;

public final class IMessageFactory {

    private static final String[] messages;
    static {
        String[] decoded = new String[2];
        decoded[0] = decode("");
        decoded[1] = decode("");
        messages = decoded;
    }

    // Unmasks each character with a repeating five-value key.
    private static String decode(String s) {
        // Uses the same XOR scheme as the client factory's decoder but with its own five keys:
        // position 6 uses key 46, and position 9 uses 103.
        char ca[] = s.toCharArray();
        for(int j = 0; j < ca.length; j++) {
            int key;
            switch(j % 5) {
                case 0: key = 8; break;
                case 1: key = 46; break;
                case 2: key = 74; break;
                case 3: key = 99; break;
                default: key = 103; break;
            }
            ca[j] = (char)(ca[j] ^ key);
        }
        return(new String(ca).intern());
    }

    /**
     * Public but throws on every call, so the static factory methods are the only way to use the
     * class.
     */
    public IMessageFactory() throws InstantiationException
    { throw new InstantiationException(messages[1]); }

    public static IMessage factory(int type, IClient client, String toId, RichContent message) throws Exception {
        if(IMessageFactory.isSupportedType(type) && client != null && toId != null) {
            return(ChatMessage.create(client, type, toId, message));
        }

        return(null);
    }

    public static IMessage factory(int type, IClient client, String toId, String message) throws Exception {
        if(IMessageFactory.isSupportedType(type) && client != null && toId != null) {
            return(ChatMessage.create(client, type, toId, message));
        }

        return(null);
    }

    public static IMessage factory(int type, IConference conference, RichContent message) throws Exception {
        if(IMessageFactory.isSupportedType(type)) {
            // The null conference is screened only when Flags.state is 0.
            if(Flags.state == 0) if(conference == null) return(null);

            ChatMessage chatMessage = ChatMessage.create(conference.getClient(), type, messages[0], message);
            // The name comes from the conference and replaces whatever ChatMessage.create set, so
            // conference messages carry the conference's client name.
            chatMessage.setClientName(conference.getClientName());
            return(chatMessage);
        }

        return(null);
    }

    public static IMessage factory(int type, IConference conference, String message) throws Exception {
        if(IMessageFactory.isSupportedType(type)) {
            if(Flags.state == 0) if(conference == null) return(null);

            ChatMessage chatMessage = ChatMessage.create(conference.getClient(), type, messages[0], message);
            chatMessage.setClientName(conference.getClientName());
            return(chatMessage);
        }

        return(null);
    }

    /**
     * Under Flags.state 0, exactly the listed values are accepted. Any other value is set to 0 and
     * fails the final odd-bit test. With any other state, every odd type passes. Example: with
     * state 0, type 3 becomes 0 and is rejected; with another state, 3 & 1 is 1 and it is
     * accepted.
     */
    private static boolean isSupportedType(int type) {
        int value = type;

        if(Flags.state == 0) {
            switch(value) {
                case 0:
                case 1:
                case 2:
                case 5:
                case 6:
                case 7:
                case 10:
                case 11:
                case 98:
                case 99:
                    return(true);
                default:
                    value = 0;
                    break;
            }
        }

        return((value & 1) != 0);
    }
}
