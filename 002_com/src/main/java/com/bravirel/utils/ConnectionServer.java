package com.bravirel.utils;

import com.bravirel.socks.DirectSocketFactory;
import com.bravirel.socks.SocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Establishes connections in one of two ways: it either listens on a server
 * socket for a single incoming connection, or tries to connect to one of the
 * provided endpoints.
 */
public class ConnectionServer
{
    private ConnectThread connectThread;
    private AcceptThread acceptThread;

    private ServerSocket serverSocket;

    private List endpoints = new LinkedList();

    private SocketFactory listener = new DirectSocketFactory();

    private int maxPort = 10999;
    private int minPort = 10000;

    public ConnectionServer()
    {
    }

    /**
     * Set port range used by the server socket. May take effect only after
     * restart.
     * 
     * @param minPort
     *            Minimum port to try when starting.
     * @param maxPort
     *            Maximum port to try when starting.
     */
    public synchronized void setPortRange(int minPort, int maxPort)
    {
        if (minPort > maxPort || minPort < 1 || maxPort > Short.MAX_VALUE)
        {
            // Just ignore invalid values
            return;
        }
        else
        {
            this.minPort = minPort;
            this.maxPort = maxPort;

            return;
        }
    }

    /**
     * Sets the socket factory handed to endpoints added afterwards.
     * 
     * @param newListener
     *            The factory to use for new endpoints.
     */
    public void setListener(SocketFactory newListener)
    {
        listener = newListener;
    }

    /**
     * Adds an endpoint that the ConnectionServer can try connecting to.
     * 
     * @param remote
     *            Address of the remote host.
     * @param port
     *            Remote port number.
     */
    public void addEndpoint(InetAddress remote, int port)
    {
        addEndpoint(remote.getHostAddress(), port);
    }

    /**
     * @param remote
     *            Remote host name or IP address.
     * @param port
     *            Remote port number.
     * @see #addEndpoint(InetAddress, int)
     */
    public void addEndpoint(String remote, int port)
    {
        SocketConnector connector = new SocketConnector(remote, port, listener);
        if (endpoints.contains(connector) == false)
        {
            endpoints.add(connector);
        }
    }

    /**
     * Removes all endpoints.
     */
    public synchronized void clearEndpoints()
    {
        endpoints.clear();
    }

    /**
     * Starts the thread that tries to connect to the endpoints.
     */
    public synchronized void start() throws IOException
    {
        if (isConnecting())
        {
            throw new IOException(encodedStrings[0]);
        }

        connectThread = new ConnectThread(this);
        connectThread.start();
    }

    /**
     * Stop both threads and close the server socket.
     */
    public synchronized void stop()
    {
        if (connectThread != null)
        {
            connectThread.interrupt();
            connectThread = null;
        }

        if (acceptThread != null)
        {
            acceptThread.interrupt();
            acceptThread = null;
        }

        try
        {
            if (serverSocket != null)
            {
                serverSocket.close();
            }
        }
        catch (IOException e)
        {
            // We're shutting down, who cares.
        }
    }

    /**
     * Get the port number that the listening socket from the server thread
     * bound to.
     * 
     * @return Port number.
     */
    public synchronized int getPort()
    {
        return isAccepting() ? serverSocket.getLocalPort() : 0;
    }

    /**
     * Are we trying to connect to the end point?
     * 
     * @return True if the connecting thread is running.
     */
    public synchronized boolean isConnecting()
    {
        return connectThread == null ? false : connectThread.isAlive();
    }

    /**
     * Are we serving incoming connections?
     * 
     * @return True if the accept thread is running.
     */
    public synchronized boolean isAccepting()
    {
        return acceptThread == null ? false : acceptThread.isAlive();
    }

    /**
     * Opens server socket and starts accepting thread (the class should not be
     * in active state when this method is called).
     */
    public synchronized void openServerSocket() throws IOException
    {
        if (isAccepting())
        {
            throw new IOException(encodedStrings[1]);
        }

        serverSocket = null;

        for (int port = minPort; port <= maxPort; port +=1 )
        {
            try
            {
                serverSocket = new ServerSocket(port);
                break;
            }
            catch (IOException e)
            {
                // port taken, try the next one
            }
        }

        if (serverSocket == null)
        {
            throw new IOException(encodedStrings[2]);
        }

        acceptThread = new AcceptThread(this);
        acceptThread.start();
    }

    /**
     * Dummy callback method. Override to watch for connecting threads being
     * successful.
     * 
     * @param socket
     *            The socket connected to.
     * @param outgoing
     *            True for the client-side. False for the server-side.
     */
    protected void onConnected(Socket socket, boolean outgoing)
    {
    }

    /**
     * Dummy callback method. Override to watch for connecting threads failing.
     * 
     * @param ioe
     *            The exception encountered in the connection thread.
     * @param outgoing
     *            True for the client-side. False for the server-side.
     */
    protected void onError(IOException ioe, boolean outgoing)
    {
    }

    /**
     * Make sure we don't leave any ports hanging open for dead references.
     * 
     * @throws Throwable
     *             If the superclass cannot finalize.
     */
    protected synchronized void finalize() throws Throwable
    {
        super.finalize();
        stop();
    }

    private void tryConnect()
    {
        IOException oops = new IOException(encodedStrings[3]);

        Socket s = null;
        for (Iterator i = endpoints.iterator(); i.hasNext() == true;)
        {
            SocketConnector sc = (SocketConnector) i.next();

            try
            {
                s = sc.connect();
                break;
            }
            catch (IOException e)
            {
                oops = e;
            }
        }

        if (s == null)
        {
            onError(oops, true);
        }
        else
        {
            onConnected(s, true);
        }
    }

    private void acceptOne()
    {
        try
        {
            onConnected(serverSocket.accept(), false);
        }
        catch (IOException e)
        {
            onError(e, false);
        }

        try
        {
            serverSocket.close();
        }
        catch (Exception e)
        {
            // We're running on our way out anyhow
        }
    }

    static void runConnect(ConnectionServer caller)
    {
        caller.tryConnect();
    }

    static void runAccept(ConnectionServer caller)
    {
        caller.acceptOne();
    }

    private static final String[] encodedStrings;
    static {
        String[] vals = new String[4];
        vals[0] = decodeString("".toCharArray());
        vals[1] = decodeString("".toCharArray());
        vals[2] = decodeString("".toCharArray());
        vals[3] = decodeString("".toCharArray());
        encodedStrings = vals;
    }

    private static String decodeString(char[] chars)
    {
        int i = 0;
        while (i < chars.length)
        {
            int keyChar;
            switch (i % 5)
            {
            case 0:
                keyChar = 97;
                break;
            case 1:
                keyChar = 98;
                break;
            case 2:
                keyChar = 14;
                break;
            case 3:
                keyChar = 103;
                break;
            default:
                keyChar = 58;
                break;
            }
            chars[i] ^= keyChar;
            i++;
        }

        return new String(chars).intern();
    }
}
