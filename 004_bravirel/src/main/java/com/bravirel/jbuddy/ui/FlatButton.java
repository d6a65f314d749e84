package com.bravirel.jbuddy.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JButton;

import com.bravirel.jbuddy.config.Settings;

/**
 * Bouton plat, ne possédant pas de marge et dont la bordure n'est dessinée que s'il est sélectionné ou survolé.
 * À part l'apparence, est identique à un {@link JButton}.
 */
class FlatButton extends JButton
{

   /** L'écouteur souris du bouton. */
   MouseListener mouseListener = new Message2(this);

   /** Pas de marges. */
   static final Insets NO_MARGIN = new Insets(0, 0, 0, 0);

   boolean hovered = false;

   FlatButton(Icon pIcon)
   {

      super(pIcon);

      addMouseListener(mouseListener);
      setFocusPainted(false);
      setMargin(NO_MARGIN);
      setOpaque(false);

   }

   FlatButton(String pLabel)
   {

      super(pLabel);

      addMouseListener(mouseListener);
      setFocusPainted(false);
      setMargin(NO_MARGIN);
      setOpaque(false);

   }

   /*
    * (Javadoc hérité).
    */
   public Dimension getMaximumSize()
   {

      Dimension d = super.getMaximumSize();
      d.height = Integer.MAX_VALUE;
      return d;

   }

   /*
    * (Javadoc hérité).
    */
   public void paintBorder(Graphics g)
   {

      final int mode = Settings.mode;

      if (mode == 0)
      {
         if (!isSelected())
         {
            if (!hovered)
            {
               return;
            }
            else if (mode == 0)
            {
               if (!isEnabled())
               {
                  return;
               }
            }
         }
      }

      super.paintBorder(g);

   }

}
