package com.bravirel.jbuddy.data;

import org.jivesoftware.smack.packet.IQ;

class DelegatingIQ extends IQ
{

  private final DataPacket request;
  private final ProxyManager manager;

  DelegatingIQ(ProxyManager manager, DataPacket request)
  {
    this.manager = manager;
    this.request = request;
  }

  public String getChildElementXML()
  {
    return request.getChildElementXML();
  }
}
