/*
 * Window listener that calls the popup controller's cancel when the window is being closed, so
 * closing goes through the same path as the cancel action.
 */
package com.bravirel.spell.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PopupWindowListener
  extends WindowAdapter
{
  private final PopupController controller;
  
  private PopupWindowListener(PopupController controller)
  {
    this.controller = controller;
  }
  
  public void windowClosing(WindowEvent e)
  {
    this.controller.cancel();
  }
  
  PopupWindowListener(PopupController controller, FocusEditorTask task)
  {
    this(controller);
  }
}
