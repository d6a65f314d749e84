/*
 * Factory handing out a FontTag as the reader and a new StyledDocumentWriter as the writer, both
 * created fresh on each call.
 */
package com.bravirel.markup.style;

import com.bravirel.export.html.FontSizeBase;
import com.bravirel.export.html.RtfReader;
import com.bravirel.export.html.StyledDocumentWriter;

public class DefaultParserFactory extends FontSizeBase
{
	/**
	 * Editor and renderer pair: FontTag reads, StyledDocumentWriter writes.
	 */
	@Override
	public RtfReader createEditor()
	{
		return new FontTag();
	}

	@Override
	public StyledDocumentWriter createRenderer()
	{
		return new StyledDocumentWriter();
	}
}
