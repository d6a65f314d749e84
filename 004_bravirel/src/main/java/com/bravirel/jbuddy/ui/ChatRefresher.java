/*
 * Runnable whose run only calls refresh on the Callback2 source given at construction.
 */
package com.bravirel.jbuddy.ui;

class ChatRefresher implements Runnable
{

   private final ChatTextPane pane;
   private final Callback2 source;

   ChatRefresher(Callback2 pSource, ChatTextPane pPane)
   {
      source = pSource;
      pane = pPane;
   }

   public void run()
   {
      source.refresh();
   }

}
