package com.bravirel.jbuddy.data;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Serves one peer that connected to the proxy. The peer greets it in SOCKS5,
 * as file transfers over XMPP do, and asks for an address that is the key of
 * a registered transfer; that transfer gets the socket. A key that is not
 * registered is refused and the socket closed.
 */
class ClientThread extends Thread {
    private final ProxyServer server;
    private final Socket socket;

    ClientThread(ProxyServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
        setDaemon(true);
    }

    public void run() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            if (in.readUnsignedByte() != 5)
                throw new IOException("Not a SOCKS5 greeting");
            in.readFully(new byte[in.readUnsignedByte()]);
            out.write(new byte[] { 5, 0 });
            byte[] request = new byte[4];
            in.readFully(request);
            if (request[1] != 1 || request[3] != 3)
                throw new IOException("Not a connect request for a key");
            byte[] key = new byte[in.readUnsignedByte()];
            in.readFully(key);
            in.readUnsignedShort();
            Transfer transfer = server.find(new String(key, "US-ASCII"));
            byte[] reply = new byte[key.length + 7];
            reply[0] = 5;
            reply[1] = (byte) (transfer == null ? 4 : 0);
            reply[3] = 3;
            reply[4] = (byte) key.length;
            System.arraycopy(key, 0, reply, 5, key.length);
            out.write(reply);
            out.flush();
            if (transfer == null)
                socket.close();
            else
                transfer.connected(socket);
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
