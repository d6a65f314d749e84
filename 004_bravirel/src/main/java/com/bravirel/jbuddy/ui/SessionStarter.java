package com.bravirel.jbuddy.ui;

class SessionStarter extends Thread
{

   private final SessionTree tree;

   /**
    * Création d'un nouveau thread.
    */
   SessionStarter(SessionTree pTree)
   {
      tree = pTree;
   }

   /**
    * Lance le traitement de l'arbre dans ce thread.
    */
   public void run()
   {
      SessionTree.startSession(tree);
   }

}
