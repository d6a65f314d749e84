/*
 * IQ packet that adds no child element XML of its own.
 */
package com.bravirel.jbuddy.data;

import org.jivesoftware.smack.packet.IQ;

class EmptyIQ extends IQ
{

  private final ProxyManager manager;

  EmptyIQ(ProxyManager manager)
  {
    this.manager = manager;
  }

  public String getChildElementXML()
  {
    return "";
  }
}
