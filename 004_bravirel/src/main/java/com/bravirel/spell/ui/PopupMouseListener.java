/*
 * Mouse listener that asks the editor to show its popup menu when a press or a release is the
 * platform's popup trigger. Both events are checked because platforms differ on which of the two
 * reports the trigger.
 */
package com.bravirel.spell.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseListener
  extends MouseAdapter
{
  private final BindingContext editor;
  
  private PopupMouseListener(BindingContext editor)
  {
    this.editor = editor;
  }
  
  public void mousePressed(MouseEvent e)
  {
    if (e.isPopupTrigger()) {
      this.editor.showPopupMenu(e);
    }
  }
  
  public void mouseReleased(MouseEvent e)
  {
    if (e.isPopupTrigger()) {
      this.editor.showPopupMenu(e);
    }
  }
  
  PopupMouseListener(BindingContext editor, Object tag)
  {
    this(editor);
  }
}
