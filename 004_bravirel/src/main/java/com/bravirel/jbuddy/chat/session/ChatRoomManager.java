/*
 * Manages chat-room sessions on top of a SessionHost: it creates ChatRoomSession handlers, cleans
 * up and generates room names, and routes secondary-session events from the host to the matching
 * room. An incoming ReceivedProposal builds a new ChatRoomSession and an invitation message and
 * passes both to receiveInvitation. Every other state goes to the room whose session matches,
 * found by scanning the registered handlers. Room lookup and name generation synchronize on the
 * manager.
 */
package com.bravirel.jbuddy.chat.session;

import com.aol.acc.AccException;
import com.aol.acc.AccImSession;
import com.aol.acc.AccResult;
import com.aol.acc.AccSecondarySessionState;
import com.bravirel.jbuddy.ChatRoomMessage;
import com.bravirel.jbuddy.chat.AbstractChatService;
import com.bravirel.jbuddy.chat.ChatHandler;
import com.bravirel.jbuddy.html.HtmlParser2;
import com.bravirel.jbuddy.html.RichText;

class ChatRoomManager extends AbstractChatService {

    /**
     * Kept as the concrete SessionHost so that rooms created here can reach it; ChatRoomSession
     * copies it from this field.
     */
    SessionHost sessionHost;
    private static final String prefix = decode();

    private static String decode() {
        char[] values = "".toCharArray();
        // Each character is XOR-ed with one of five key values chosen by its index modulo 5, so
        // the key repeats every five characters.
        for (int i = 0; i < values.length; i++) {
            int seed;
            switch (i % 5) {
                case 0:
                    seed = 'K';
                    break;
                case 1:
                    seed = 22;
                    break;
                case 2:
                    seed = 19;
                    break;
                case 3:
                    seed = 7;
                    break;
                default:
                    seed = 'H';
            }
            values[i] = (char) (values[i] ^ seed);
        }
        return new String(values).intern();
    }

    public ChatRoomManager(SessionHost sessionHost) {
        super(sessionHost);
        this.sessionHost = sessionHost;
    }

    public ChatHandler createHandler() {
        return new ChatRoomSession(this);
    }

    public String normalizeName(String text) {
        return SessionUtils.normalizeHost(text);
    }

    // keeps only letters (lower-cased) and digits; the name must start with a letter
    public String sanitizeName(String chatRoomName) {
        int length = chatRoomName.length();
        StringBuffer buf = new StringBuffer(length);
        for (int i = 0; i < length; i++) {
            char ch = chatRoomName.charAt(i);
            boolean b = Character.isLetter(ch);
            if (b || Character.isDigit(ch)) {
                if (b) {
                    ch = Character.toLowerCase(ch);
                }
                buf.append(ch);
            }
        }
        String name = buf.toString();
        // Example: "9 Lives!" becomes "9lives", which starts with a digit, so prefix is put in
        // front; an input with no letters or digits gives prefix alone.
        if (name.length() == 0 || !Character.isLetter(name.charAt(0))) {
            name = prefix + name;
        }
        return name;
    }

    synchronized String generateName() {
        String name;
        do {
            // Draws random names until isRoomNameInUse reports one as free.
            name = SessionUtils.randomName();
        } while (isRoomNameInUse(name));
        return name;
    }

    synchronized ChatRoomSession findRoomBySession(AccImSession accSession) {
        ChatRoomSession chatRoom;
        ChatHandler[] array = getChatHandlers();
        for (int i = 0; i < array.length; i++) {
            // The cast relies on every handler being a ChatRoomSession, as createHandler produces;
            // null is returned when no session matches.
            chatRoom = (ChatRoomSession) array[i];
            if (SessionUtils.isSameSession(accSession, chatRoom.accSession)) {
                return chatRoom;
            }
        }
        return null;
    }


    void onSecondarySession(AccImSession accSession, AccSecondarySessionState state, AccResult result) throws AccException {
        if (state == AccSecondarySessionState.ReceivedProposal) {
            ChatRoomSession chatRoom = new ChatRoomSession(this, accSession);
            String userName = accSession.getRemoteUserName();
            String name = SessionUtils.normalizeHost(userName);
            ChatRoomMessage message = new ChatRoomMessage(sessionHost, name);
            message.setSender(userName);
            RichText attachment = new RichText();
            try {
                // A parse failure is swallowed so the invitation is still delivered, with whatever
                // text the attachment holds.
                HtmlParser2.getInstance().parseInto(attachment, accSession.getInvitation());
            } catch (Exception e) {
                // the invitation could not be parsed
            }
            receiveInvitation(chatRoom, message, attachment.toString());
            return;
        }
        ChatRoomSession chatRoom = findRoomBySession(accSession);
        if (chatRoom != null) {
            chatRoom.onStateChanged(state, result);
        }
    }

}
