package com.bravirel.jbuddy.ui.widgets;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Draws an antialiased tree again when it gains or loses the focus.
 */
class FocusHandler implements FocusListener {
  private final AntialiasedTree tree;

  FocusHandler(AntialiasedTree tree) {
    this.tree = tree;
  }

  public void focusGained(FocusEvent e) {
    tree.repaint();
  }

  public void focusLost(FocusEvent e) {
    tree.repaint();
  }
}
