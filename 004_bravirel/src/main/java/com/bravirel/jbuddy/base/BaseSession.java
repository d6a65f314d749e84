package com.bravirel.jbuddy.base;

import com.bravirel.jbuddy.ChatRoomMessage;
import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.IClient;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.chat.AbstractChatService;
import com.bravirel.jbuddy.chat.session.SessionHost;
import com.bravirel.jbuddy.conference.ConferenceBuddy;

import java.io.IOException;

/**
 * A chat room whose protocol runs in sessions: the session is opened, then
 * the room is joined and ready, then the session closes or fails. It maps
 * the room's own names onto those of {@link ConferenceBuddy}.
 */
public abstract class BaseSession extends ConferenceBuddy {
    protected final IClient context;

    protected BaseSession(AbstractChatService service) {
        super(service);
        this.context = client;
    }

    public abstract String getRoomName();

    public abstract boolean isJoined();

    /** Leaves the session; before it was accepted that declines the invitation. */
    public abstract void leave(String comment) throws IOException;

    public abstract void inviteUsers(String[] names, String text) throws IOException;

    protected abstract void openRoom() throws IOException;

    protected abstract void ensureName(String name) throws IOException;

    protected abstract void closeRoom();

    protected abstract void onMessage(IMessage message) throws IOException;

    public String getName() {
        return getRoomName();
    }

    public boolean isOnline() {
        return isJoined();
    }

    /** The user's screen name. */
    public String getClientName() {
        return ((SessionHost) context).getUserName();
    }

    public void decline(String reason) throws IOException {
        leave(reason);
    }

    public void invite(String[] names, String reason) throws IOException {
        inviteUsers(names, reason);
    }

    protected void create(String name) throws IOException {
        ensureName(name);
    }

    protected void reconnect() throws IOException {
        openRoom();
    }

    protected void leaveRoom() {
        closeRoom();
    }

    protected void sendMessage(IMessage message) throws IOException {
        onMessage(message);
    }

    protected void ensureSession() throws IOException {
        if (!isOpen())
            throw new IOException("The chat room is not open");
    }

    protected String toBuddyName(String name) {
        return service.normalizeName(name);
    }

    /** The person, kept in the room without telling the listeners yet. */
    protected ChatRoomMessage addBuddy(String name) {
        ChatRoomMessage buddy = (ChatRoomMessage) getBuddy(name);
        if (buddy == null) {
            buddy = createBuddy(name);
            putBuddy(buddy);
        }
        return buddy;
    }

    protected void buddyUpdated(IBuddy buddy) {
        addBuddy(buddy);
    }

    protected void sessionOpened() {
        fireOpened();
    }

    protected void roomJoined() {
        fireJoined();
    }

    protected void sessionReady() {
        fireReady();
    }

    protected void sessionClosed() {
        fireClosed(null);
    }

    protected void sessionFailed(Exception error) {
        fireFailed(error);
    }

    protected void inviteFailed(ChatRoomMessage buddy, String reason) {
        fireDeclined(buddy, reason);
    }
}
