/*
 * Runs a local listening socket that starts one ClientThread per accepted connection, and keeps
 * Transfer objects by key. start2 binds a port in the configured range and starts a WorkerThread.
 * runAccept is a static way into the accept loop. Removing the last transfer stops the server, and
 * many steps branch on Settings.skipChecks.
 */
package com.bravirel.jbuddy.data;

import com.bravirel.jbuddy.core.Settings;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class ProxyServer
{

  private static final String messages[] = { "", "",
      "" };
  private static final boolean debug = false;
  /**
   * Each value is a WeakReference, so the map does not keep a transfer alive and find can return
   * null once it is collected.
   */
  private Map transfers;
  private ServerSocket serverSocket;
  private boolean running;
  /**
   * The range defaults to the single port 5600 until setPortRange widens it.
   */
  private int maxPort;
  private int minPort;

  public ProxyServer()
  {
    maxPort = 5600;
    minPort = 5600;
    transfers = new HashMap();
  }

  public void start2()
      throws IOException
  {
    boolean skipChecks = Settings.skipChecks;
    int port;
    if (skipChecks)
    {
      port = running ? 1 : 0;
    }
    else
    {
      // With checks on, a second start while running is refused.
      if (running)
        throw new IOException(messages[2]);
      port = minPort;
    }
    // Bind to the first free port in the configured range.
    serverSocket = null;
    while (port <= maxPort)
    {
      try
      {
        serverSocket = new ServerSocket(port);
      }
      catch (IOException ioexception)
      {
        // A failed bind moves on to the next port, e.g. range 5600..5602 with 5600 busy binds
        // 5601.
        port++;
        if (!skipChecks)
          continue;
      }
      break;
    }

    if (!skipChecks && serverSocket == null)
      throw new IOException(messages[1]);
    // The flag is set before the worker starts, so a repeated start2 call is refused.
    running = true;
    WorkerThread worker = new WorkerThread(this);
    worker.start();
  }

  public void stop()
  {
    if (!Settings.skipChecks)
    {
      if (!running)
        return;
      running = false;
    }
    try
    {
      // Closing makes a blocked accept throw, which ends acceptConnections. Any close error is
      // ignored.
      serverSocket.close();
    }
    catch (Exception exception)
    {
    }
  }

  public void register(Transfer transfer)
      throws IOException
  {
    String key = transfer.getKey();
    // With checks on, duplicate keys are rejected. Otherwise put replaces the earlier entry.
    if (!Settings.skipChecks && transfers.containsKey(key))
      throw new IOException(messages[0]);
    transfers.put(key, new WeakReference<Transfer>(transfer));
  }

  public Transfer find(String key)
  {
    Reference ref = (Reference) transfers.get(key);
    Object value = ref;
    if (!Settings.skipChecks)
    {
      if (ref == null)
        return null;
      value = ref.get();
    }
    return (Transfer) value;
  }

  public Transfer unregister(String key)
  {
    Reference ref = (Reference) transfers.remove(key);
    Transfer transfer;
    if (Settings.skipChecks)
      transfer = (Transfer) ref;
    else
      transfer = ref != null ? (Transfer) ref.get() : null;
    // With checks on, the server keeps running while other transfers remain. It stops once the
    // last one is removed.
    if (!Settings.skipChecks
        && !transfers.isEmpty())
      return transfer;
    stop();
    return transfer;
  }

  public int getPort()
  {
    if (Settings.skipChecks)
      return serverSocket.getLocalPort();
    // Returns 0 before any bind.
    return serverSocket != null ? serverSocket.getLocalPort() : 0;
  }

  public boolean isRunning()
  {
    return running;
  }

  public void setPortRange(int minPort, int maxPort)
  {
    // Calls that fail the test are silently ignored, e.g. (6000, 5000).
    if ((Settings.skipChecks || minPort <= maxPort)
        && (Settings.skipChecks || minPort >= 1)
        && (Settings.skipChecks || maxPort <= 32767)
        && minPort <= maxPort)
    {
      this.minPort = minPort;
      this.maxPort = maxPort;
    }
  }

  private void acceptConnections()
  {
    try
    {
      do
      {
        Socket socket = serverSocket.accept();
        ClientThread t = new ClientThread(this, socket);
        t.start();
      } while (true);
    }
    catch (IOException e)
    {
      // Any accept failure, including the one caused by stop closing the socket, ends the loop
      // here.
      stop();
    }
  }

  static void runAccept(ProxyServer server)
  {
    server.acceptConnections();
  }
}
