/*
 * Packet listener that casts each received packet to DiscoverInfo and passes it, with the manager
 * given at construction, to ProxyManager.handleDiscoverInfo.
 */
package com.bravirel.jbuddy.data;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.packet.DiscoverInfo;

public class DiscoverInfoListener
    implements PacketListener
{

  private final ProxyManager manager;

  protected DiscoverInfoListener(ProxyManager manager)
  {
    this.manager = manager;
  }

  public void processPacket(Packet packet)
  {
    // Any packet that is not a DiscoverInfo throws ClassCastException here.
    ProxyManager.handleDiscoverInfo(manager, (DiscoverInfo) packet);
  }
}
