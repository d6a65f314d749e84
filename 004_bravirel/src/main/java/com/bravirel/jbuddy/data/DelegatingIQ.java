/*
 * IQ packet whose child element XML is taken, on each call, from the wrapped request IQ.
 */
package com.bravirel.jbuddy.data;

import org.jivesoftware.smack.packet.IQ;

class DelegatingIQ extends IQ
{

  private final IQ request;
  private final ProxyManager manager;

  DelegatingIQ(ProxyManager manager, IQ request)
  {
    this.manager = manager;
    this.request = request;
  }

  public String getChildElementXML()
  {
    return request.getChildElementXML();
  }
}
