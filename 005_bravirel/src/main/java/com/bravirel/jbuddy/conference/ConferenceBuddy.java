package com.bravirel.jbuddy.conference;

import com.bravirel.jbuddy.ChatMessage;
import com.bravirel.jbuddy.ChatRoomMessage;
import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.IClient;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.chat.AbstractChatService;
import com.bravirel.jbuddy.chat.ChatHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A chat room of a client's {@link AbstractChatService}, and the SDK's
 * conference: the room is the buddy that its chat is with. The user opens a
 * new room or accepts an invitation, sends messages, invites people and
 * closes the room; the protocol of each service does the work in the hooks
 * below and reports back through the protected calls, which tell the
 * service's listeners. Messages for a conference are made with
 * {@code IMessageFactory.factory(type, conference, text)}.
 */
public abstract class ConferenceBuddy implements ChatHandler, IConference {
    protected final AbstractChatService service;
    protected final IClient client;
    private final Map buddies = new LinkedHashMap();
    private boolean open;

    protected ConferenceBuddy(AbstractChatService service) {
        this.service = service;
        this.client = service.getClient();
    }

    public IClient getClient() {
        return client;
    }

    public abstract String getName();

    public String getBuddyName() {
        return getName();
    }

    public abstract boolean isOnline();

    /** Opens a new room under the name, or under a name of the service's choice when it is empty. */
    public void open(String name) throws IOException {
        service.add(this);
        create(name);
    }

    /** Goes into the room of an invitation. */
    public void accept() throws IOException {
        service.add(this);
        reconnect();
    }

    public abstract void decline(String reason) throws IOException;

    public abstract void invite(String[] names, String reason) throws IOException;

    public void send(IMessage message) throws IOException {
        sendMessage(message);
    }

    public void close() {
        leaveRoom();
        service.remove(this);
        synchronized (this) {
            open = false;
        }
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized IBuddy[] getBuddies() {
        return (IBuddy[]) buddies.values().toArray(new IBuddy[buddies.size()]);
    }

    protected abstract void create(String name) throws IOException;

    protected abstract void reconnect() throws IOException;

    protected abstract void sendMessage(IMessage message) throws IOException;

    protected abstract void leaveRoom();

    protected ChatRoomMessage createBuddy(String name) {
        return new ChatRoomMessage(client, service.normalizeName(name));
    }

    public synchronized IBuddy getBuddy(String name) {
        return (IBuddy) buddies.get(service.normalizeName(name));
    }

    /** Keeps the buddy without telling the listeners. */
    protected synchronized void putBuddy(IBuddy buddy) {
        buddies.put(service.normalizeName(buddy.getName()), buddy);
    }

    protected void addBuddy(IBuddy buddy) {
        putBuddy(buddy);
        service.fire().buddyJoined(this, buddy);
    }

    protected void removeBuddy(String name) {
        IBuddy buddy;
        synchronized (this) {
            buddy = (IBuddy) buddies.remove(service.normalizeName(name));
        }
        if (buddy != null)
            service.fire().buddyLeft(this, buddy);
    }

    protected void fireOpened() {
        synchronized (this) {
            open = true;
        }
        service.fire().opened(this);
    }

    protected void fireJoined() {
        service.fire().joined(this);
    }

    protected void fireReady() {
        service.fire().ready(this);
    }

    protected void fireClosed(String reason) {
        synchronized (this) {
            open = false;
            buddies.clear();
        }
        service.remove(this);
        service.fire().closed(this, reason);
    }

    protected void fireFailed(Exception error) {
        service.fire().failed(this, error);
    }

    protected void fireDeclined(IBuddy buddy, String reason) {
        service.fire().declined(this, buddy, reason);
    }

    protected void receiveMessage(ChatMessage message) {
        service.fire().received(this, message);
    }

    /** A plain text from the buddy. */
    protected void receiveText(IBuddy from, String text) {
        ChatMessage message = ChatMessage.create(client, 0, null, text);
        message.setClientName(from.getName());
        receiveMessage(message);
    }

    /** A notice of the room itself. */
    protected void receiveNotice(int type, String text) {
        receiveMessage(ChatMessage.create(client, type, null, text));
    }
}
