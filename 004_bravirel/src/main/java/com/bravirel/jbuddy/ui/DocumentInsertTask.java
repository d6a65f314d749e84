package com.bravirel.jbuddy.ui;

import javax.swing.text.Document;

/**
 * Writes a prefix, a fixed text and an optional suffix into a chat text pane.
 */
class DocumentInsertTask implements TextSink
{

	/**
	 * Creates a DocumentInsertTask object with the specified text pane and the specified text.
	 * 
	 * @param target The text pane.
	 * @param prefix The text written first.
	 * @param suffix The optional text written last.
	 */
	DocumentInsertTask(ChatTextPane target, String prefix, String suffix)
	{
		this.target = target;
		this.prefix = prefix;
		this.suffix = suffix;
	}

	/**
	 * Inserts text into this text pane.
	 * 
	 * @exception Exception If the text cannot be inserted.
	 */
	public void perform() throws Exception
	{
		Document document = target.getDocument();
		try
		{
			target.startEntry();
			target.appendText(prefix);
			document.insertString(document.getLength(), insertedText, null);
			target.endEntry();

			if(suffix == null || suffix.length() <= 0)
				return;
			target.appendNewLine();
			target.appendLine(suffix);
		}
		catch(Exception exception)
		{
			throw exception;
		}
	}

	/**
	 * The text written first.
	 */
	private final String prefix;

	/**
	 * The optional text written last.
	 */
	private final String suffix;

	/**
	 * Chat text pane.
	 */
	private final ChatTextPane target;

	/**
	 * The text inserted between prefix and suffix.
	 */
	private static final String insertedText;
	
	static
	{
		char chars[] = "".toCharArray();
		for(int i = 0; i < chars.length; i ++)
		{
			chars[i] = (char)(chars[i] ^ (char)((i % 5) == 0 ? 70 : ((i % 5) == 1 ? 83 : ((i % 5) == 2 ? 115 : (((i % 5) == 3) ? 95 : 24)))));
		}
		insertedText = new String(chars).intern();
	}
}
