/*
 * Runnable that, when run, gets the stored dispatcher's owner and passes it to
 * SessionTree.notifyOwner.
 */
package com.bravirel.jbuddy.ui;

class OwnerNotifier implements Runnable
{
   private final EventDispatcher dispatcher;

   OwnerNotifier(EventDispatcher pDispatcher)
   {
      dispatcher = pDispatcher;
   }

   public void run()
   {
      SessionTree.notifyOwner(EventDispatcher.getOwner(dispatcher));
   }

}
