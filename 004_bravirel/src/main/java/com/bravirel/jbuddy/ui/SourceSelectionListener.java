package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SourceSelectionListener implements ActionListener {
  private final ComponentRegistry registry;

  protected SourceSelectionListener(ComponentRegistry registry) {
    this.registry = registry;
  }

  public void actionPerformed(ActionEvent ae) {
    Object obj1 = registry.listener;
    if (obj1 != null) {
      obj1 = registry.items.get(ae.getSource());
      Message message = (Message) obj1;
      if (message != null) {
        registry.listener.select(message);
      }
    }
  }
}
