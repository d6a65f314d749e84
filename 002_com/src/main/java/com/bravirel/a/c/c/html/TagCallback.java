package com.bravirel.a.c.c.html;

import java.io.CharArrayReader;
import java.io.IOException;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public class TagCallback extends HTMLEditorKit.ParserCallback {
   private final HtmlParser owner;

   protected TagCallback(HtmlParser owner) {
      this.owner = owner;
   }

   public void handleText(char[] data, int position) {
      int guard = TextListener.guard;
      CharArrayReader source = new CharArrayReader(data);
      Tokenizer tokenizer = new Tokenizer(source);

      try {
         char token = tokenizer.nextToken();

         do {
            if(token == '\uffff') {
               return;
            }

            char current = token;
            if(guard == 0) {
               switch(current) {
               // Markers pair up as on and off. ESC[4 gives fff6 (underline on) and ESC[x4 gives
               // fff7 (off). Likewise ESC[2 and ESC[x2 switch italic, and ESC[1 and ESC[x1 switch
               // bold.
               case '\ufff6':
                  HtmlParser.getOwner(this.owner).setUnderline(true);
                  break;
               case '\ufff7':
                  HtmlParser.getOwner(this.owner).setUnderline(false);
                  break;
               case '\ufff8':
                  HtmlParser.getOwner(this.owner).setItalic(true);
                  break;
               case '\ufff9':
                  HtmlParser.getOwner(this.owner).setItalic(false);
                  break;
               case '\ufffa':
                  HtmlParser.getOwner(this.owner).setBold(true);
                  break;
               case '\ufffb':
                  HtmlParser.getOwner(this.owner).setBold(false);
                  break;
               case '\ufffc':
                  HtmlParser.getOwner(this.owner).setColor(tokenizer.getText());
                  break;
               case '\ufffd':
                  // The text is the single digit Tokenizer read after ESC[3, so ESC[35 selects
                  // getTagNames()[5] as the colour.
                  int index = Integer.parseInt(tokenizer.getText());
                  HtmlParser.getOwner(this.owner).setColor(HtmlParser.getTagNames()[index]);
                  break;
               case '\ufffe':
                  HtmlParser.getOwner(this.owner).appendText(tokenizer.getText());
                  break;
               default:
                  break;
               }

               current = tokenizer.nextToken();
            }

            token = current;
         } while(guard == 0);
      } catch (IOException ignored) {
      }
   }

   /**
    * BR becomes a newline. Any other simple tag is looked up by name in tagMap, and a tag missing
    * from the map changes nothing.
    */
   public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attributes, int position) {
      int guard = TextListener.guard;
      Object value = tag;
      if(guard == 0) {
         if(value == HTML.Tag.BR) {
            HtmlParser.getOwner(this.owner).appendText("\n");
            return;
         }

         value = HtmlParser.getTagMap().get(tag.toString());
      }

      String color = (String)value;
      if(color != null) {
         HtmlParser.getOwner(this.owner).setColor(color);
      }
   }

   /**
    * Checks the tag against B, I, U and then FONT, and returns at the first match. Any other tag
    * is ignored.
    */
   public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int position) {
      int guard = TextListener.guard;
      Object value = tag;
      HTML.Tag expected = HTML.Tag.B;
      if(guard == 0) {
         if(value == expected) {
            HtmlParser.getOwner(this.owner).setBold(true);
            return;
         }

         expected = HTML.Tag.I;
      }

      if(guard == 0) {
         if(value == expected) {
            HtmlParser.getOwner(this.owner).setItalic(true);
            return;
         }

         expected = HTML.Tag.U;
      }

      if(guard == 0) {
         if(value == expected) {
            HtmlParser.getOwner(this.owner).setUnderline(true);
            return;
         }

         expected = HTML.Tag.FONT;
      }

      if(value != expected) {
         return;
      }

      // For FONT, each present attribute is applied in the order color, face, size, and an absent
      // one is skipped.
      value = attributes.getAttribute(HTML.Attribute.COLOR);
      String attribute = (String)value;
      String current = attribute;
      if(guard == 0) {
         if(current != null) {
            HtmlParser.getOwner(this.owner).setColor(attribute);
         }

         attribute = (String)attributes.getAttribute(HTML.Attribute.FACE);
         current = attribute;
      }

      if(guard == 0) {
         if(current != null) {
            HtmlParser.getOwner(this.owner).setFace(attribute);
         }

         attribute = (String)attributes.getAttribute(HTML.Attribute.SIZE);
         current = attribute;
      }

      if(guard == 0) {
         if(current == null) {
            return;
         }
      }

      // A SIZE of "3" calls setSize(3). A value such as "large" throws NumberFormatException,
      // which is caught, so the size stays unchanged.
      try {
         int size = Integer.parseInt(current);
         HtmlParser.getOwner(this.owner).setSize(size);
      } catch (NumberFormatException ignored) {
      }
   }

   /**
    * Mirrors handleStartTag. A FONT end tag calls resetFont once instead of undoing colour, face
    * and size one by one, and any other tag is ignored.
    */
   public void handleEndTag(HTML.Tag tag, int position) {
      int guard = TextListener.guard;
      HTML.Tag current = tag;
      HTML.Tag expected = HTML.Tag.B;
      if(guard == 0) {
         if(current == expected) {
            HtmlParser.getOwner(this.owner).setBold(false);
            return;
         }

         expected = HTML.Tag.I;
      }

      if(guard == 0) {
         if(current == expected) {
            HtmlParser.getOwner(this.owner).setItalic(false);
            return;
         }

         expected = HTML.Tag.U;
      }

      if(guard == 0) {
         if(current == expected) {
            HtmlParser.getOwner(this.owner).setUnderline(false);
            return;
         }

         expected = HTML.Tag.FONT;
      }

      if(current == expected) {
         HtmlParser.getOwner(this.owner).resetFont();
      }
   }
}
