/*
 * Tests ChatRoomManager against a SessionHost subclass that logs each ACC call as a string, with a
 * proxy listener that logs each room event. The first test plays an invitation, the accept, the
 * Online state, messages, an invite and an offline rejection. The second creates a room, checks
 * that inviting before it opens fails, then opens and closes it. Host is public and static so
 * FileTransferTest can reuse it, calls list included.
 */
package com.bravirel.jbuddy.chat.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aol.acc.AccFileXferSession;
import com.aol.acc.AccImSession;
import com.aol.acc.AccParticipant;
import com.aol.acc.AccResult;
import com.aol.acc.AccSecondarySession;
import com.aol.acc.AccSecondarySessionState;
import com.bravirel.jbuddy.ChatMessage;
import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.IBuddyList;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.conference.ConferenceBuddy;
import com.bravirel.jbuddy.chat.ChatRoomListener;
import com.bravirel.jbuddy.filetransfer.FileSessionAdapter;
import com.bravirel.utils.ExceptionHandler;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * AIM chat rooms through the ACC stand-in. The AIM client is one of the
 * clients behind the licence check, so the test hands the room manager a
 * session host of its own, which records the ACC calls, and plays the ACC
 * events to the manager as the client would.
 */
public class ChatRoomSessionTest {
    final Host host = new Host();
    /**
     * This is the same list object as host.calls, so tests read and remove host calls through
     * either name.
     */
    final List calls = host.calls;
    final List events = new ArrayList();
    final List rooms = new ArrayList();

    /** Records the ACC calls of the rooms and transfers. */
    public static class Host extends SessionHost {
        /**
         * Each entry is the call name, plus its arguments where a test checks them, for example
         * "invite Carol come".
         */
        public final List calls = new ArrayList();
        public void prepare() { calls.add("prepare"); }
        public String getUserName() { return "me"; }
        public ExceptionHandler getChatRoomInfo() { return null; }
        /**
         * Returns a new session named after the requested room with no participants.
         */
        public AccImSession createSession(String name) { calls.add("create " + name); return new AccImSession("", name, "", new AccParticipant[0]); }
        public void openSession(AccSecondarySession s) { calls.add("open"); }
        public void leaveSession(AccSecondarySession s) { calls.add("leave"); }
        public void closeSession(AccSecondarySession s) { calls.add("close"); }
        public void inviteUser(AccImSession s, String user, String text) { calls.add("invite " + user + " " + text); }
        public void sendMessage(AccImSession s, String text, boolean auto) { calls.add("send " + text); }
        public AccFileXferSession sendFile(String user, String path, String desc) {
            calls.add("sendFile " + user + " " + new File(path).getName());
            // Only the file name of the path is logged. The returned session echoes the user and
            // description.
            return new AccFileXferSession(user, desc, 0, 1);
        }
        public void pauseTransfer(AccFileXferSession s) { calls.add("pause"); }
        public int getProtocol() { return 10; }
        public IBuddyList getBuddyList() { return null; }
        public IBuddyList getPermitList() { return null; }
        public Object getConferenceService() { return null; }
        public void sendConfigToServer() { }
        public boolean addBuddy(String buddy, String group) { return false; }
        public boolean addDeny(String denied, String group) { return false; }
        public boolean addPermit(String permitted, String group) { return false; }
        public boolean removeBuddy(String buddy) { return false; }
        public boolean removeDeny(String denied) { return false; }
        public boolean removePermit(String permitted) { return false; }
        public void sendMessage(IMessage message) { }
        public void setPermitMode(int mode) { }
        public void sendFile(String buddy, File file, FileSessionAdapter listener) { }
    }

    ChatRoomManager manager() {
        ChatRoomManager manager = new ChatRoomManager(host);
        // Each listener callback passes its first argument, the room, to rooms. The remaining
        // arguments are joined after the method name, buddies as name/alias and anything else
        // through String.valueOf, so null shows as "null".
        manager.addChatRoomListener((ChatRoomListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { ChatRoomListener.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        StringBuffer event = new StringBuffer(method.getName());
                        rooms.add(args[0]);
                        for (int i = 1; i < args.length; i++)
                            event.append(' ').append(args[i] instanceof IBuddy ? ((IBuddy) args[i]).getName() + "/"
                                    + ((IBuddy) args[i]).getAlias() : String.valueOf(args[i]));
                        events.add(event.toString());
                        return null;
                    }
                }));
        return manager;
    }

    @Test
    public void invitationAcceptedThenParticipantsMessagesAndClose() throws Exception {
        ChatRoomManager manager = manager();
        AccImSession session = new AccImSession("Alice Smith", "room7", "Join", new AccParticipant[] {
                new AccParticipant("Alice Smith"), new AccParticipant("Bob") });
        // A ReceivedProposal state reaches the listener as invited, with the inviter given as
        // lowercased, space-free name plus alias, followed by the invitation text.
        manager.onSecondarySession(session, AccSecondarySessionState.ReceivedProposal, AccResult.ACC_S_OK);
        assertEquals("invited alicesmith/Alice Smith Join", events.remove(0));
        ConferenceBuddy room = (ConferenceBuddy) rooms.get(0);

        // Accepting opens the session on the host and reports opened at once. Participants, joined
        // and ready arrive only with the Online state below.
        room.accept();
        assertEquals("open", calls.remove(0));
        assertEquals("opened", events.remove(0));
        manager.onSecondarySession(session, AccSecondarySessionState.Online, AccResult.ACC_S_OK);
        assertEquals("[buddyJoined alicesmith/Alice Smith, buddyJoined bob/Bob, joined, ready]", events.toString());
        assertEquals("room7", room.getName());
        assertTrue(room.isOnline());
        assertEquals(2, room.getBuddies().length);

        // Only "hi" produces a send call. Once the invite is removed the list is empty, so the
        // message created with 1 is not passed to the host.
        room.send(ChatMessage.create(room.getClient(), 0, null, "hi"));
        room.send(ChatMessage.create(room.getClient(), 1, null, "away"));
        assertEquals("send hi", calls.remove(0));
        room.invite(new String[] { "Carol" }, "come");
        assertTrue(((String) calls.remove(0)).startsWith("invite Carol "));
        assertTrue(calls.isEmpty());

        events.clear();
        // Going offline with a failure result reports closed with a null argument, then failed
        // with an Exception named after the result, and the manager keeps no handlers.
        manager.onSecondarySession(session, AccSecondarySessionState.Offline, AccResult.ACC_E_USER_REJECTED);
        assertEquals("[closed null, failed java.lang.Exception: ACC_E_USER_REJECTED]", events.toString());
        assertEquals(0, manager.getChatHandlers().length);
    }

    @Test
    public void newRoomUnderAFreeNameAndNoInvitationsBeforeItOpens() throws Exception {
        ChatRoomManager manager = manager();
        // createHandler returns a room that is not yet open, and inviting into it throws
        // IOException.
        ConferenceBuddy room = (ConferenceBuddy) manager.createHandler();
        try {
            room.invite(new String[] { "carol" }, "come");
            fail();
        } catch (IOException expected) {
        }
        // Opening with an empty name makes the manager prepare the host, then create a session
        // under a generated name of ten lowercase letters.
        room.open("");
        assertEquals("prepare", calls.get(0));
        assertTrue(((String) calls.get(1)).matches("create [a-z]{10}"));
        assertEquals("[opened]", events.toString());
        assertFalse(manager.isRoomNameInUse("other"));
        room.close();
        assertEquals("close", calls.get(2));
    }
}
