/*
 * Ties a panel's action button to its editor: the button is enabled only while the editor is a
 * Payload, and the action calls performAction on that editor.
 */
package com.bravirel.spell.ui;

import com.bravirel.g.a.widget.ActionButton;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

class ButtonStateUpdater extends ActionButton
{
    private final TextEditorActions panel;
    
    ButtonStateUpdater(final TextEditorActions panel, final AbstractButton abstractButton) {
        super(abstractButton);
        this.panel = panel;
    }
    
    protected void updateState() {
        // The state is recomputed on each update, so swapping in a non-Payload editor disables the
        // button at the next call.
        this.panel.actionButton.setEnabled(this.panel.editor instanceof Payload);
    }
    
    protected void onAction() {
        JTextComponent textComponent = this.panel.editor;
        Label_0044: {
            if (BindingContext.flowMode == 0) {
                // In the default flow mode, a non-Payload editor makes the action do nothing.
                if (!(this.panel.editor instanceof Payload)) {
                    break Label_0044;
                }
                textComponent = this.panel.editor;
            }
            ((Payload)textComponent).performAction();
        }
    }
}
