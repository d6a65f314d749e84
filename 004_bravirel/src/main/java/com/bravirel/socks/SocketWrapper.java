package com.bravirel.socks;

import java.io.IOException;
import java.net.Socket;

/**
 * Wraps connected sockets for {@link WrappingSocketFactory}: a plain socket is
 * used as it is; an SSL wrap layers SSL over it (002 {@code io.SocketFactory}).
 */
class SocketWrapper
{
    static Socket wrap(Socket s)
    {
        return s;
    }

    static Socket wrapSsl(Socket s) throws IOException
    {
        return com.bravirel.io.SocketFactory.wrap(s);
    }
}
