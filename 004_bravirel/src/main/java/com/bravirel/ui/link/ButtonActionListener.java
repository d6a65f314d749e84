/*
 * Handles a button press for a LinkInsertAction: focuses its editor, then runs the link insert
 * flow.
 */
package com.bravirel.ui.link;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener
{
	private final LinkInsertAction owner;
	
	private ButtonActionListener (LinkInsertAction owner)
	{
        this.owner = owner;
	}
    
    
    // implement ActionListener
    public void actionPerformed (ActionEvent eaction)
    {
    	owner.getEditor().grabFocus();
    	LinkInsertAction.runInsertLink(owner);
    }

    /**
     * Tag value is ignored; callers may pass null.
     */
    ButtonActionListener (LinkInsertAction owner, ButtonAccessTag tag)
    {
        this(owner);
    }

}
