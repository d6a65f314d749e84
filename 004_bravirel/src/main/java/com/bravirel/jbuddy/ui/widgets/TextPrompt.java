package com.bravirel.jbuddy.ui.widgets;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * Asks the user for a line of text.
 */
public class TextPrompt {
  /** The text typed in, or null when the user cancels. */
  public static String show(Frame owner) {
    return JOptionPane.showInputDialog(owner, "");
  }
}
