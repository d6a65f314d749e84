package com.bravirel.jbuddy.chat.session;

import com.aol.acc.AccException;
import com.aol.acc.AccFileXferSession;
import com.aol.acc.AccImSession;
import com.aol.acc.AccSecondarySession;
import com.aol.acc.AccSession;
import com.bravirel.jbuddy.IClient;
import com.bravirel.utils.ExceptionHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The AIM client's side of its chat rooms and file transfers: the signed-on
 * ACC session and the ACC calls that the rooms and transfers make. The AIM
 * client, which runs the ACC library, hands it in; it also passes the ACC
 * events on to {@link ChatRoomManager} and the transfers.
 */
public abstract class SessionHost implements IClient {
    protected AccSession accSession;

    /** The file transfers under way. */
    public final List activeTransfers = Collections.synchronizedList(new ArrayList());

    /** Connects when the client is not connected. */
    public abstract void prepare() throws IOException;

    public abstract String getUserName();

    public abstract ExceptionHandler getChatRoomInfo();

    public abstract AccImSession createSession(String roomName) throws AccException;

    /** Accepts a proposed session: a chat room or a file transfer. */
    public abstract void openSession(AccSecondarySession session) throws AccException;

    /** Rejects a proposed session. */
    public abstract void leaveSession(AccSecondarySession session) throws AccException;

    public abstract void closeSession(AccSecondarySession session) throws AccException;

    public abstract void inviteUser(AccImSession session, String userName, String text) throws AccException;

    public abstract void sendMessage(AccImSession session, String text, boolean autoResponse) throws AccException;

    public abstract AccFileXferSession sendFile(String userName, String path, String description) throws AccException;

    public abstract void pauseTransfer(AccFileXferSession session) throws AccException;

    public String normalizeName(String name) {
        return SessionUtils.normalizeHost(name);
    }
}
