/*
 * Toolbar button binding whose color is the bound context's foreground, while the button, element
 * and context are handled by the ToolbarButton base class.
 */
package com.bravirel.spell.ui;

import java.awt.Color;

import javax.swing.AbstractButton;

import com.bravirel.ui.link.ToolbarButton;

class ButtonForegroundColor
  extends ToolbarButton
{
  private final MenuOwner owner;
  
  ButtonForegroundColor(MenuOwner owner, BindingContext context, AbstractButton button, Object element)
  {
    super(context, button, element);
    
    this.owner = owner;
  }
  
  public Color getColor()
  {
    return getContext().getForeground();
  }
}
