/*
 * Represents one chat room: it holds the AccImSession behind the room, sends outgoing messages and
 * invitations through SessionHost, and turns host callbacks into BaseSession buddy and lifecycle
 * notifications. A room either starts from an incoming invitation, where the two-argument
 * constructor captures the session and its room name, or creates its own session through
 * ensureName and createSession. The joined flag is set only when the session reports Online and
 * cleared in closeRoom. Failures of host calls go to SessionUtils.handleError.
 */
package com.bravirel.jbuddy.chat.session;

import com.aol.acc.AccException;
import com.aol.acc.AccImSession;
import com.aol.acc.AccParticipant;
import com.aol.acc.AccParticipantProp;
import com.aol.acc.AccResult;
import com.aol.acc.AccSecondarySessionState;
import com.bravirel.jbuddy.ChatRoomMessage;
import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.base.BaseSession;
import com.bravirel.jbuddy.html.RichText;
import com.bravirel.jbuddy.html.WikiFormatter;
import com.bravirel.jbuddy.richcontent.RichContent;

import java.io.IOException;

public class ChatRoomSession extends BaseSession {

    SessionHost sessionHost;
    ChatRoomManager manager;
    String roomName;

    boolean joined;
    /**
     * Null until created or supplied by an invitation; leave, openRoom and closeRoom do nothing
     * while it is null.
     */
    AccImSession accSession;

    public ChatRoomSession(ChatRoomManager service) {
        super(service);
        this.manager = service;
        this.sessionHost = service.sessionHost;
    }

    public ChatRoomSession(ChatRoomManager service, AccImSession session) throws AccException {
        this(service);
        accSession = session;
        roomName = accSession.getChatRoomName();
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isJoined() {
        return joined;
    }

    public void leave(String comment) throws IOException {
        try {
            if (accSession != null)
                sessionHost.leaveSession(accSession);
        } catch (Throwable e) {
            SessionUtils.handleError(e);
        }
    }

    public void inviteUsers(String[] friendlyNames, String text) throws IOException {
        // The text is formatted once and the same comment is sent to each listed user; an error
        // stops the remaining invitations.
        ensureSession();
        try {
            RichText attachment = new RichText();
            attachment.appendText(text);
            String comment = WikiFormatter.getInstance().format(attachment);
            for (String userName: friendlyNames) {
                sessionHost.inviteUser(accSession, userName, comment);
            }
        } catch (Throwable e) {
            SessionUtils.handleError(e);
        }
    }

    protected void openRoom() throws IOException {
        try {
            if (accSession == null) return;
            sessionHost.openSession(accSession);
        } catch (Throwable e) {
            SessionUtils.handleError(e);
        }
        // Reached after a failed open as well if handleError returns; the null-session return
        // above skips it.
        sessionOpened();
    }

    protected void ensureName(String chatRoomName) throws IOException {
        String sessionName = chatRoomName;
        if (chatRoomName == null || chatRoomName.length() == 0) {
            // A null or empty name is replaced by a random name not in use, generated under the
            // manager's lock.
            sessionName = manager.generateName();
        }
        createSession(sessionName);
    }

    protected void createSession(String name) throws IOException {
        // prepare runs before the try, so its exceptions reach the caller instead of going through
        // handleError.
        sessionHost.prepare();
        try {
            accSession = sessionHost.createSession(name);
        } catch (Throwable e) {
            SessionUtils.handleError(e);
        }
        sessionOpened();
    }

    protected void closeRoom() {
        if (accSession == null) return;
        try {
            sessionHost.closeSession(accSession);
        } catch (Throwable e) {
            // closing is best effort
        }
        // Cleared even when closeSession throws.
        joined = false;
    }

    protected void onMessage(IMessage message) throws IOException {
        // only message types 0 and 2 are forwarded to the room
        switch (message.getType()) {
            case 0:
            case 2:
                forwardMessage(message);
                break;
        }
    }

    void reportFailure(String sn, int reason, AccResult result) throws AccException {
        // Only non-OK results produce a notice, naming the buddy derived from sn and passed to
        // inviteFailed with an empty comment.
        if (result != AccResult.ACC_S_OK) {
            String text = toBuddyName(sn);
            ChatRoomMessage message = new ChatRoomMessage(context, text);
            message.setSender(sn);
            inviteFailed(message, "");
        }
    }

    void onParticipantUpdated(AccParticipant host, AccParticipant info, AccParticipantProp prop) throws AccException {
        // The cast assumes getBuddy returns ChatRoomMessage entries for room members; the entry's
        // sender is refreshed and reported through buddyUpdated.
        ChatRoomMessage message = (ChatRoomMessage) getBuddy(info.getName());
        notifyParticipant(message, info);
        buddyUpdated((IBuddy) message);
    }

    void addParticipant(AccParticipant info) throws AccException {
        ChatRoomMessage message = addBuddy(info.getName());
        notifyParticipant(message, info);
        buddyUpdated((IBuddy) message);
    }

    void onParticipantDeparted(AccParticipant info, AccResult result, String s1, String s2) throws AccException {
        removeBuddy(info.getName());
    }

    void onStateChanged(AccSecondarySessionState state, AccResult result) throws AccException {
        // Offline closes the session before reporting a failure built from the result text; states
        // other than Offline and Online are ignored.
        if (state == AccSecondarySessionState.Offline) {
            sessionClosed();
            Exception e = new Exception(SessionUtils.describeResult(result));
            sessionFailed(e);
        } else if (state == AccSecondarySessionState.Online) {
            // Every current participant is added before joined is set and roomJoined and
            // sessionReady fire, so listeners see the full member list.
            roomName = accSession.getChatRoomName();
            AccParticipant[] info = accSession.getParticipants();
            for (int i = 0; i < info.length; i++) {
                addParticipant(info[i]);
            }
            joined = true;
            roomJoined();
            sessionReady();
        }
    }

    private void forwardMessage(IMessage message) throws IOException {
        try {
            RichContent attachment = message.getRichContent();
            String content = message.getMessage();
            // Rich content, when present, is sent as its XML form in place of the plain text.
            if (attachment != null) {
                content = attachment.toXml();
            }
            sessionHost.sendMessage(accSession, content, false);
        } catch (Throwable e) {
            SessionUtils.handleError(e);
        }
    }

    private void notifyParticipant(ChatRoomMessage message, AccParticipant info) throws AccException {
        message.setSender(info.getName());
    }
}
