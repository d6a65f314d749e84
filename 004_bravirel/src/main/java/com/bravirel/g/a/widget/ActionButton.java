package com.bravirel.g.a.widget;

import javax.swing.AbstractButton;

/**
 * A base for buttons handled through an {@link java.awt.event.ActionListener}
 */
public abstract class ActionButton extends ButtonBase {

   /** Its listener instance */
   private ButtonActionListener listener = new ButtonActionListener(this, null);

   /**
    * Public constructor
    * @param button {@link AbstractButton} instance to wrap
    */
   public ActionButton(AbstractButton button) {
      super(button);
   }

   /**
    * Public constructor
    * @param button {@link AbstractButton} instance to wrap
    * @param actionListener value passed on to {@link ButtonBase}
    */
   public ActionButton(AbstractButton button, Object actionListener) {
      super(button, actionListener);
   }

   /**
    * Public constructor
    * @param button {@link AbstractButton} instance to wrap
    * @param actionListener value passed on to {@link ButtonBase}
    * @param textKey text key to load
    */
   public ActionButton(AbstractButton button, Object actionListener, String textKey) {
      this(button, actionListener);
      setTextKey(textKey);
   }

   /**
    * Public constructor
    * @param button {@link AbstractButton} instance to wrap
    * @param actionListener value passed on to {@link ButtonBase}
    * @param textKeys array of text keys to load
    */
   public ActionButton(AbstractButton button, Object actionListener, String[] textKeys) {
      this(button, actionListener);
      setTextKeys(textKeys);
   }

   /** @return wrapped {@link AbstractButton} */
   public AbstractButton getButton() {
      return (AbstractButton)component;
   }

   /**
    * Attach {@link java.awt.event.ActionListener} to button instance
    */
   protected void attachListener() {
      getButton().addActionListener(listener);
   }

   /**
    * Detach {@link java.awt.event.ActionListener} from button instance
    */
   protected void detachListener() {
      getButton().removeActionListener(listener);
   }

   /**
    * Callback on button action
    */
   protected abstract void onAction();

}
