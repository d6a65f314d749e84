package com.bravirel.a.c.c.style;

import java.io.IOException;
import java.io.StringReader;

/**
 * Converts formatted input text into a flat string in which each styled
 * run is written after the name of its style.
 */
public class HtmlConverter
{
    private String pendingTag;
    private StringBuffer textBuffer = new StringBuffer();
    private StringBuffer outputBuffer = new StringBuffer();

    public String convert(String input)
    {
        outputBuffer.setLength(0);
        textBuffer.setLength(0);
        pendingTag = null;
        try {
            new HtmlTextReader().parse2(new StringReader(input),new EntryWriter(this));
        } catch(IOException e) {
        }
        return outputBuffer.toString();
    }

	static String getPendingTag(HtmlConverter conv) {
		return conv.pendingTag;
	}

	static StringBuffer getTextBuffer(HtmlConverter conv) {
		return conv.textBuffer;
	}

	static String setPendingTag(HtmlConverter conv, String na) {
		conv.pendingTag = na;
		return na;
	}

	static StringBuffer getOutputBuffer(HtmlConverter conv) {
		return conv.outputBuffer;
	}
}
