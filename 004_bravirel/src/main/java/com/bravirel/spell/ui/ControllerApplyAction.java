/*
 * Swing action that calls the popup controller's apply only while the panel's apply button is
 * enabled, so the action follows the button's state.
 */
package com.bravirel.spell.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ControllerApplyAction
  extends AbstractAction
{
  private final PopupController controller;
  
  ControllerApplyAction(PopupController controller)
  {
    this.controller = controller;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    if (this.controller.panel.applyButton.isEnabled()) {
      this.controller.apply();
    }
  }
}
