package com.bravirel.spell.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToggleMouseListener
  extends MouseAdapter
{
  private final ToggleOwner owner;
  
  private ToggleMouseListener(ToggleOwner owner)
  {
    this.owner = owner;
  }
  
  public void mousePressed(MouseEvent e)
  {
    ToggleOwner.setPressed(this.owner, true);
  }
  
  public void mouseReleased(MouseEvent e)
  {
    ToggleOwner.setPressed(this.owner, false);
  }
  
  ToggleMouseListener(ToggleOwner owner, MouseBridgeTag tag)
  {
    this(owner);
  }
}
