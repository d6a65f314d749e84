/*
 * Swing action that calls the popup controller's cancel each time it fires, with no check of any
 * button state.
 */
package com.bravirel.spell.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ControllerRefreshAction
  extends AbstractAction
{
  private final PopupController controller;
  
  ControllerRefreshAction(PopupController controller)
  {
    this.controller = controller;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    this.controller.cancel();
  }
}
