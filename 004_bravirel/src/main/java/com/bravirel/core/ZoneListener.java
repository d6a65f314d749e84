/*
 * Refreshes its LeafData on every property change it receives and ignores the event's contents.
 */
package com.bravirel.core;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ZoneListener implements PropertyChangeListener
{

   public void propertyChange(PropertyChangeEvent propertychangeevent)
   {
      leaf.refresh();
   }

   private ZoneListener(LeafData leafData)
   {
      leaf = leafData;
   }

   ZoneListener(LeafData leafData, ZoneAccess access)
   {
      this(leafData);
   }

   /**
    * The field is final, so one listener always refreshes the same leaf it was built with.
    */
   private final LeafData leaf;
}
