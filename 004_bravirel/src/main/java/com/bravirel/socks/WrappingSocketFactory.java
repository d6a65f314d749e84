/*
 * Gets each socket from the delegate factory and passes it through wrapSocket before returning it,
 * so both createSocket overloads behave alike, and the String overloads of the base class reach
 * them after resolving names. wrapSocket runs RuntimeCheck.verify and then chooses between
 * SocketWrapper.wrap and wrapSsl. The connected field is shared across calls and records only the
 * outcome of the most recent wrap.
 */
package com.bravirel.socks;

import com.bravirel.utils.RuntimeCheck;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * WrappingSocketFactory creates sockets through a delegate factory and then wraps them
 * with SocketWrapper, optionally using SSL.
 * <ul>
 * <li>Lax Mode - Does not throw when wrapping fails; the unwrapped Socket is returned.</li>
 * <li>Strict Mode - Throws IOExceptions whenever Socket wrapping fails.</li>
 * </ul>
 *
 */
@SuppressWarnings("unused")
public class WrappingSocketFactory extends SocketFactory
{


    public WrappingSocketFactory(SocketFactory delegate)
    {
        this.delegate = delegate;
    }

    public boolean getUseSsl()
    {
        return useSsl;
    }

    public void setUseSsl(boolean useSsl)
    {
        this.useSsl = useSsl;
    }

    public boolean isConnected()
    {
        // Reports whether the last wrapSocket call finished wrapping, not whether the socket
        // itself is connected.
        return connected;
    }

    public boolean isStrict()
    {
        return strict;
    }

    public void setStrict(boolean strict)
    {
        this.strict = strict;
    }

    public Socket createSocket(InetAddress host, int port)
            throws IOException
    {
        return wrapSocket(delegate.createSocket(host, port));
    }

    public Socket createSocket(InetAddress host, int port,
                               InetAddress localIpAddress, int localPort)
            throws IOException
    {
        return wrapSocket(delegate.createSocket(host,
                port, localIpAddress,
                localPort));
    }

    protected Socket wrapSocket(Socket s)
            throws IOException
    {
        int F = SocketFactory.flag;
        // Reset first so that a failed wrap leaves connected false even after an earlier success.
        connected = false;
        try
        {
            RuntimeCheck.verify();

            if (F == 0)
            {
                if (!useSsl)
                {
                    s = SocketWrapper.wrap(s);
                }
                else
                {
                    s = SocketWrapper.wrapSsl(s);
                }
            }
            else
            {
                s = SocketWrapper.wrap(s);
            }

            // Set only after verification and wrapping both return without throwing.
            connected = true;
        }
        catch (NoClassDefFoundError e)
        {
            // A class needed for verification or wrapping failed to load; strict mode turns this
            // Error into an IOException, lax mode falls through.
            if (strict)
            {
                throw new IOException(errorMessage);
            }
        }
        catch (IOException e)
        {
            if (strict)
            {
                throw e;
            }
        }
        // If wrapping threw in lax mode, s was never reassigned, so the delegate's unwrapped
        // socket is returned.
        return s;
    }

    private final SocketFactory delegate;
    private boolean connected;
    private boolean strict;
    private boolean useSsl = false;
    /**
     * Message for the strict-mode IOException raised when a class fails to load.
     */
    private static final String errorMessage;

    static
    {
        errorMessage = decode("");
    }

    // XORs each character with a repeating five-value key
    private static String decode(String encoded)
    {
        // Uses the same XOR scheme as Guid but with its own key; the output keeps the input's
        // length and is interned.
        char[] charArray = encoded.toCharArray();
        int length = charArray.length;
        int i = 0;
        while (i < length) {
            char c2;
            switch (i % 5)
            {
                case 0:
                    c2 = 'P';
                    break;

                case 1:
                    c2 = '|';
                    break;

                case 2:
                    c2 = 'A';
                    break;

                case 3:
                    c2 = 'y';
                    break;

                default:
                    c2 = '6';
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ c2);
            i++;
        }
        return (new String(charArray)).intern();
    }

}
