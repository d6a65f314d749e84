/*
 * Action listener that stores the firing choice item's value as the owner's selection and then
 * tells the owner that the selection changed.
 */
package com.bravirel.spell.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChoiceSelectionListener
  implements ActionListener
{
  private final ChoiceOwner owner;
  
  private ChoiceSelectionListener(ChoiceOwner owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    // The event source must be a ChoiceItem; any other source throws ClassCastException here.
    ChoiceItem item = (ChoiceItem)e.getSource();
    ChoiceOwner.setSelected(this.owner, item.value);
    this.owner.selectionChanged();
  }
  
  ChoiceSelectionListener(ChoiceOwner owner, ChoiceTag tag)
  {
    this(owner);
  }
}
