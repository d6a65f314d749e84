/*
 * Turns Swing HTML parser callbacks into styling and text calls on the parser context's target.
 * Each start tag may switch on a style, link, colour, font or size, then pushes a StyleFrame onto
 * the context's tag stack; each end tag pops one frame and restores the frame now on top. Text and
 * BR tags also update the context's depth counter and tagStart marker, so that a carriage return
 * right after a line break is dropped.
 */
package com.bravirel.jbuddy.html;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public class HtmlStyleCallback extends HTMLEditorKit.ParserCallback {

  private final HtmlTextParser2 context;

  /**
   * Both entries are decoded once at class load and used as FONT attribute names.
   */
  private static final String[] literals = { decode( "" ), decode( "" )
  };

  /** XORs each character with a repeating five-value key. */
  private static String decode( String encoded ) {
    // Works on a copy of the characters, so the argument string is left unchanged.
    char[] chars = encoded.toCharArray();
    int i = 0;
    while ( i < chars.length ) {
      int key;
      // The key depends on the index mod 5; for example, index 7 gives 7 % 5 = 2, so key 100.
      switch ( i % 5 ) {
        case 0:
          key = 47;
          break;
        case 1:
          key = 2;
          break;
        case 2:
          key = 100;
          break;
        case 3:
          key = 1;
          break;
        default:
          key = 67;
          break;
      }
      // XOR undoes itself, so encoding with the same key sequence gives back the input.
      chars[i] = (char) ( chars[i] ^ key );
      i++;
    }
    return new String( chars ).intern();
  }

  protected HtmlStyleCallback( HtmlTextParser2 context0 ) {
    context = context0;
  }

  public void handleSimpleTag( HTML.Tag t, MutableAttributeSet a, int pos ) {
    if ( t == HTML.Tag.BR ) {
      // Records the depth where the line break starts, so handleText can tell when its text
      // directly follows this break.
      HtmlTextParser2.setTagStart( context, HtmlTextParser2.getDepth( context ) );
      context.target.appendText( "\n" );
      HtmlTextParser2.nextDepth( context );
    }
  }

  public void handleStartTag( HTML.Tag t, MutableAttributeSet a, int pos ) {
    // Tags not matched by any branch change no style but still push a frame below.
    if ( t == HTML.Tag.B )
      context.target.setBold( true );
    else if ( t == HTML.Tag.I )
      context.target.setItalic( true );
    else if ( t == HTML.Tag.U )
      context.target.setUnderline( true );
    else if ( t == HTML.Tag.S || t == HTML.Tag.STRIKE )
      context.target.setStrikethrough( true );
    else if ( t == HTML.Tag.SUB )
      context.target.setSubscript( true );
    else if ( t == HTML.Tag.SUP )
      context.target.setSuperscript( true );
    else if ( t == HTML.Tag.P )
      context.target.appendText( "\n" );
    else if ( t == HTML.Tag.A ) {
      String value = (String) a.getAttribute( HTML.Attribute.HREF );
      if ( value != null )
        context.target.setLink( value );
    }
    else if ( t == HTML.Tag.FONT ) {
      // The colour from this attribute goes to the background; the COLOR attribute below sets the
      // font colour.
      String value = (String) a.getAttribute( literals[1] );
      if ( value != null ) {
        int color = HtmlUtils.toColorInt( value );
        context.target.setBackgroundColor( color );
      }
      value = (String) a.getAttribute( HTML.Attribute.COLOR );
      if ( value != null ) {
        int color = HtmlUtils.toColorInt( value );
        context.target.setFontColor( color );
      }
      value = (String) a.getAttribute( HTML.Attribute.FACE );
      if ( value != null )
        context.target.setFontFamily( value );
      // When both this attribute and SIZE are present, both are applied, and SIZE wins because it
      // runs last.
      value = (String) a.getAttribute( literals[0] );
      if ( value != null ) {
        try {
          // A non-numeric value throws here and is ignored, so the font size stays unchanged.
          int size = Integer.parseInt( value );
          context.target.setFontSize( size );
        }
        catch ( NumberFormatException e1 ) {}
      }
      value = (String) a.getAttribute( HTML.Attribute.SIZE );
      if ( value != null ) {
        try {
          // SIZE holds an HTML size number, which is converted to a point size before use.
          int size = HtmlUtils.htmlSizeToPointSize( Integer.parseInt( value ) );
          context.target.setFontSize( size );
        }
        catch ( NumberFormatException e2 ) {}
      }
    }
    else if ( t == HTML.Tag.BODY ) {
      String value = (String) a.getAttribute( HTML.Attribute.BGCOLOR );
      if ( value != null ) {
        // The colour is stored on the context as well as applied to the target.
        HtmlTextParser2.setBackgroundColor( context, HtmlUtils.toColorInt( value ) );
        context.target.setBackgroundColor( HtmlTextParser2.getBackgroundColor( context ) );
      }
    }
    // The frame is pushed after this tag's changes have been applied, so it holds the state inside
    // this element.
    HtmlTextParser2.getTagStack( context ).addLast( new StyleFrame( context ) );
  }

  public void handleEndTag( HTML.Tag t, int pos ) {
    // Pops the frame pushed by the matching start tag; the call assumes start and end tags are
    // balanced.
    HtmlTextParser2.getTagStack( context ).removeLast();
    if ( !HtmlTextParser2.getTagStack( context ).isEmpty() && HtmlWriter.guard == 0 ) {
      StyleFrame frame = (StyleFrame) HtmlTextParser2.getTagStack( context ).getLast();
      // The frame now on top belongs to the enclosing element, so its state is restored after this
      // element closes.
      frame.restore();
    }
  }

  public void handleText( char[] data, int pos ) {
    String text = new String( data );
    if ( HtmlTextParser2.getTagStart( context ) != -1 ) {
      // This matches only when exactly one character has been added since the break was recorded.
      if ( HtmlTextParser2.getDepth( context ) == HtmlTextParser2.getTagStart( context ) + 1 ) {
        // Drop a carriage return directly following a line break
        if ( text.startsWith( "\r" ) ) {
          text = text.substring( 1 );
        }
        // The marker is cleared so that later text is left untouched.
        HtmlTextParser2.setTagStart( context, -1 );
      }
    }
    context.target.appendText( text );
    // The depth grows by the length of the text after any carriage return is removed.
    HtmlTextParser2.addDepth( context, text.length() );
  }
}
