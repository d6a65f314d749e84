package com.bravirel.jbuddy.ui;

class ChatRefresher implements Runnable
{

   private final ChatTextPane pane;
   private final ChatView source;

   ChatRefresher(ChatView pSource, ChatTextPane pPane)
   {
      source = pSource;
      pane = pPane;
   }

   public void run()
   {
      source.refresh();
   }

}
