/*
 * Refreshes the look and feel of a ChatWindow's five views when a change event arrives.
 */
package com.bravirel.jbuddy.ui.widgets;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UiThemeChangeListener implements ChangeListener {
  protected UiThemeChangeListener(final ChatWindow dialog) {
    this.dialog = dialog;
  }
  
  private final ChatWindow dialog;

  @Override
  public void stateChanged(final ChangeEvent e) {
    // updateComponentTreeUI resets UI delegates through each view's whole subtree; components
    // outside these five views are not updated here.
    SwingUtilities.updateComponentTreeUI(dialog.topView);
    SwingUtilities.updateComponentTreeUI(dialog.bottomView);
    SwingUtilities.updateComponentTreeUI(dialog.sideView);
    SwingUtilities.updateComponentTreeUI(dialog.popupView);
    SwingUtilities.updateComponentTreeUI(dialog.statusView);
  }
}
