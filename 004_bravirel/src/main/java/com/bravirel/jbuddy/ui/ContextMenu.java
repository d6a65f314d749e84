package com.bravirel.jbuddy.ui;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import com.bravirel.jbuddy.config.Settings;
import com.bravirel.core.Document2;
import com.bravirel.core.GroupItem;
import com.bravirel.popup.SelectionCollector;
import com.bravirel.symbols.ui.view.popup.actions.ItemExtraAction;
import com.bravirel.symbols.ui.view.popup.actions.ItemPrimaryAction;
import com.bravirel.symbols.ui.view.popup.actions.ItemsAction;
import com.bravirel.symbols.ui.view.popup.actions.WizardItem;
import com.bravirel.app.ui.swing.popup.wizard.steps.WizardModel2;

/**
 * Menu contextuel construit à partir des éléments sélectionnés.
 * <p>
 * Cette classe hérite de la classe {@link JPopupMenu}
 * </p>
 */
public class ContextMenu extends JPopupMenu
{

   /** Le pied de page. */
   protected FooterMenu footer = new FooterMenu();

   /**
    * Permet de peupler le menu à l'aide du collecteur passé en paramètre, qui doit contenir les éléments qui seront
    * utilisés pour la construction du menu.
    *
    * @param pCollector le collecteur des éléments sélectionnés.
    */
   public void populate(SelectionCollector pCollector)
   {

      final int mode = Settings.mode;

      BuddyTreePanel tree = AppController.getInstance().getTreePanel();

      GroupItem singleItem = pCollector.getSingleItem();

      removeAll();

      if (singleItem != null)
      {

         WizardModel2 wg = new WizardModel2(tree);
         wg.setTarget(singleItem.getTarget());

         Document2 document = singleItem.getGroup().getDocument();
         if (mode == 0)
         {
            if (document != null)
            {
               wg.selectOnly(document);
            }
            add(new WizardItem(wg));
            add(new ItemPrimaryAction(tree, singleItem));
         }

         if (mode == 0)
         {
            if (AppController.isStandalone())
            {
               add(new CommandMenuItem(singleItem.getTarget().getName()));
            }
            addSeparator();
            add(new ItemExtraAction(tree, singleItem));
         }

         if (mode == 0)
         {
            addSeparator();
            add(footer);
            return;
         }

      }
      GroupItem[] moveTarget = pCollector.getItems();
      add(new ItemsAction(tree, moveTarget));

      addSeparator();
      add(footer);

   }

   /*
    * (Javadoc hérité).
    */
   public void updateUI()
   {

      super.updateUI();

      if (Settings.mode == 0)
      {
         if (footer == null)
         {
            return;
         }
      }
      SwingUtilities.updateComponentTreeUI(footer);

   }

}
