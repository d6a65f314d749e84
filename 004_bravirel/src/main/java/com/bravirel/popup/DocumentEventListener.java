/*
 * Calls documentChanged on the owning DocumentView with the event's Document2 source, always on
 * the dispatch thread. Events from other threads are first re-posted via DocumentEventTask.
 * Outside callers need the AccessToken2 constructor.
 */
package com.bravirel.popup;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import com.bravirel.core.Document2;

class DocumentEventListener implements PropertyChangeListener {

  private final DocumentView owner;

  private DocumentEventListener(DocumentView directoryAdaptor) {
    owner = directoryAdaptor;
  }

  public void propertyChange(PropertyChangeEvent event) {
    if (!EventQueue.isDispatchThread()) {
      EventQueue.invokeLater(new DocumentEventTask(this, event));
    } else {
      owner.documentChanged((Document2) event.getSource());
    }
  }

  DocumentEventListener(DocumentView e, AccessToken2 accessToken2) {
    this(e);
  }
}
