/*
 * Removes the frame's panel from the main window's content pane, then invalidates, validates and
 * repaints the window so the layout is redone without it. Finally it unregisters itself from the
 * controller.
 */
package com.bravirel.jbuddy.ui;

class FrameContentRemover extends ViewPanel {
  private final MainFrame frame;

  FrameContentRemover(MainFrame frame) {
    this.frame = frame;
  }

  public void detachPanel() {
    MainFrame.getFrame().getContentPane().remove(MainFrame.getPanel(frame));
    MainFrame.getFrame().invalidate();
    MainFrame.getFrame().validate();
    MainFrame.getFrame().repaint();
    AppController.getInstance().unregister(this);
  }
}
