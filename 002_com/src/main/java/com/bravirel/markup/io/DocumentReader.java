/*
 * Loads marked-up content into a MarkupDocument, starting at a chosen offset. parse tokenizes a
 * Reader into a RichText through BuddyCodeParser, parseRaw keeps the Reader and leaves tokens
 * null, and parseTokens takes tokens that are already built. Each entry stores the document, the
 * offset and a copy of the kit's input attributes, then calls applyTokens. applyTokens either
 * feeds text lines to the ElementSource buffer or walks tag codes that edit one running attribute
 * set. insertText, insertAnchor and insertLink write at the offset and advance it, so later text
 * lands after earlier text with whatever style is current.
 */
package com.bravirel.markup.io;

import com.bravirel.markup.model.AnchorData;
import com.bravirel.markup.model.TagHandler;
import com.bravirel.spell.ui.RenderCounters;
import com.bravirel.jbuddy.html.BuddyCodeParser;
import com.bravirel.jbuddy.html.BuddyCodeReader;
import com.bravirel.jbuddy.html.RichText;
import com.bravirel.utils.ElementSource;
import com.bravirel.utils.EnhancedElementSource;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class DocumentReader
{
	private static final String styleKey=decode("");

	protected TagHandler handler;
	protected ReaderContext helper=new ReaderContext(this);
	protected MarkupDocument document;
	protected int offset;
	protected MutableAttributeSet attributes;
	protected Reader input;
	protected RichText tokens;
	protected ElementSource buffer;
	protected ReaderListener listener;
	
	// string constants are stored XOR-masked
	private static String decode(String value)
	{
		// Each char is XORed with one of five masks picked by its index modulo five, so applying
		// the same routine twice gives back the input; the result is interned.
		char[] chars=value.toCharArray();
		for(int index=0;index<chars.length;index++)
		{
			int mask;
			switch(index%5)
			{
			case 0:
				mask=79;
				break;
			case 1:
				mask=22;
				break;
			case 2:
				mask=48;
				break;
			case 3:
				mask=73;
				break;
			default:
				mask=35;
				break;
			}
			chars[index]=(char) (chars[index]^mask);
		}
		return new String(chars).intern();
	}
	
	public DocumentReader()
	{
		this.handler=new TagHandler();
	}
	
	/**
	 * The new reader uses the same handler and buffer objects as the given one; its listener,
	 * document and input are not carried over.
	 */
	public DocumentReader(DocumentReader reader)
	{
		this.handler=reader.handler;
		this.buffer=reader.buffer;
	}
	
	public TagHandler getHandler()
	{
		return handler;
	}
	
	public void setHandler(TagHandler handler)
	{
		this.handler=handler;
	}
	
	public ElementSource getBuffer()
	{
		return buffer;
	}
	
	public void setBuffer(ElementSource buffer)
	{
		this.buffer=buffer;
		// A ReaderListener is built here when none exists, so later calls reuse the first listener
		// for any new buffer.
		if(MarkupDocument.flag!=0||listener==null)
			listener=new ReaderListener(this);
	}
	
	public synchronized void parse(Reader reader,MarkupEditorKit replacement,MarkupDocument document)
	throws BadLocationException, IOException
	{
		// Passing the current length as the offset appends the parsed content at the end of the
		// document.
		parse(reader,replacement,document,document.getLength());
	}
	
	public synchronized void parse(Reader reader,MarkupEditorKit replacement,MarkupDocument document,int idx)
	throws BadLocationException, IOException
	{
		int x=MarkupDocument.flag;
		this.input=reader;
		this.document=document;
		this.offset=idx;
		this.tokens=new RichText();
		BuddyCodeParser.getInstance().parse(tokens,reader);
		// The copy lets tags change styles during the parse without touching the kit's own input
		// attributes.
		this.attributes=new SimpleAttributeSet(replacement.getInputAttributes());
		applyTokens();
		if(x!=0)
			RenderCounters.count++;
	}

	public synchronized void parseRaw(Reader reader,MarkupEditorKit replacement,MarkupDocument document)
	throws BadLocationException, IOException
	{
		parseRaw(reader,replacement,document,document.getLength());
	}
		
	public synchronized void parseRaw(Reader reader,MarkupEditorKit replacement,MarkupDocument document,int idx)
	throws BadLocationException, IOException
	{
		this.input=reader;
		this.document=document;
		this.offset=idx;
		this.tokens=null;
		this.attributes=new SimpleAttributeSet(replacement.getInputAttributes());
		applyTokens();
	}
	
	public synchronized void parseTokens(RichText tokens,MarkupEditorKit replacement,MarkupDocument document)
	throws BadLocationException, IOException
	{
		parseTokens(tokens,replacement,document,document.getLength());
	}
		
	public synchronized void parseTokens(RichText tokens,MarkupEditorKit replacement,MarkupDocument document,int idx)
	throws BadLocationException, IOException
	{
		this.tokens=tokens;
		this.document=document;
		this.offset=idx;
		this.input=null;
		this.attributes=new SimpleAttributeSet(replacement.getInputAttributes());
		applyTokens();
	}

	/**
	 * When MarkupDocument.flag is zero, the line path is taken only for parseRaw, where input is
	 * set and tokens is null; parse and parseTokens take the tag path.
	 */
	protected void applyTokens()
	throws BadLocationException, IOException
	{
		int x=MarkupDocument.flag;
		if(x!=0||input!=null && tokens==null)
		{
			try
			{
				// A buffer set earlier through setBuffer or the copy constructor is reused; only a
				// missing one is created.
				if(x!=0||buffer==null)
					setBuffer(new EnhancedElementSource());
			}
			catch(Error e)
			{
				setBuffer(new ElementSource());
			}
			BufferedReader reader=new BufferedReader(input);
			String line=reader.readLine();
			// Empty input ends here without writing anything to the document.
			if(line==null)
				return;
			buffer.parseLine(line,listener);
			while((line=reader.readLine())!=null)
			{
				insertText("");
				buffer.parseLine(line,listener);
				if(x!=0)
				break;
			}
		}
		else
		{
			// Each code read from the tokens updates one style in the attribute set, and that
			// style then holds for all text inserted later until another tag changes it.
			BuddyCodeReader tags=new BuddyCodeReader(tokens);
			while(tags.hasNext())
			{
				int code=tags.next();
				// with the flag set, every entry from italic on is applied in turn
				switch(x!=0 ? 202 : code)
				{
				case 201: // bold
				{
					StyleConstants.setBold(attributes,tags.isBold());
				}
				break;
				case 202: // italic
				{
					StyleConstants.setItalic(attributes,tags.isItalic());
				}
				if(x==0)
				break;
				case 203: // strike-through
				{
					StyleConstants.setStrikeThrough(attributes,tags.isStrikeThrough());
				}
				if(x==0)
				break;
				case 204: // subscript
				{
					StyleConstants.setSubscript(attributes,tags.isSubscript());
				}
				if(x==0)
				break;
				case 205: // superscript
				{
					StyleConstants.setSuperscript(attributes,tags.isSuperscript());
				}
				if(x==0)
				break;
				case 206: // underline
				{
					StyleConstants.setUnderline(attributes,tags.isUnderline());
				}
				if(x==0)
				break;
				case 301: // foreground colour
				{
					int rgb=tags.getForeground();
					if(x==0)
					{
						// A negative colour value clears the style, so the text falls back to the
						// default colour; 0x336699, for example, sets a colour.
						if(rgb<0)
							attributes.removeAttribute(StyleConstants.Foreground);
						else
							StyleConstants.setForeground(attributes,new Color(rgb));
					}
				}
				if(x==0)
				break;
				case 302: // background colour
				{
					int rgb=tags.getBackground();
					if(x==0)
					{
						if(rgb<0)
							attributes.removeAttribute(StyleConstants.Background);
						else
							StyleConstants.setBackground(attributes,new Color(rgb));
					}
				}
				if(x==0)
				break;
				case 303: // font family
				{
					String name=tags.getFontFamily();
					if(x==0)
					{
						// An empty family name removes the attribute rather than setting an empty
						// font.
						if(name.length()==0)
							attributes.removeAttribute(StyleConstants.FontFamily);
						else
							StyleConstants.setFontFamily(attributes,name);
					}
				}
				if(x==0)
				break;
				case 304: // font size
				{
					int size=tags.getFontSize();
					if(x==0)
					{
						if(size<0)
							attributes.removeAttribute(StyleConstants.FontSize);
						else
							StyleConstants.setFontSize(attributes,size);
					}
				}
				if(x==0)
				break;
				case 305: // link
				{
					String address=tags.getLink();
					if(x==0)
					{
						// An empty address ends the current link by removing both link keys; a
						// non-empty one starts a new Link for the text that follows.
						if(address.length()==0)
						{
							attributes.removeAttribute(styleKey);
							attributes.removeAttribute(MarkupKeys.LINK);
						}
						else
							MarkupAttributes.setLink(attributes,new Link(address));
					}
				}
				if(x==0)
				break;
				case 101: // passed on to the tag handler
				{
					// Structural tags go to the TagHandler, which gets the ReaderContext so it can
					// call back into this reader.
					handler.handle(tags.getToken(),helper);
				}
				break;
				default:
				break;
				}
				if(x!=0)
				break;
			}
		}
	}
	
	/**
	 * The text goes in at offset with the current attributes, and offset then moves past it; at
	 * offset 10, inserting "abc" leaves offset at 13. On a BadLocationException the trace is
	 * printed and offset stays put.
	 */
	protected void insertText(String text)
	{
		try
		{
			document.insertString(offset,text,attributes);
			offset+=text.length();
		}
		catch(BadLocationException e)
		{
			e.printStackTrace();
		}
	}
	
	protected void insertAnchor(AnchorData data,String text)
	{
		Anchor anchor=new Anchor(data,text);
		MarkupAttributes.setAnchor(attributes,anchor);
		// The anchor is stored as an attribute on an empty insertion, and the keys are removed
		// right after so that following text does not inherit the anchor.
		insertText("");
		attributes.removeAttribute(styleKey);
		attributes.removeAttribute(MarkupKeys.ANCHOR);
	}
	
	protected void insertLink(String address,String text)
	{
		Link link=new Link(address);
		MarkupAttributes.setLink(attributes,link);
		// Only this text carries the link; both keys are removed right after it.
		insertText(text);
		attributes.removeAttribute(styleKey);
		attributes.removeAttribute(MarkupKeys.LINK);
	}
}
