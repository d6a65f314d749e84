/*
 * Turns Swing HTML parser events into calls on the owning parser's text. Start tags set style
 * flags, links, colours, fonts and sizes, BR and P add line breaks, and text is appended while a
 * running text position is kept. Every start tag pushes a snapshot of the current style onto the
 * owner's tag stack. Every end tag pops one and restores the snapshot then on top, so styles
 * unwind as tags close.
 */
package com.bravirel.jbuddy.richcontent;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public class TagCallback extends HTMLEditorKit.ParserCallback {
	
	/**
	 * Owner of this callback
	 */
	private final RichContentTextParser owner;
	
	protected TagCallback ( RichContentTextParser parser ) {
		owner = parser;
	}

	public void handleSimpleTag ( HTML.Tag tag, MutableAttributeSet attrs, int pos ) {
		if ( tag == HTML.Tag.BR ) {
			// The break is recorded at the current position before the newline is appended, and
			// the position then moves one past it, so handleText can spot the text that comes
			// right after.
			RichContentTextParser.setBreakPosition ( owner, RichContentTextParser.getTextPosition ( owner ) );
			owner.text.append ( "\n" );
			RichContentTextParser.incrementTextPosition ( owner );
		}
	}
	
	public void handleStartTag ( HTML.Tag tag, MutableAttributeSet attrs, int pos ) {
		
		// process starting tags
		if ( tag == HTML.Tag.B ) {
			owner.text.setBold ( true );
		}
		else if ( tag == HTML.Tag.I ) {
			owner.text.setItalic ( true );
		}
		else if ( tag == HTML.Tag.U ) {
			owner.text.setUnderline ( true );
		}
		else if ( tag == HTML.Tag.S
					||  tag == HTML.Tag.STRIKE ) {
			owner.text.setStrikeThrough ( true );
		}
		else if ( tag == HTML.Tag.SUB ) {
			owner.text.setSubscript ( true );
		}
		else if ( tag == HTML.Tag.SUP ) {
			owner.text.setSuperscript ( true );
		}
		else if ( tag == HTML.Tag.P ) {
			owner.text.append ( "\n" );
		}
		else if ( tag == HTML.Tag.A ) {
			// get url
			String href = (String) attrs.getAttribute ( HTML.Attribute.HREF );
			if ( href != null ) {
				owner.text.setUrl ( href );
			}
		}
		else if ( tag == HTML.Tag.FONT ) {
			// The key here is a plain string from the table rather than an HTML.Attribute
			// constant.
			String bgColor = (String) attrs.getAttribute ( strings[ 1 ] );
			if ( bgColor != null ) {
				int c = HtmlText.parseColor ( bgColor );
				owner.text.setBackgroundColor ( c );
			}
			String color = (String) attrs.getAttribute ( HTML.Attribute.COLOR );
			if ( color != null ) {
				int c = HtmlText.parseColor ( color );
				owner.text.setColor ( c );
			}
			String name = (String) attrs.getAttribute ( HTML.Attribute.FACE );
			if ( name != null ) {
				owner.text.setFont ( name );
			}
			String size1 = (String) attrs.getAttribute ( strings[ 0 ] );
			if ( size1 != null ) {
				try {
					// A value that is not a number is ignored, and the font size stays as it was.
					int size = Integer.parseInt ( size1 );
					owner.text.setFontSize ( size );
				}
				catch ( NumberFormatException ex ) {
					// empty block
				}
			}
			String size2 = (String) attrs.getAttribute ( HTML.Attribute.SIZE );
			if ( size2 != null ) {
				try {
					// the HTML size attribute is an index, not a point size
					int size = HtmlText.indexToSize ( Integer.parseInt ( size2 ) );
					owner.text.setFontSize ( size );
				}
				catch ( NumberFormatException e ) {
					// empty block
				}
			}
		}
		else if ( tag == HTML.Tag.BODY ) {
			String bgColor = (String) attrs.getAttribute ( HTML.Attribute.BGCOLOR );
			if ( bgColor != null ) {
				int c = HtmlText.parseColor ( bgColor );
				RichContentTextParser.setBodyBackground ( owner, c );
				// The body colour also becomes the current text background.
				owner.text.setBackgroundColor ( RichContentTextParser.getBodyBackground ( owner ) );
			}
		}
		
		// Pushed after the changes above, so the snapshot holds the style inside this tag. It runs
		// for every start tag, styled or not, which keeps the pushes paired with the pops in
		// handleEndTag.
		RichContentTextParser.getTagStack ( owner ).addLast ( new StyleState ( owner.text ) );
	}
	
	public void handleEndTag ( HTML.Tag tag, int pos ) {
		// Pops the closing tag's state. If the stack is then empty, no style is restored. For
		// example, after <b><i>x</i> the state pushed for b, taken while only bold was set, comes
		// back on top.
		RichContentTextParser.getTagStack ( owner ).removeLast ( );
		if ( RichContentTextParser.getTagStack ( owner ).isEmpty ( ) ) {
			return;
		}
		( (StyleState) RichContentTextParser.getTagStack ( owner ).getLast ( ) ).restore ( );
	}
	
	public void handleText ( char[] data, int pos ) {
		String str = new String ( data );
		// True only for the first text after a BR: the break sits at position p, and the newline
		// moved the count to p+1. The marker is cleared whether or not a carriage return was
		// dropped.
		if ( RichContentTextParser.getBreakPosition ( owner ) != -1
				&&  RichContentTextParser.getTextPosition ( owner ) == RichContentTextParser.getBreakPosition ( owner ) + 1 ) {
			// drop a carriage return that directly follows a line break
			if ( str.startsWith ( "\r" ) ) {
				str = str.substring ( 1 );
			}
			RichContentTextParser.setBreakPosition ( owner, -1 );
		}
		owner.text.append ( str );
		RichContentTextParser.addTextPosition ( owner, str.length ( ) );
	}
	
	private static final String[] strings;
	
	static {
		strings = new String [ 2 ];
		
		strings[ 0 ] = "".intern ( );
		strings[ 1 ] = "".intern ( );
	}
	
	
}
