package com.bravirel.g.a.widget;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import com.bravirel.spell.ui.Messages;

/**
 * A base for the wrappers that keep a button or menu item up to date. The state
 * is updated when the item's menu or popup menu opens and when a property of its
 * action changes. The subclass's listener is attached while the item has a parent
 * (it is attached when the item is added to one, and detached when removed).
 */
public abstract class ButtonBase {
   protected final JComponent component;
   private final PopupMenuHandler popupHandler = new PopupMenuHandler(this, null);
   private Container parent;
   private String[] textKeys;

   public ButtonBase(AbstractButton button) {
      this(button, null);
   }

   /**
    * @param actionListener an {@link Action} whose property changes update the state, or null
    */
   public ButtonBase(AbstractButton button, Object actionListener) {
      component = button;
      button.addHierarchyListener(new HierarchyHandler(this, null));
      if (button instanceof JMenu)
         ((JMenu) button).addMenuListener(new MenuHandler(this, null));
      if (actionListener instanceof Action)
         ((Action) actionListener).addPropertyChangeListener(new PropertyChangeHandler(this, null));
   }

   /** Sets the item's text from the text of the key. */
   public void setTextKey(String textKey) {
      setTextKeys(new String[] { textKey });
   }

   /** Sets the item's text from the first key and its tool tip from the second. */
   public void setTextKeys(String[] keys) {
      textKeys = keys;
      AbstractButton button = (AbstractButton) component;
      button.setText(Messages.getInstance().getString(keys[0]));
      if (keys.length > 1)
         button.setToolTipText(Messages.getInstance().getString(keys[1]));
   }

   public String[] getTextKeys() {
      return textKeys;
   }

   protected abstract void attachListener();

   protected abstract void detachListener();

   /** Brings the item's state up to date; subclasses decide what it shows. */
   protected void updateState() {
   }

   static void setAttached(ButtonBase owner, boolean attached) {
      Container parent = attached ? owner.component.getParent() : null;
      if (parent == owner.parent)
         return;
      if (owner.parent instanceof JPopupMenu)
         ((JPopupMenu) owner.parent).removePopupMenuListener(owner.popupHandler);
      if (parent instanceof JPopupMenu)
         ((JPopupMenu) parent).addPopupMenuListener(owner.popupHandler);
      if (owner.parent == null)
         owner.attachListener();
      else if (parent == null)
         owner.detachListener();
      owner.parent = parent;
      if (parent != null)
         owner.updateState();
   }
}
