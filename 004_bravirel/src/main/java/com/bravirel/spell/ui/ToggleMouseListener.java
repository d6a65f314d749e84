/*
 * Mouse listener that calls AutoScrollTextPane.setAtEnd for its owner with true on each mouse
 * press and false on each release, so the value passed is true only between a press and its
 * release.
 */
package com.bravirel.spell.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.bravirel.swing.AutoScrollTextPane;

class ToggleMouseListener
  extends MouseAdapter
{
  private final AutoScrollTextPane owner;
  
  private ToggleMouseListener(AutoScrollTextPane owner)
  {
    this.owner = owner;
  }
  
  public void mousePressed(MouseEvent e)
  {
    AutoScrollTextPane.setAtEnd(this.owner, true);
  }
  
  public void mouseReleased(MouseEvent e)
  {
    AutoScrollTextPane.setAtEnd(this.owner, false);
  }
  
  ToggleMouseListener(AutoScrollTextPane owner, MouseBridgeTag tag)
  {
    this(owner);
  }
}
