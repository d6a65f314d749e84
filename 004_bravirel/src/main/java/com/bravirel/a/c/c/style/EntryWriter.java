/*
 * Receives parse callbacks and writes them into the buffers of the HtmlConverter it was built
 * with. openTag first closes any pending tag and then records the new one. While a tag is pending
 * and mode is 0, appendText collects text instead of writing it to the output. closeTag and flush
 * then write out the pending tag and its collected text.
 */
package com.bravirel.a.c.c.style;

class EntryWriter extends ParseCallback
{
	private final HtmlConverter converter;

    EntryWriter(HtmlConverter con) {
        converter = con;
    }

    public void appendText(String text)
    {
        if (mode == 0)
            if (HtmlConverter.getPendingTag(converter) != null) {
                HtmlConverter.getTextBuffer(converter).append(text);
                if (mode == 0) {
                    return;
                }
            }
        HtmlConverter.getOutputBuffer(converter).append(text);
    }

    public void openTag(String tag)
    {
        // The previous tag and its text are written out before the new tag replaces it.
        closeTag();
        HtmlConverter.setPendingTag(converter, tag);
    }

    private static final String functionPrefix = "";

    // Writes the pending tag, followed by its collected text when that differs from the tag
    public void closeTag()
    {
        String tag = HtmlConverter.getPendingTag(converter);
        
        if( mode == 0 )
        {
        	if( tag == null ) return;
        	// From here on, tag holds the collected text rather than the tag name, so a pending
        	// "b" with collected text "bold" gives newTag "bold".
        	tag = HtmlConverter.getTextBuffer(converter).toString();
        }
        String newTag = tag;

        HtmlConverter.getOutputBuffer(converter).append(HtmlConverter.getPendingTag(converter));
        if( mode == 0 )
        {
	        // Text equal to the tag name is not repeated. For a pending "b" with text "hi", the
	        // output gains "b", then the prefix, then "hi" and ")".
	        if( !newTag.equals(HtmlConverter.getPendingTag(converter)) )
	        {
	            HtmlConverter.getOutputBuffer(converter).append(functionPrefix);
	            HtmlConverter.getOutputBuffer(converter).append(newTag);
	            HtmlConverter.getOutputBuffer(converter).append(")");
	        }

	        // Clearing both lets the next openTag start a fresh run, and flush calls this once
	        // more at the end so the last run is written.
	        HtmlConverter.getTextBuffer(converter).setLength(0);
	        HtmlConverter.setPendingTag(converter, null);
        }
    }

    public void flush()
    {
        closeTag();
    }

}
