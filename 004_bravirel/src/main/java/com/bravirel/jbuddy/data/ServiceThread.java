/*
 * Thread that, when run, passes its manager and socket to ProxyManager.handleSocket, off the
 * caller's thread.
 */
package com.bravirel.jbuddy.data;

import java.net.Socket;

class ServiceThread extends Thread
{

  private final ProxyManager manager;
  private final Socket socket;

  ServiceThread(ProxyManager manager, Socket socket)
  {
    this.manager = manager;
    this.socket = socket;
  }

  public void run()
  {
    ProxyManager.handleSocket(manager, socket);
  }
}
