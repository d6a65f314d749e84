/*
 * Maps the component that fired an action to the Message registered for it and hands that message
 * to the registry's listener. Nothing happens when no listener is set or the source has no entry.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SourceSelectionListener implements ActionListener {
  private final ComponentRegistry registry;

  protected SourceSelectionListener(ComponentRegistry registry) {
    this.registry = registry;
  }

  public void actionPerformed(ActionEvent ae) {
    if (registry.listener != null) {
      // The event source itself is the lookup key in the registry's items map.
      Message message = (Message) registry.items.get(ae.getSource());
      if (message != null) {
        registry.listener.select(message);
      }
    }
  }
}
