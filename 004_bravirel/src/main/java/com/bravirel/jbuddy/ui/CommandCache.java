package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.config.Settings;
import com.bravirel.symbols.Codec;
import com.bravirel.symbols.core.CommandGroup;
import com.bravirel.core.MenuCommand;
import com.bravirel.utils.NumberSpeller;

/**
 * Cache des commandes, indexées par type de symbole et par nom.
 */
public class CommandCache extends CommandStore
{

   /** Clés transmises au magasin de préférences. */
   private static final String[] NAMES;

   static
   {

      String[] strings = new String[2];
      strings[0] = decode("");
      strings[1] = decode("");
      NAMES = strings;

   }

   public CommandCache()
   {
      BuddyListPanel.getInstance().addListener(new CommandCacheListener(this, null));
   }

   /**
    * Décode une chaîne chiffrée par un OU exclusif.
    */
   private static String decode(String pValue)
   {

      char[] chars = pValue.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 10;
               break;
            case 1:
               key = 103;
               break;
            case 2:
               key = 102;
               break;
            case 3:
               key = 24;
               break;
            default:
               key = 71;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();

   }

   /**
    * Retourne la commande correspondant à la clé passée en paramètre.
    *
    * @param pKey la clé de la commande.
    * @return la commande trouvée, ou <code>null</code>.
    */
   public MenuCommand getCommandFor(PageKey pKey)
   {
      Codec symbol = (Codec) pKey.getSymbol();
      String command = pKey.getName();
      return getCommand(symbol.getType(), command);
   }

   /**
    * Retourne la commande correspondant au type de symbole et au nom passés en paramètre.
    *
    * @param pSymbol  le type du symbole.
    * @param pCommand le nom de la commande.
    * @return la commande trouvée, ou <code>null</code>.
    */
   public MenuCommand getCommand(int pSymbol, String pCommand)
   {

      final int mode = Settings.mode;

      synchronized (lock)
      {

         String startValue = NumberSpeller.normalize(pSymbol, pCommand);

         String token = startValue;

         if (mode == 0)
         {
            pCommand = startValue;
            if (pSymbol != 50)
            {
               return lookup(new PageKey(pSymbol, pCommand));
            }
            token = NumberSpeller.extractSuffix(pCommand);
         }
         pCommand = NumberSpeller.removeSuffix(pCommand);

         if (token.length() > 0)
         {
            // La commande désigne alors une entrée du groupe trouvé.
            CommandGroup c = lookup(new PageKey(pSymbol, pCommand));
            if (mode == 0)
            {
               if (c == null)
               {
                  return null;
               }
            }
            return c.getChild(token);
         }
         return lookup(new PageKey(pSymbol, pCommand));

      }

   }

   /*
    * (Javadoc hérité).
    */
   @Override
   protected void onCommandChanged(MenuCommand pAction)
   {
      PreferenceStore.getInstance().save(NAMES[1]);
   }

   /*
    * (Javadoc hérité).
    */
   @Override
   protected void onCommandAdded(MenuCommand pAction)
   {
      PreferenceStore.getInstance().save(NAMES[0]);
   }

}
