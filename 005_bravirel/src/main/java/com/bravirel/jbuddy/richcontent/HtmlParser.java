/*
 * Reads the inherited reader to its end into a buffer. Outside tags it swaps line breaks, tabs and
 * spaces, and a slash at the very start, for entries of a fixed string table. It then runs the
 * Swing HTML parser over the result with a DocumentCallback bound to this parser. One shared
 * instance is handed out, and reset clears its pending list along with the inherited state.
 */
package com.bravirel.jbuddy.richcontent;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;

import javax.swing.text.html.parser.ParserDelegator;

public class HtmlParser extends ContentParser {
	
	private static HtmlParser instance = null;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized HtmlParser getInstance ( ) {
		if ( instance == null ) {
			instance = new HtmlParser ( );
		}
		return instance;
	}
	
	private HtmlParser ( ) {
	}
	
	private LinkedList pending = new LinkedList ( );
	
	protected void reset ( ) {
		super.reset ( );
		pending.clear ( );
	}
	
	protected void parse ( ) throws IOException {
		StringBuffer doc = new StringBuffer ( );
		boolean endOfStream = false;
		// true between '<' and '>'; whitespace inside a tag is copied unchanged
		boolean insideTag = false;
		
		// loop until the end of the stream is reached
		while ( ! endOfStream ) {
			char ch = (char) reader.read ( );
			
			switch ( ch ) {
				
				case '\uffff':
					// read ( ) returned -1
					endOfStream = true;
					continue;
				case '<':
					insideTag = true;
					break;
				case '>':
					insideTag = false;
					break;
				case '\r':
				case '\n':
					if ( ! insideTag ) {
						doc.append ( strings[ 1 ] );
						continue;
					}
					break;
				case '\t':
					if ( ! insideTag ) {
						doc.append ( strings[ 3 ] );
						continue;
					}
					break;
				case ' ':
					if ( ! insideTag ) {
						doc.append ( strings[ 2 ] );
						continue;
					}
					break;
				case '/':
					// Only a slash at the very start of the buffer is replaced; later slashes are
					// copied as read.
					if ( doc.length ( ) == 0 ) {
						doc.append ( strings[ 0 ] );
						continue;
					}
					break;
				default:
					break;
			}
			
			doc.append ( ch );
		}

		DocumentCallback callback = new DocumentCallback ( this );
		ParserDelegator delegator = new ParserDelegator ( );
		// The third argument makes the parser ignore charset declarations in the markup.
		delegator.parse ( new StringReader ( doc.toString ( ) ), callback, true );
	}
	
	/**
	 * Lets other classes in the package reach this parser's private pending list.
	 */
	static LinkedList getPending ( HtmlParser parser ) {
		return parser.pending;
	}
	
	private static final String[] strings;
	
	static {
		strings = new String [ 4 ];
		
		strings[ 0 ] = "".intern ( );
		strings[ 1 ] = "".intern ( );
		strings[ 2 ] = "".intern ( );
		strings[ 3 ] = "".intern ( );
	}
	
	
	
}
