/*
 * History listener that mirrors a history into a ChatTextPane. Each added entry is written to the
 * pane, and a cleared history resets the pane and removes all of its text.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.ui.history.HistoryAdapter;
import com.bravirel.jbuddy.ui.history.HistoryEvent;

import javax.swing.text.Document;

public class DocumentAdapter extends HistoryAdapter
{
	private final ChatTextPane editor;
	
	protected DocumentAdapter(ChatTextPane editor)
	{
		this.editor = editor;
	}
	
	public void entryAdded(HistoryEvent evt)
	{
		ChatTextPane.setContent(
			editor, evt.getEntry());
	}

	public void historyCleared(HistoryEvent evt)
	{
		editor.reset();
		try
		{
			Document document = editor.getDocument();
			// Any exception from the removal is swallowed, so a clear never throws back into the
			// history.
			document.remove(0, document.getLength());
		}
		catch (Exception e)
		{}
	}
}
