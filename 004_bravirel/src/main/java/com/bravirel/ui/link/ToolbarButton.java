/*
 * Connects an AbstractButton to one colour-valued key of a BindingContext. The constructor wraps
 * the button's icon in a BadgeIcon, creates a ButtonBinding that installs a MenuPopupListener, and
 * creates an ActionController. When one named property of that controller changes, BindingListener
 * copies the new value into the context. A press primes the controller with the current colour and
 * shows its popup, and the badge reads the colour from the context each time it paints. The static
 * accessors let the helper classes in the package reach the private fields.
 */
package com.bravirel.ui.link;

import com.bravirel.swing.ActionController;
import com.bravirel.spell.ui.BindingContext;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * Button with a colour badge whose popup sets a value in the binding context.
 */
public class ToolbarButton {
   private Object value;
   private ButtonBinding binding;
   private AbstractButton button;
   private ActionController propertyModel;
   private BindingContext context;
   /**
    * One listener per button, so ButtonBinding's install and uninstall add and remove the same
    * object.
    */
   private MenuPopupListener listener = new MenuPopupListener(this, (Placeholder)null);
   /**
    * Static and public, so one flag is shared by every instance; BadgeIcon flips it while painting
    * when ComponentUtil.counter is non-zero.
    */
   public static boolean hoverFlag;
   /**
    * Name of the controller property that BindingListener is registered for, decoded once at class
    * load.
    */
   private static final String propertyName = decode("");

   public ToolbarButton(BindingContext context, AbstractButton button, Object value) {
      this.context = context;
      this.button = button;
      this.value = value;
      // The badge takes its size from this icon, so a button without an icon leaves BadgeIcon
      // wrapping null, and its size methods then throw NullPointerException.
      Icon icon = button.getIcon();
      BadgeIcon badge = new BadgeIcon(this, icon);
      button.setIcon(badge);
      this.binding = new ButtonBinding(this, context, button);
      this.propertyModel = new ActionController();
      this.propertyModel.addPropertyChangeListener(propertyName, new BindingListener(this, (Placeholder)null));
   }

   /**
    * Returns the button managed by this object.
    * @return javax.swing.AbstractButton
    */
   public AbstractButton getButton() {
      return this.button;
   }

   public ActionController getPropertyModel() {
      return this.propertyModel;
   }

   public BindingContext getContext() {
      return this.context;
   }

   public Color getColor() {
      // Fallback colour used when the context holds null for the key; subclasses may override it.
      return Color.black;
   }

   public void refresh() {
      this.binding.refresh();
   }

   private Color resolveColor() {
      // The cast throws ClassCastException if the key holds a non-Color value; with hoverFlag
      // clear, null is replaced by getColor(), so by default the badge paints black.
      Color color = (Color)this.context.getValue(this.value);
      Color resolved = color;
      if (!hoverFlag) {
         if (resolved == null) {
            resolved = this.getColor();
         }

         color = resolved;
      }

      return color;
   }

   static MenuPopupListener listenerOf(ToolbarButton toolbarButton) {
      return toolbarButton.listener;
   }

   static AbstractButton buttonOf(ToolbarButton toolbarButton) {
      return toolbarButton.button;
   }

   static Color colorOf(ToolbarButton toolbarButton) {
      return toolbarButton.resolveColor();
   }

   static Object valueOf(ToolbarButton toolbarButton) {
      return toolbarButton.value;
   }

   static ActionController propertyModelOf(ToolbarButton toolbarButton) {
      return toolbarButton.propertyModel;
   }

   static BindingContext contextOf(ToolbarButton toolbarButton) {
      return toolbarButton.context;
   }

   // Decodes an obfuscated string literal.
   private static String decode(String encoded) {
      // Each char is XORed with one of five keys chosen by its index modulo 5, and the result is
      // interned.
      char[] chars = encoded.toCharArray();
      int index = 0;
      while (index < chars.length) {
         int key;
         switch (index % 5) {
            case 0:
               key = 116;
               break;
            case 1:
               key = 8;
               break;
            case 2:
               key = 117;
               break;
            case 3:
               key = 46;
               break;
            default:
               key = 81;
         }

         chars[index] = (char)(chars[index] ^ key);
         index++;
      }

      return (new String(chars)).intern();
   }
}
