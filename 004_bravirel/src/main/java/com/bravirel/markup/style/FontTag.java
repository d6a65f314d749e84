/*
 * Reads styled text from the inherited input through an EditorContext and applies its style tokens
 * to the inherited attributes. processTokens first records the font family, size and foreground
 * already held in the attributes, then parses with FontStyleHandler, which sets bold, italic,
 * underline, colour, family and size as the callbacks arrive and passes each text run to
 * parser.append with the listener. onApply puts the recorded family, size and colour back; bold,
 * italic and underline are not recorded, so they keep their last set values.
 */
package com.bravirel.markup.style;

import com.bravirel.export.html.RtfReader;

import java.awt.Color;
import java.io.IOException;

import javax.swing.text.StyleConstants;

public class FontTag extends RtfReader {

    /**
     * Written by processTokens before parsing and read back by onApply, so they must be set before
     * the handler receives onApply.
     */
    private String fontFamily;
    private int fontSize;
    private Color foreground;

    protected void processTokens() throws IOException {
        fontFamily = StyleConstants.getFontFamily(attributes);
        fontSize = StyleConstants.getFontSize(attributes);
        foreground = StyleConstants.getForeground(attributes);
        EditorContext context = new EditorContext();
        context.parse(input, new FontStyleHandler());
    }

    /**
     * Applies the style tokens to the current attributes and passes the text on.
     */
    private class FontStyleHandler extends TagHandler {
        public void onText(String value) {
            parser.append(value, listener);
        }

        public void onBold(boolean value) {
            StyleConstants.setBold(attributes, value);
        }

        public void onItalic(boolean value) {
            StyleConstants.setItalic(attributes, value);
        }

        public void onUnderline(boolean value) {
            StyleConstants.setUnderline(attributes, value);
        }

        public void onForeground(String value) {
            try {
                // Color.decode accepts values such as "#FF0000" (red); text it cannot parse throws
                // NumberFormatException, which is caught below.
                Color clr = Color.decode(value);
                StyleConstants.setForeground(attributes, clr);
            } catch (NumberFormatException nfe) {
                // an invalid colour leaves the foreground unchanged
                ;
            }
        }

        public void onFontFamily(String value) {
            StyleConstants.setFontFamily(attributes, value);
        }

        public void onFontSize(int value) {
            StyleConstants.setFontSize(attributes, value);
        }

        // restores the font family, size and colour read at the start
        public void onApply() {
            StyleConstants.setFontFamily(attributes, fontFamily);
            StyleConstants.setFontSize(attributes, fontSize);
            StyleConstants.setForeground(attributes, foreground);
        }
    }
}
