package com.bravirel.jbuddy.richcontent;

import java.io.CharArrayReader;
import java.io.IOException;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

import com.bravirel.jbuddy.html.AnsiColors;
import com.bravirel.markup.style.Lexer;

/**
 * Fills the content of an {@link HtmlParser} from the HTML parser's calls:
 * bold, italic, underline and font tags, line breaks, and text, in which
 * ESC[ codes switch bold, italic and underline and set the colour. At an end
 * tag the style of the enclosing tag is put back.
 */
class DocumentCallback extends HTMLEditorKit.ParserCallback {

    private final HtmlParser owner;

    DocumentCallback(HtmlParser owner) {
        this.owner = owner;
    }

    public void handleText(char[] data, int pos) {
        RichContent content = owner.content;
        Lexer lexer = new Lexer(new CharArrayReader(data));
        try {
            for (char token = lexer.nextToken(); token != '\uffff'; token = lexer.nextToken()) {
                switch (token) {
                    case '\ufffa': content.setBold(true); break;
                    case '\ufffb': content.setBold(false); break;
                    case '\ufff8': content.setItalic(true); break;
                    case '\ufff9': content.setItalic(false); break;
                    case '\ufff6': content.setUnderline(true); break;
                    case '\ufff7': content.setUnderline(false); break;
                    case '\ufffc': content.setColor(HtmlText.parseColor(lexer.getText())); break;
                    case '\ufffd': content.setColor(AnsiColors.toColor(Integer.parseInt(lexer.getText()))); break;
                    case '\ufffe': content.append(lexer.getText()); break;
                    default: break;
                }
            }
        }
        catch (IOException e) {
            // reading a char array does not fail
        }
    }

    public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attrs, int pos) {
        if (tag == HTML.Tag.BR)
            owner.content.append("\n");
    }

    public void handleStartTag(HTML.Tag tag, MutableAttributeSet attrs, int pos) {
        RichContent content = owner.content;
        if (tag == HTML.Tag.B) {
            content.setBold(true);
        }
        else if (tag == HTML.Tag.I) {
            content.setItalic(true);
        }
        else if (tag == HTML.Tag.U) {
            content.setUnderline(true);
        }
        else if (tag == HTML.Tag.FONT) {
            String color = (String) attrs.getAttribute(HTML.Attribute.COLOR);
            if (color != null)
                content.setColor(HtmlText.parseColor(color));
            String face = (String) attrs.getAttribute(HTML.Attribute.FACE);
            if (face != null)
                content.setFont(face);
            String size = (String) attrs.getAttribute(HTML.Attribute.SIZE);
            if (size != null) {
                try {
                    content.setFontSize(HtmlText.indexToSize(Integer.parseInt(size)));
                }
                catch (NumberFormatException e) {
                    // a size that is no number is left out
                }
            }
        }
        HtmlParser.getPending(owner).addLast(new StyleState(content));
    }

    public void handleEndTag(HTML.Tag tag, int pos) {
        HtmlParser.getPending(owner).removeLast();
        if (!HtmlParser.getPending(owner).isEmpty())
            ((StyleState) HtmlParser.getPending(owner).getLast()).restore();
    }
}
