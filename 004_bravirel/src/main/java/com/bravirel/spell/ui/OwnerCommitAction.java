/*
 * Swing action that calls commit on its menu owner each time it fires, ignoring the event.
 */
package com.bravirel.spell.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OwnerCommitAction
  extends AbstractAction
{
  private final MenuOwner owner;
  
  OwnerCommitAction(MenuOwner owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    this.owner.commit();
  }
}
