/*
 * Writes a range of a MarkupDocument in one of three ways. write fills a new RichText encoder and
 * writes its encoded form to the Writer at the end; writeTo writes plain text straight to the
 * Writer; writeTokens appends styled runs to a RichText supplied by the caller and writes nothing.
 * writeContent visits every element depth-first, clips each overlapping one to the range, and
 * writeElement turns the matching element kinds into text passed to writeText.
 */
package com.bravirel.markup.io;

import com.bravirel.spell.ui.RenderCounters;
import com.bravirel.jbuddy.html.RichText;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyleConstants;

public class DocumentWriter
{
	protected String newline="\n";
	protected MarkupDocument document;
	protected Writer output;
	protected int start;
	protected int length;
	protected RichText encoder;

	// string constants are stored XOR-masked
	private static String decode(String value)
	{
		// Each char is XORed with one of five masks chosen by its index modulo five; running the
		// routine twice restores the input.
		char[] chars=value.toCharArray();
		for(int index=0;index<chars.length;index++)
		{
			int mask;
			switch(index%5)
			{
			case 0:
				mask=28;
				break;
			case 1:
				mask=17;
				break;
			case 2:
				mask=30;
				break;
			case 3:
				mask=94;
				break;
			default:
				mask=38;
				break;
			}
			chars[index]=(char) (chars[index]^mask);
		}
		return new String(chars).intern();
	}
	
	public String getNewline()
	{
		return newline;
	}
	
	public void setNewline(String newline)
	{
		this.newline=newline;
	}

	public synchronized void write(Writer writer,MarkupDocument document)
	throws BadLocationException, IOException
	{
		// Writing from 0 for the full length covers the whole document.
		write(writer,document,0,document.getLength());
	}

	public synchronized void write(Writer writer,MarkupDocument document,int start,int len)
	throws BadLocationException, IOException
	{
		this.output=writer;
		this.document=document;
		this.start=start;
		this.length=len;
		this.encoder=new RichText();
		writeContent();
	}

	public synchronized void writeTo(Writer writer,MarkupDocument document)
	throws BadLocationException, IOException
	{
		writeTo(writer,document,0,document.getLength());
	}
	
	public synchronized void writeTo(Writer writer,MarkupDocument document,int start,int len)
	throws BadLocationException, IOException
	{
		this.output=writer;
		this.document=document;
		this.start=start;
		this.length=len;
		this.encoder=null;
		writeContent();
	}

	public synchronized void writeTokens(RichText writer,MarkupDocument document)
	throws BadLocationException, IOException
	{
		writeTokens(writer,document,0,document.getLength());
	}
	
	public synchronized void writeTokens(RichText writer,MarkupDocument document,int start,int len)
	throws BadLocationException, IOException
	{
		this.encoder=writer;
		this.document=document;
		this.start=start;
		this.length=len;
		this.output=null;
		writeContent();
	}
	
	protected void writeContent()
	throws BadLocationException, IOException
	{
		int x=MarkupDocument.flag;
		// end is exclusive; with start 5 and length 10, end is 15.
		int end=start+this.length;
		ElementIterator iteratorChildren=new ElementIterator(document.getDefaultRootElement());
		Element element=iteratorChildren.first();
		while(element!=null && x==0)
		{
			int estart = element.getStartOffset();
			int eend = element.getEndOffset();
			// An element spanning 12 to 20 overlaps and is clipped to 12 to 15, giving a length of
			// 3; one ending at 5 is skipped because end offsets are exclusive.
			if(eend>start && estart<end)
			{
				estart=Math.max(start,estart);
				eend=Math.min(end,eend);
				writeElement(element,estart,eend-estart);
			}
			element=iteratorChildren.next();
		}
		// Only the write path has both an encoder and an output, so only it flushes the encoded
		// runs to the Writer after all elements have been visited.
		if(element==null && (x!=0||encoder!=null && output!=null))
			output.write(encoder.encode());
		if(RenderCounters.count!=0)
			MarkupDocument.flag=x+1;
	}

	private static final String[] elementNames=new String[]{
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};
	
	protected void writeElement(Element element,int start,int len)
	throws BadLocationException, IOException
	{
		int x=MarkupDocument.flag;
		String name=element.getName();
		// Three of the named element kinds take their text from the document over the clipped
		// range.
		if(x!=0||name.equals(elementNames[3])||name.equals(elementNames[2])||name.equals(elementNames[1]))
		{
			String text=x!=0 ? name : document.getText(start,len);
			writeText(text,element.getAttributes());
			if(x==0)
			return;
		}
		// The remaining named kind writes the anchor's stored text, not text from the range, and
		// writes nothing if the element has no anchor.
		if(name.equals(elementNames[0]))
		{
			AttributeSet tag=element.getAttributes();
			Anchor anchor=MarkupAttributes.getAnchor(tag);
			if(anchor!=null)
				writeText(anchor.getText(),element.getAttributes());
		}
	}

	private void writeText(String text,AttributeSet tag)
	throws IOException
	{
		int x=MarkupDocument.flag;
		Object value=encoder;
		// Without an encoder, as in writeTo, the text is written raw with no style.
		if(x==0)
		{
			if(value==null)
			{
				output.write(text);
				return;
			}
			value=tag.getAttribute(StyleConstants.Foreground);
		}

		Color foreground=(Color) value;
		// The mask keeps only the RGB bits, so 0xFF336699 becomes 0x336699; a missing colour is
		// sent as -1, the negative value the reader treats as clearing the style.
		encoder.setForeground(x==0&&foreground==null ? -1 : foreground.getRGB()&0xFFFFFF);
		Color background=(Color) tag.getAttribute(StyleConstants.Background);
		encoder.setBackground(x==0&&background==null ? -1 : background.getRGB()&0xFFFFFF);
		// Every style property is set again for each run, so nothing carries over from the
		// previous run's style.
		encoder.setFontFamily(StyleConstants.getFontFamily(tag));
		encoder.setFontSize(StyleConstants.getFontSize(tag));
		encoder.setBold(StyleConstants.isBold(tag));
		encoder.setItalic(StyleConstants.isItalic(tag));
		encoder.setStrikeThrough(StyleConstants.isStrikeThrough(tag));
		encoder.setSubscript(StyleConstants.isSubscript(tag));
		encoder.setSuperscript(StyleConstants.isSuperscript(tag));
		encoder.setUnderline(StyleConstants.isUnderline(tag));
		Link addr=MarkupAttributes.getLink(tag);
		encoder.setLink(x==0&&addr==null ? null : addr.getAddress());
		encoder.appendText(text);
	}
}
