package com.bravirel.jbuddy.data;

import com.bravirel.jbuddy.IClient;

import java.io.IOException;
import java.net.Socket;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.packet.DiscoverInfo;

/**
 * The Jabber client's side of its group chats and file transfers: the Smack
 * connection, the user's names, and the transfers under way. The Jabber
 * client, which makes and signs on the connection, hands it in.
 */
public abstract class ProxyManager implements IClient {

    public abstract XMPPConnection getConnection();

    /** Connects when the client is not connected. */
    public abstract void ensureConnected() throws IOException;

    /** The user's name, without the server. */
    public abstract String getUserName();

    /** The user's address, without the resource. */
    public abstract String getName();

    public abstract String getResourceName();

    /** The nick name the user takes in chat rooms. */
    public abstract String getNick();

    public abstract Transfer findTransfer(String packetId);

    public abstract Transfer removeTransfer(String packetId);

    /** A service told what it offers; a file transfer proxy is kept for the transfers. */
    protected abstract void discoverInfoReceived(DiscoverInfo info);

    /** A peer connected to the client for a transfer. */
    protected abstract void socketAccepted(Socket socket);

    static void handleDiscoverInfo(ProxyManager manager, DiscoverInfo info) {
        manager.discoverInfoReceived(info);
    }

    static void handleSocket(ProxyManager manager, Socket socket) {
        manager.socketAccepted(socket);
    }
}
