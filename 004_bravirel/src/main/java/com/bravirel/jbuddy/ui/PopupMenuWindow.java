package com.bravirel.jbuddy.ui;

import com.sun.jna.Platform;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JWindow;
import javax.swing.event.ChangeListener;

import com.bravirel.jbuddy.config.Settings;

/**
 * Fenêtre chargée d'afficher un menu contextuel.
 * <p>
 * Cette classe hérite de la classe {@link AbstractPopupMenu}.
 * </p>
 */
public class PopupMenuWindow extends AbstractPopupMenu
{

   /** L'écouteur de changements enregistré auprès de {@link MainFrame}. */
   private ChangeListener changeListener = new MenuChangeListener(this);

   /** Le menu proprement dit. */
   private final JPopupMenu popupMenu;

   /** Le conteneur de la fenêtre affichant le menu. */
   private Container container;

   /** La fenêtre affichant le menu. */
   private Window window;

   /**
    * Création d'un nouveau menu.
    */
   public PopupMenuWindow(PopupOwner pOwner)
   {

      super(pOwner);

      popupMenu = new JPopupMenu();
      popupMenu.addPopupMenuListener(new PopupVisibilityListener(this, null));

      rebuild();

      MainFrame.getEventSource().addListener(changeListener);

   }

   /**
    * Retourne la popup-menu.
    *
    * @return le menu contextuel affiché par cet objet.
    */
   public JPopupMenu getPopupMenu()
   {
      return popupMenu;
   }

   /*
    * (Javadoc hérité).
    */
   public void dispose()
   {

      super.dispose();

      MainFrame.getEventSource().removeListener(changeListener);

   }

   /**
    * Affiche la fenêtre hébergeant le menu contextuel défini par cet objet.
    * <p>
    * Le menu est placé au-dessus de l'ordonnée donnée lorsqu'il y a la place, sinon à cette ordonnée.
    * </p>
    *
    * @param pX l'abscisse (en pixels) de la fenêtre
    * @param pY l'ordonnée (en pixels) de référence
    */
   public void showAt(int pX, int pY)
   {

      final int mode = Settings.mode;

      Window w = window;

      if (mode == 0 || w == null)
      {

         if (w == null)
         {

            if (Platform.isWindows())
            {
               JDialog d = new JDialog();
               d.setUndecorated(true);
               w = d;
               window = w;
               container = d.getContentPane();
               window.addWindowListener(new PopupWindowListener(this));
            }
            else
            {
               JWindow jw = new JWindow();
               w = jw;
               window = w;
               container = jw.getContentPane();
            }

            prepareWindow(window);

         }

         w = window;

      }

      w.setVisible(true);

      int y = pY - popupMenu.getPreferredSize().height;
      w.setLocation(pX, mode == 0 ? y < 0 ? pY : y : y);

      popupMenu.show(container, 0, 0);
      window.toFront();

   }

   /*
    * (Javadoc hérité).
    */
   protected Object addItem(String pName)
   {

      JMenuItem menuItem = new JMenuItem(pName);
      menuItem.addActionListener(actionListener);

      popupMenu.add(menuItem);

      return menuItem;

   }

   /*
    * (Javadoc hérité).
    */
   protected void addMenuSeparator()
   {

      popupMenu.addSeparator();

   }

   /*
    * (Javadoc hérité).
    */
   protected void clearMenu()
   {
      popupMenu.removeAll();
   }

   /**
    * Accès au menu d'une fenêtre depuis les écouteurs.
    */
   static JPopupMenu popupMenuOf(PopupMenuWindow pMenu)
   {
      return pMenu.popupMenu;
   }

   /**
    * Accès à la fenêtre hébergeant le menu depuis les écouteurs.
    */
   static Window windowOf(PopupMenuWindow pMenu)
   {
      return pMenu.window;
   }

}
