/*
 * Checks incoming IQ packets for transfer errors: if the packet ID starts with the prefix, names a
 * transfer the manager knows and has type ERROR, the error is stored on that transfer and the
 * transfer is removed.
 */
package com.bravirel.jbuddy.data;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public class ErrorResponseListener
    implements PacketListener
{

  private static final String prefix = "";
  private final ProxyManager manager;

  protected ErrorResponseListener(ProxyManager manager)
  {
    this.manager = manager;
  }

  public void processPacket(Packet packet)
  {
    IQ iq = (IQ) packet;
    String id = iq.getPacketID();
    org.jivesoftware.smack.packet.IQ.Type type = iq.getType();
    if (id.startsWith(prefix))
    {
      Transfer transfer = manager.findTransfer(id);
      // A non-error reply for a known transfer leaves that transfer registered.
      if (transfer != null && type == org.jivesoftware.smack.packet.IQ.Type.ERROR)
      {
        transfer.setError(iq.getError());
        manager.removeTransfer(id);
      }
    }
  }
}
