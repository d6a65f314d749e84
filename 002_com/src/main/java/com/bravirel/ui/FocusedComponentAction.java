/*
 * A TextAction that finds the target text component and runs the action bound under the same name
 * in that component's ActionMap. The event is rebuilt with the component as its source, keeping
 * the ID, command, time and modifiers.
 */
package com.bravirel.ui;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

class FocusedComponentAction extends TextAction
{
    private static final String actionName;

    FocusedComponentAction()
    {
        super(actionName);
    }

    public void actionPerformed(ActionEvent e)
    {
        // runs the focused text component's own action of this name on it
        JTextComponent target = getTextComponent(e);
        if (target == null)
            return;
        Action action = target.getActionMap().get(getValue(NAME));
        // The action != this check stops this action from invoking itself when it is the one bound
        // under that name, which would recurse without end.
        if (action != null && action != this)
            action.actionPerformed(new ActionEvent(target, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
    }

    JTextComponent getTargetComponent()
    {
        return getFocusedComponent();
    }

    /**
     * actionName is built by XORing each character with a repeating five-character key.
     */
    static
    {
        char[] action2 = "".toCharArray();
        int len = action2.length;
            char key;
for(int i=0; i < len; i++)
{
 key = ":\\A\031\013"
                              .charAt(i % 5);
action2[i] ^= key;}
actionName = new String(action2).intern();


    }
}
