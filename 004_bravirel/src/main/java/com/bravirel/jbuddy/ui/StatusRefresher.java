/*
 * Runnable that, when run, has TreeViewPanel refresh the stored panel's status.
 */
package com.bravirel.jbuddy.ui;

class StatusRefresher implements Runnable
{
   private final TreeViewPanel panel;

   StatusRefresher(TreeViewPanel pBrowser)
   {
      panel = pBrowser;
   }

   public void run()
   {
      TreeViewPanel.refreshStatusOf(panel);
   }

}
