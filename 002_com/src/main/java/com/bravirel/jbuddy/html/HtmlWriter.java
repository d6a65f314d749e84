/*
 * Serialises a RichText into HTML by walking its runs in order and writing each run's text to a
 * Writer. After each run, the run's font, size, colour and style bits are stored as the previous
 * state, for use by the style helpers that compare against that state. setStyle does nothing here,
 * so style markup comes only from subclasses that override it. Any nonzero value in the shared
 * static guard stops the run and style loops early.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.util.BitSet;
import java.util.Iterator;

public class HtmlWriter implements Serializable {

  protected RichText document;
  protected Writer writer;
  protected HtmlElement current;
  protected int startIndex;
  protected int endIndex;
  protected String fontName;
  protected int fontSize;
  protected int color;
  protected BitSet activeStyles = new BitSet();
  public static int guard;

  public synchronized String render( RichText doc ) {
    StringWriter res = new StringWriter();
    try {
      // An IOException is printed and swallowed, so the caller gets whatever was written before
      // the failure.
      write( doc, res );
    }
    catch ( IOException e ) {
      e.printStackTrace();
    }
    return res.toString();
  }

  /**
   * Synchronisation matters because each call stores the document, writer and state in instance
   * fields.
   */
  public synchronized void write( RichText doc, Writer w ) throws IOException {
    document = doc;
    writer = w;
    resetState();
    writeDocument();
  }

  protected void resetState() {
    current = null;
    startIndex = -1;
    endIndex = -1;
    fontName = "";
    fontSize = -1;
    color = -1;
    // ANDing with an empty set clears every bit in place, without replacing the BitSet object.
    activeStyles.and( new BitSet() );
  }

  protected void writeDocument() throws IOException {
    Iterator it = document.getRuns().iterator();
    while ( it.hasNext() ) {
      current = (HtmlElement) it.next();
      writeElement();
      startIndex = current.getColor();
      endIndex = current.getBackground();
      fontName = current.getFontName();
      fontSize = current.getFontSize();
      color = current.getColor();
      // The set is shared with the run rather than copied.
      activeStyles = current.getActiveStyles();
      if ( guard != 0 )
        break;
    }
  }

  protected void writeElement() throws IOException {
    writeText( current.getText() );
  }

  protected void writeText( String text ) throws IOException {
    writer.write( text );
  }

  protected int[] styleIndices() {
    return Exporter.styleIndices;
  }

  protected void applyStyles() throws IOException {
    // The check returns early when the styles match the previous run, so no style calls are made.
    BitSet styles = current.getActiveStyles();
    if ( styles.equals( activeStyles ) )
      return;
    int[] indices = styleIndices();
    for ( int i = 0; i < indices.length; i++ ) {
      int index = indices[i];
      // Only styles that are set in the current run but were not set before are switched on.
      if ( !activeStyles.get( index ) && styles.get( index ) )
        setStyle( index, true );
      if ( guard != 0 )
        break;
    }
  }

  protected void clearStyles() throws IOException {
    BitSet styles = current.getActiveStyles();
    if ( styles.equals( activeStyles ) )
      return;
    int[] indices = styleIndices();
    for ( int i = 0; i < indices.length; i++ ) {
      int index = indices[i];
      // This is the reverse of applyStyles: styles that were set before and are missing now are
      // switched off.
      if ( activeStyles.get( index ) && !styles.get( index ) )
        setStyle( index, false );
      if ( guard != 0 )
        break;
    }
  }

  /**
   * Subclasses override this to write markup for the style at the given index.
   */
  protected void setStyle( int index, boolean value ) throws IOException {
    // No-op by default
  }

}
