package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.Session;
import com.bravirel.jbuddy.ui.events.SessionAdapter;
import com.bravirel.jbuddy.ui.events.SessionEvent;

/**
 * Écouteur de session enregistrant le registre des fenêtres de session auprès de la session concernée.
 */
public class RegistrySessionHandler extends SessionAdapter
{

   /** L'enregistrement des fenêtres de session. */
   private final ChatWindowRegistry registry;

   /**
    * Création d'un nouvel écouteur.
    */
   protected RegistrySessionHandler(ChatWindowRegistry pRegistry)
   {
      super();
      registry = pRegistry;
   }

   /*
    * (Javadoc hérité).
    */
   public void sessionChanged(SessionEvent pEvent)
   {

      Session session = pEvent.getConnection().getSession();
      try
      {
         session.getEventSupport().addListener(registry);
      }
      catch (Exception ex)
      {
         // Les erreurs d'enregistrement sont ignorées.
      }

   }

}
