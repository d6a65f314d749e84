package com.bravirel.jbuddy.data;

import java.net.Socket;

import org.jivesoftware.smack.packet.XMPPError;

/**
 * A file transfer of the Jabber client, known to the proxy by its key.
 */
public interface Transfer {

    String getKey();

    /** The peer refused or failed the transfer's request. */
    void setError(XMPPError error);

    /** The peer connected to the proxy for this transfer. */
    void connected(Socket socket);
}
