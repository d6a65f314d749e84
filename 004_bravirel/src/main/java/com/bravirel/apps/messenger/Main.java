package com.bravirel.apps.messenger;

import java.awt.AWTEvent;
import java.awt.Toolkit;

import com.bravirel.jbuddy.ui.MainFrame;

/**
 * Starts the messenger: the start-up controller, with the program's arguments.
 */
public class Main {

  public static void main(String[] args) {
    Toolkit.getDefaultToolkit().addAWTEventListener(new WindowIconRefresher(), AWTEvent.WINDOW_EVENT_MASK);
    new MainFrame(args);
  }
}
