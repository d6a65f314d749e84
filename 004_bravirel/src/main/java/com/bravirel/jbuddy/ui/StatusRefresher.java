package com.bravirel.jbuddy.ui;

class StatusRefresher implements Runnable
{
   private final BuddyTreePanel panel;

   StatusRefresher(BuddyTreePanel pBrowser)
   {
      panel = pBrowser;
   }

   public void run()
   {
      BuddyTreePanel.refreshStatus(panel);
   }

}
