/*
 * Runnable that moves keyboard focus inside the suggestion panel, choosing the target from whether
 * the replacement field's document holds any text at all.
 */
package com.bravirel.spell.ui;

class FocusEditorTask
  implements Runnable
{
  private final PopupController controller;
  
  FocusEditorTask(PopupController controller)
  {
    this.controller = controller;
  }
  
  // Focuses the apply button when a replacement has been entered
  public void run()
  {
    SuggestionPanel panel = this.controller.panel;
    if (panel.replacementField.getDocument().getLength() != 0) {
      this.controller.panel.applyButton.requestFocus();
    } else {
      this.controller.panel.defaultFocusComponent.requestFocus();
    }
  }
}
