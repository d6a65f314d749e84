/*
 * Holds an owner, a session and a buddy fixed at construction; each run passes that same session
 * and buddy to the owner's handleBuddy.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.Session;

class ConnectionTask implements Runnable
{

   private final ConnectionOwner owner;
   private final Session session;
   private final IBuddy buddy;

   ConnectionTask(ConnectionOwner pOwner, Session pSession, IBuddy pBuddy)
   {
      owner = pOwner;
      session = pSession;
      buddy = pBuddy;
   }

   public void run()
   {
      owner.handleBuddy(session, buddy);
   }

}
