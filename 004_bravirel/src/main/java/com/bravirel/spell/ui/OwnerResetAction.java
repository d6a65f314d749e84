/*
 * Swing action that calls reset on its menu owner each time it fires, ignoring the event.
 */
package com.bravirel.spell.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OwnerResetAction
  extends AbstractAction
{
  private final MenuOwner owner;
  
  OwnerResetAction(MenuOwner owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    this.owner.reset();
  }
}
