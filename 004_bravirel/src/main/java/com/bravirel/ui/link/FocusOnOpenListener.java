/*
 * When the window it is added to opens, moves keyboard focus to the panel's urlField, so typing
 * can start there without a click.
 */
package com.bravirel.ui.link;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FocusOnOpenListener extends WindowAdapter {
   private final LinkDialogPanel panel;

   private FocusOnOpenListener(LinkDialogPanel panel) {
      this.panel = panel;
   }

   public void windowOpened(WindowEvent event) {
      this.panel.urlField.grabFocus();
   }

   // The marker argument is unused.
   FocusOnOpenListener(LinkDialogPanel panel, PlaceholderFour placeholder) {
      this(panel);
   }
}
