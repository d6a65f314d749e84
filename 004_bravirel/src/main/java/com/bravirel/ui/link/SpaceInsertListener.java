/*
 * Runs when the TooltipButton's ChoiceOwner fires. It takes the chosen emoticon, clears the
 * current selection in the context, converts the emoticon into the context's input attributes and
 * inserts one space carrying them at the caret. With hoverFlag clear, a null choice stops it
 * before any edit.
 */
package com.bravirel.ui.link;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;

import com.bravirel.symbols.emoticons.Emoticon;
import com.bravirel.export.html.AttributeConverter;

class SpaceInsertListener implements ActionListener {
   private final TooltipButton tooltipButton;

   private SpaceInsertListener(TooltipButton tooltipButton) {
      this.tooltipButton = tooltipButton;
   }

   /**
    * Inserts a space carrying the selected emoticon's attributes at the caret.
    */
   public void actionPerformed(ActionEvent event) {
      Emoticon emoticon = TooltipButton.tooltipOf(this.tooltipButton).getSelected();
      if (!ToolbarButton.hoverFlag) {
         if (emoticon == null) {
            return;
         }

         TooltipButton.contextOf(this.tooltipButton).replaceSelection("");
      }

      // The emoticon is carried in the attributes, not the text; the inserted character is only a
      // space.
      MutableAttributeSet attributes = TooltipButton.contextOf(this.tooltipButton).getInputAttributes();
      AttributeConverter.apply(attributes, emoticon);

      try {
         TooltipButton.contextOf(this.tooltipButton).getDocument().insertString(TooltipButton.contextOf(this.tooltipButton).getCaretPosition(), " ", attributes);
      } catch (BadLocationException e) {
         e.printStackTrace();
      }

   }

   // The marker argument is unused.
   SpaceInsertListener(TooltipButton tooltipButton, PlaceholderThree placeholder) {
      this(tooltipButton);
   }
}
