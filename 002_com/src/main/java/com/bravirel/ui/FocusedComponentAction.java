package com.bravirel.ui;

import java.awt.event.ActionEvent;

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
        // No default action.
    }

    JTextComponent getTargetComponent()
    {
        return getFocusedComponent();
    }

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
