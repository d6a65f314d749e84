/*
 * Reads styled text from the inherited input. It first records the starting font family, size and
 * foreground colour from the inherited attribute set, then passes the input to HtmlParser with a
 * FontListener built on this object. The static accessors let that listener read those recorded
 * values along with the inherited listener, buffer and attributes. Every attribute accessor
 * returns the same attributes object, whatever its name.
 */
package com.bravirel.a.c.c.html;

import com.bravirel.spell.ui.RenderCounters;
import com.bravirel.markup.io.DocumentReader;
import com.bravirel.markup.io.DocumentSink;
import com.bravirel.utils.ElementSource;

import java.awt.Color;
import java.io.IOException;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

public class FontState extends DocumentReader {
   private Color color;
   private String fontFamily;
   private int fontSize;

   /**
    * The three style values are captured before parse2 runs, so they hold the attributes as they
    * stood when parsing began, not as the listener later changes them.
    */
   protected void applyTokens() throws IOException {
      int guard = TextListener.guard;
      this.fontFamily = StyleConstants.getFontFamily(this.attributes);
      this.fontSize = StyleConstants.getFontSize(this.attributes);
      this.color = StyleConstants.getForeground(this.attributes);
      new HtmlParser().parse2(this.input, new FontListener(this, null));
      // When RenderCounters.flag is non-zero, the shared TextListener.guard counter is raised by
      // one after the parse. Tokenizer, TagCallback and HtmlParser all read that counter on later
      // calls.
      if(RenderCounters.flag != 0) {
         ++guard;
         TextListener.guard = guard;
      }
   }

   static DocumentSink getSheet(FontState state) {
      return state.listener;
   }

   static ElementSource getStyleSheet(FontState state) {
      return state.buffer;
   }

   static MutableAttributeSet getCharAttributes(FontState state) {
      return state.attributes;
   }

   static MutableAttributeSet getDocAttributes(FontState state) {
      return state.attributes;
   }

   static MutableAttributeSet getElementAttributes(FontState state) {
      return state.attributes;
   }

   static MutableAttributeSet getFormatAttributes(FontState state) {
      return state.attributes;
   }

   static MutableAttributeSet getGraphicAttributes(FontState state) {
      return state.attributes;
   }

   static MutableAttributeSet getHeadAttributes(FontState state) {
      return state.attributes;
   }

   static MutableAttributeSet getItemAttributes(FontState state) {
      return state.attributes;
   }

   static String getFontFamily(FontState state) {
      return state.fontFamily;
   }

   static MutableAttributeSet getKeyAttributes(FontState state) {
      return state.attributes;
   }

   static int getFontSize(FontState state) {
      return state.fontSize;
   }

   static MutableAttributeSet getMarkAttributes(FontState state) {
      return state.attributes;
   }

   static Color getColor(FontState state) {
      return state.color;
   }

}
