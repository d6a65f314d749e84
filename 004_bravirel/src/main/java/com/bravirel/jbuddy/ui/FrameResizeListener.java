package com.bravirel.jbuddy.ui;

import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Écouteur chargé de reconstruire le menu des fenêtres puis de retirer l'écouteur du menu de la fenêtre.
 */
class FrameResizeListener extends ComponentAdapter
{

   /** Le menu. */
   private final WindowMenu menu;

   /**
    * Création d'un nouvel écouteur.
    */
   private FrameResizeListener(WindowMenu pMenu)
   {
      super();
      menu = pMenu;
   }

   FrameResizeListener(WindowMenu pMenu, Object pAccess)
   {
      this(pMenu);
   }

   /*
    * (Javadoc hérité).
    */
   public void componentShown(ComponentEvent pEvent)
   {
      WindowMenu.rebuildMenu(menu);
      Frame frame = (Frame) pEvent.getSource();
      frame.removeComponentListener(WindowMenu.getFrameListener(menu));
   }

}
