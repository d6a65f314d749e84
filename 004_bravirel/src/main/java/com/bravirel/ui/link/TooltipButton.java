/*
 * Makes a button open a ChoiceOwner popup built from the button's tooltip text. The constructor
 * adds a PopupOpenListener to the button, which shows the popup on a press, and a
 * SpaceInsertListener to the ChoiceOwner, which inserts the chosen item into the context. setItems
 * fills the popup. detach removes only the mouse listener and leaves the ChoiceOwner's listener in
 * place.
 */
package com.bravirel.ui.link;

import com.bravirel.spell.ui.BindingContext;
import com.bravirel.spell.ui.ChoiceOwner;

import java.util.List;

import javax.swing.AbstractButton;

/**
 * Button that opens a choice popup and inserts the chosen item into the context.
 */
public class TooltipButton {
   private AbstractButton button;
   private BindingContext context;
   private ChoiceOwner tooltip;
   /**
    * Kept in a field so detach can remove the same instance that the constructor added.
    */
   private PopupOpenListener listener = new PopupOpenListener(this, (PlaceholderThree)null);

   public TooltipButton(BindingContext context, AbstractButton button) {
      this.button = button;
      this.context = context;
      // The tooltip text is read once here, so later tooltip changes on the button do not reach
      // the ChoiceOwner.
      this.tooltip = new ChoiceOwner(button.getToolTipText());
      this.tooltip.addActionListener(new SpaceInsertListener(this, (PlaceholderThree)null));
      button.addMouseListener(this.listener);
   }

   /**
    * Returns the button managed by this object.
    * @return javax.swing.AbstractButton
    */
   public AbstractButton getButton() {
      return this.button;
   }

   public BindingContext getContext() {
      return this.context;
   }

   public ChoiceOwner getTooltip() {
      return this.tooltip;
   }

   public void setItems(List items) {
      this.tooltip.setItems(items);
   }

   public void detach() {
      this.button.removeMouseListener(this.listener);
   }

   static ChoiceOwner tooltipOf(TooltipButton tooltipButton) {
      return tooltipButton.tooltip;
   }

   static BindingContext contextOf(TooltipButton tooltipButton) {
      return tooltipButton.context;
   }

   static AbstractButton buttonOf(TooltipButton tooltipButton) {
      return tooltipButton.button;
   }
}
