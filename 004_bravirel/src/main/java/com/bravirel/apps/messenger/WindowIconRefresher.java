/*
 * Listens to AWT events and, whenever a Frame is opened, sets that frame's icon image to its own
 * current icon image again.
 */
package com.bravirel.apps.messenger;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.event.AWTEventListener;

final class WindowIconRefresher
  implements AWTEventListener
{
  public void eventDispatched(AWTEvent event)
  {
    // 200 is WindowEvent.WINDOW_OPENED
    if (event.getID() != 200)
      return;
    Object source = event.getSource();
    if (!(source instanceof Frame)) {
      return;
    }
    Frame frame = (Frame)source;
    frame.setIconImage(frame.getIconImage());
  }
}
