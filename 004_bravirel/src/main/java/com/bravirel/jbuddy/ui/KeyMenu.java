package com.bravirel.jbuddy.ui;

import java.awt.Component;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JMenu;

import com.bravirel.jbuddy.config.Settings;

/**
 * Menu proposant un élément pour chaque clé fournie par {@link MessageFactory}.
 * <p>
 * Un élément n'est visible que si sa clé l'est.
 * </p>
 * <p>
 * Cette classe hérite de la classe {@link JMenu}.
 * </p>
 */
public class KeyMenu extends JMenu
{

   /** Le propriétaire transmis aux éléments du menu. */
   private final BuddyListPanel owner;

   /**
    * Création d'un nouveau menu.
    */
   public KeyMenu(BuddyListPanel pOwner)
   {

      super();

      final int mode = Settings.mode;

      owner = pOwner;

      final TreeSet set = new TreeSet();
      set.addAll(MessageFactory.getKeys());
      for (NodeKey ek : (Set<NodeKey>) set)
      {
         ItemComponent item = new ItemComponent(owner, ek, null);
         item.setVisible(ek.isShown());
         item.addActionListener(BuddyListPanel.getActionListener(owner));
         add(item);

         if (mode != 0)
         {
            return;
         }
         else if (mode != 0)
         {
            break;
         }

      }

      if (!AppController.isStandalone())
      {
         AppController.getInstance().addTask(new CleanupTask(this, owner));
      }

   }

   /**
    * Rend visibles les éléments masqués dont la clé est de nouveau visible.
    */
   private void refreshVisibility()
   {

      final int mode = Settings.mode;

      Component[] list = getMenuComponents();
      for (int i = 0; i < list.length; i++)
      {

         Component c = list[i];
         if (mode == 0)
         {

            if (c instanceof ItemComponent)
            {
               ItemComponent item = (ItemComponent) c;
               if (mode == 0)
               {
                  if (!item.isVisible())
                  {
                     if (mode == 0)
                     {
                        if (ItemComponent.getKey(item).isShown())
                        {
                           item.setVisible(true);
                        }
                     }
                     else
                     {
                        item.setVisible(true);
                     }
                  }
               }
            }

         }

         if (mode != 0)
         {
            break;
         }

      }

   }

   /**
    * Accès à la mise à jour de la visibilité depuis les écouteurs.
    */
   static void updateVisibility(KeyMenu pMenu)
   {
      pMenu.refreshVisibility();
   }

}
