/*
 * Parses text from a Reader or a String into a RichText. Each parseInto call stores the target and
 * input in instance fields, calls reset so a subclass can clear its per-parse state, and then
 * calls readAll, which subclasses override. Because those fields are shared between calls, the
 * public methods are synchronized. The base readAll appends the whole input to the target as one
 * text.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;

public abstract class AbstractTextParser implements Serializable
{
	protected transient Reader input;
	protected String source;
	protected RichText target;

	public static int defaultFlags;

    protected void reset()
	{
	}

	protected void readAll() throws IOException
	{
		if (source != null)
		{
			target.appendText(source);
			return;
		}

		// Reader input leaves source null, so the stream is read in blocks of 1024 characters
		// until read returns -1 and is then appended as a single string.
		StringBuffer inputBuffer = new StringBuffer();
		char[] block = new char[1024];
		for ( int count; (count = input.read(block)) >= 0; )
		{
			inputBuffer.append(block, 0, count);
		}
		target.appendText(inputBuffer.toString());
	}

	public synchronized RichText parse(Reader input) throws IOException
	{
		RichText result = new RichText();
		parseInto(result, input);
		return result;
	}

	public synchronized void parseInto(RichText result, Reader input) throws IOException
	{
		// A null source marks reader input, so the base readAll reads the stream instead of
		// reusing a stored string.
		source = null;
		target = result;
		this.input = input;
		reset();
		readAll();
	}

	public synchronized RichText parse(String input) throws IOException
	{
		RichText output = new RichText();
		parseInto(output, input);
		return output;
	}

	public synchronized void parseInto(RichText result, String input) throws IOException
	{
		source = input;
		target = result;
		this.input = new StringReader(source);
		reset();
		readAll();
	}
}
