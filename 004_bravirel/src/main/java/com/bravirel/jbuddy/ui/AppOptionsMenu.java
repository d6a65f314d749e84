/*
 * Builds an options screen menu from one shared set of components, taken from a single OptionsMenu
 * made in the static initializer, which also registers a MenuRefresher on the main frame's event
 * source. Each instance adds an OptionsMenuListener to itself. rebuild sets a context on the
 * shared OptionsMenu and refills the menu with those items. isUsedBy decides from Settings.mode
 * and FeatureFlags whether the menu applies to a frame.
 */
package com.bravirel.jbuddy.ui;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.roydesign.ui.JScreenMenu;

import com.bravirel.swing.Flags;
import com.bravirel.jbuddy.config.Settings;
import com.bravirel.symbols.ui.OptionsMenu;
import com.bravirel.utils.FeatureFlags;

/**
 * Remarque: les éléments de ce menu sont partagés ; ils sont créés une seule fois dans l'initialiseur statique puis
 * ajoutés à nouveau à chaque reconstruction du menu.
 */
class AppOptionsMenu extends JScreenMenu
{

   /** Le menu d'options dont les éléments sont repris. */
   static OptionsMenu optionMenu;

   /** Les éléments du menu d'options. */
   static Component[] items;

   /** Titre du menu. */
   private static final String title;

   static
   {
      // The title must be set here, before any constructor runs, because the constructor passes it
      // to super.
      title = decode("");
      optionMenu = new OptionsMenu(null, AppController.getConfiguration());
      items = optionMenu.getMenuComponents();
      MainFrame.getEventSource().addListener(new MenuRefresher());
   }

   /**
    * Le menu des options.
    */
   AppOptionsMenu()
   {

      super(title);
      setMnemonic('e');
      addMenuListener(new OptionsMenuListener(this));

   }

   /**
    * Décode une chaîne chiffrée par un OU exclusif.
    */
   private static String decode(String pValue)
   {

      // Each character is XORed with a key chosen by its index modulo 5, so index 7 uses key 48;
      // the result is interned.
      char[] chars = pValue.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 44;
               break;
            case 1:
               key = 28;
               break;
            case 2:
               key = 48;
               break;
            case 3:
               key = 64;
               break;
            default:
               key = 45;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();

   }

   public boolean isUsedBy(JFrame pFrame)
   {

      final int mode = Settings.mode;

      boolean b = FeatureFlags.isActive();
      // With a nonzero mode the flag alone decides; with mode 0, an active flag accepts any frame
      // and an inactive one accepts only an AppFrame.
      if (mode != 0)
      {
         return b;
      }

      if (!b)
      {
         if (pFrame instanceof AppFrame)
         {
            return true;
         }
         return false;
      }
      return true;

   }

   /**
    * Reconstruction du menu.
    */
   void rebuild()
   {

      final int mode = Settings.mode;

      boolean shared = FeatureFlags.isActive();
      if (shared)
      {
         optionMenu.setContext(Flags.getDefaultContext());
      }
      if (!shared || mode != 0)
      {
         Window w = SwingUtilities.getWindowAncestor(this);
         if (mode == 0 && !(w instanceof AppFrame))
         {
            optionMenu.setContext(null);
         }
         else
         {
            AppFrame f = (AppFrame) w;
            ActionOwner editor = f.getCurrentEditor();
            optionMenu.setContext(editor.context);
            if (mode != 0)
            {
               optionMenu.setContext(null);
            }
         }
      }

      // Clearing first keeps the shared items from being listed twice; a Swing component has one
      // parent, so adding them here removes them from any other menu.
      removeAll();
      for (int i = 0; i < items.length; i++)
      {
         add(items[i]);
         if (mode != 0)
         {
            break;
         }
      }

   }

}
