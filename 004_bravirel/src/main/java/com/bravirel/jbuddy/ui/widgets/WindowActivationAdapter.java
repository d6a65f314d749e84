package com.bravirel.jbuddy.ui.widgets;

import com.bravirel.jbuddy.ui.Session;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Clears the session alert for the dialog whenever its window is activated.
 */
public class WindowActivationAdapter extends WindowAdapter {
  protected WindowActivationAdapter(final ChatWindow dialog) {
    super();
    this.dialog = dialog;
  }
  
  private final ChatWindow dialog;

  @Override
  public void windowActivated(final WindowEvent we) {
    Session.setAlert(dialog, false);
  }
}
