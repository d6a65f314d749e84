/*
 * When run from the event queue, this hands the stored event back to its listener on the dispatch
 * thread.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeEvent;

class DocumentEventTask implements Runnable {

  private final DocumentEventListener listener;
  private final PropertyChangeEvent event;

  DocumentEventTask(DocumentEventListener listener1, PropertyChangeEvent event1) {
    listener = listener1;
    event = event1;
  }

  public void run() {
    listener.propertyChange(event);
  }
}
