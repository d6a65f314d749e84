package com.bravirel.jbuddy.chat;

import com.bravirel.jbuddy.ChatRoomMessage;
import com.bravirel.jbuddy.IClient;
import com.bravirel.jbuddy.conference.ConferenceBuddy;
import com.bravirel.utils.ListenerProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat rooms of one client: it makes new rooms, keeps the rooms that are
 * open, and tells its listeners about invitations and about what happens in
 * each room. A service hears of invitations while it has listeners.
 */
public abstract class AbstractChatService {
    private final IClient owner;
    private final List handlers = new ArrayList();
    private final ListenerProxy listeners = new ListenerProxy(ChatRoomListener.class);
    private int listenerCount;

    protected AbstractChatService(IClient client) {
        this.owner = client;
    }

    public IClient getClient() {
        return owner;
    }

    /** A new room ({@link ConferenceBuddy}), not open yet: open it with {@code open(name)}. */
    public abstract ChatHandler createHandler();

    public void addChatRoomListener(ChatRoomListener listener) {
        listeners.addListener(listener);
        synchronized (this) {
            if (++listenerCount == 1)
                registerInvitationListener();
        }
    }

    public void removeChatRoomListener(ChatRoomListener listener) {
        listeners.removeListener(listener);
        synchronized (this) {
            if (listenerCount > 0 && --listenerCount == 0)
                unregisterInvitationListener();
        }
    }

    /** Starts hearing of invitations; a service whose client hands them in has nothing to start. */
    protected void registerInvitationListener() {
    }

    protected void unregisterInvitationListener() {
    }

    /** The name that the service's protocol knows a person by. */
    public String normalizeName(String name) {
        return name;
    }

    public synchronized ChatHandler[] getChatHandlers() {
        return (ChatHandler[]) handlers.toArray(new ChatHandler[handlers.size()]);
    }

    public synchronized boolean isRoomNameInUse(String name) {
        for (int i = 0; i < handlers.size(); i++) {
            String roomName = ((ConferenceBuddy) handlers.get(i)).getName();
            if (roomName != null && roomName.equalsIgnoreCase(name))
                return true;
        }
        return false;
    }

    protected void receiveInvitation(ConferenceBuddy room, ChatRoomMessage from, String text) {
        fire().invited(room, from, text);
    }

    /** The room is open, or opening. */
    public synchronized void add(ConferenceBuddy room) {
        if (!handlers.contains(room))
            handlers.add(room);
    }

    public synchronized void remove(ConferenceBuddy room) {
        handlers.remove(room);
    }

    /** Tells the listeners what happens in a room. */
    public ChatRoomListener fire() {
        return (ChatRoomListener) listeners.getProxy();
    }
}
