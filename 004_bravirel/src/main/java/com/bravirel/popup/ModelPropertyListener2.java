/*
 * Forwards every property change event to ModelListener.refresh for its owner and ignores the
 * event's contents.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ModelPropertyListener2 implements PropertyChangeListener {
   private final ModelListener owner;

   private ModelPropertyListener2(ModelListener owner) {
      this.owner = owner;
   }

   public void propertyChange(PropertyChangeEvent e) {
      ModelListener.refresh(this.owner);
   }

   ModelPropertyListener2(ModelListener owner, EditableBinding binding) {
      this(owner);
   }
}
