/*
 * Mouse listener on the suggestion list that calls the controller's apply on a left-button double
 * click.
 */
package com.bravirel.spell.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class SuggestionClickListener
  extends MouseAdapter
{
  private final PopupController controller;
  
  SuggestionClickListener(PopupController controller)
  {
    this.controller = controller;
  }
  
  public void mouseClicked(MouseEvent event)
  {
    if (SwingUtilities.isLeftMouseButton(event)) {
      if (event.getClickCount() == 2)
      {
        // -1 means no suggestion is selected, so a double click then does nothing.
        if (this.controller.panel.suggestionList.getSelectedIndex() != -1) {
          this.controller.apply();
        }
      }
    }
  }
}
