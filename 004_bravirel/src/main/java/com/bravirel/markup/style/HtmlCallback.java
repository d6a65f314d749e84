package com.bravirel.markup.style;

import java.io.CharArrayReader;
import java.io.IOException;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public class HtmlCallback extends HTMLEditorKit.ParserCallback
{
    /**
     * The handler is looked up from this context on each event rather than stored, so each event
     * goes to whatever handler the context gives at that moment.
     */
    private final EditorContext context;

    protected HtmlCallback(EditorContext context)
    {
        this.context = context;
    }

    public void handleText(char[] data, int pos)
    {
        // The Lexer reads the whole char array passed in, so each text callback is scanned on its
        // own.
        CharArrayReader sr = new CharArrayReader(data);
        Lexer lexer = new Lexer(sr);

        try
        {
            char tok = lexer.nextToken();

            // The lexer reports its tokens as characters from \ufff6 to \uffff; \uffff ends the stream
            while(tok != '\uffff')
            {
                switch(tok)
                {
                    // The lexer's text for this token is passed on as the color string without
                    // change.
                    case '\ufffc': // color name
                        String colorName = lexer.getText();
                        EditorContext.getTagHandler(context).onForeground(colorName);
                        break;

                    // The token text is read as a decimal index into the shared color table, so
                    // "3" sends getColorTable()[3] as the foreground.
                    case '\ufffd': // color index
                        String colorStr = lexer.getText();
                        int colorInd = Integer.parseInt(colorStr);
                        EditorContext.getTagHandler(context).onForeground(EditorContext.getColorTable()[colorInd]);
                        break;

                    case '\ufff6': // underline on
                        EditorContext.getTagHandler(context).onUnderline(true);
                        break;

                    case '\ufff7': // underline off
                        EditorContext.getTagHandler(context).onUnderline(false);
                        break;

                    case '\ufff8': // italic on
                        EditorContext.getTagHandler(context).onItalic(true);
                        break;

                    case '\ufff9': // italic off
                        EditorContext.getTagHandler(context).onItalic(false);
                        break;

                    case '\ufffa': // bold on
                        EditorContext.getTagHandler(context).onBold(true);
                        break;

                    case '\ufffb': // bold off
                        EditorContext.getTagHandler(context).onBold(false);
                        break;

                    // Ordinary text goes to onText in the order the lexer returns it, between the
                    // style events around it.
                    case '\ufffe': // plain text
                        EditorContext.getTagHandler(context).onText(lexer.getText());
                        break;
                }

                tok = lexer.nextToken();
            }
        }
        catch(IOException ex)
        {
        }
    }

    public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attrSet, int pos)
    {
        // A line break becomes a newline text event and skips the replacement lookup below.
        if(tag == HTML.Tag.BR)
        {
            EditorContext.getTagHandler(context).onText("\n");
            return;
        }

        // Other empty tags are looked up in the replacement map by their tag name, and a match is
        // sent as a foreground value; any tag without an entry is ignored.
        String code = (String)EditorContext.getTagReplacements().get(tag.toString());

        if(code != null)
        {
            EditorContext.getTagHandler(context).onForeground(code);
        }
    }

    public void handleStartTag(HTML.Tag tag, MutableAttributeSet attrSet, int pos)
    {
        if(tag == HTML.Tag.B)
        {
            EditorContext.getTagHandler(context).onBold(true);
            return;
        }

        if(tag == HTML.Tag.I)
        {
            EditorContext.getTagHandler(context).onItalic(true);
            return;
        }

        if(tag == HTML.Tag.U)
        {
            EditorContext.getTagHandler(context).onUnderline(true);
            return;
        }

        // Any other paired tag except FONT is ignored here.
        if(tag != HTML.Tag.FONT)
        {
            return;
        }

        // COLOR, FACE and SIZE are checked separately, so a FONT tag can send zero to three
        // events, in that order.
        String tempStr = (String)attrSet.getAttribute(HTML.Attribute.COLOR);

        if(tempStr != null)
        {
            EditorContext.getTagHandler(context).onForeground(tempStr);
        }

        tempStr = (String)attrSet.getAttribute(HTML.Attribute.FACE);

        if(tempStr != null)
        {
            EditorContext.getTagHandler(context).onFontFamily(tempStr);
        }

        tempStr = (String)attrSet.getAttribute(HTML.Attribute.SIZE);

        if(tempStr == null)
        {
            return;
        }

        int value;

        try
        {
            // A SIZE value that is not a plain integer sends no size event, but any color or face
            // already sent remains.
            value = Integer.parseInt(tempStr);

            EditorContext.getTagHandler(context).onFontSize(value);
        }
        catch(NumberFormatException ex)
        {}
    }

    public void handleEndTag(HTML.Tag tag, int pos)
    {
        if(tag == HTML.Tag.B)
        {
            EditorContext.getTagHandler(context).onBold(false);
            return;
        }

        if(tag == HTML.Tag.I)
        {
            EditorContext.getTagHandler(context).onItalic(false);
            return;
        }

        if(tag == HTML.Tag.U)
        {
            EditorContext.getTagHandler(context).onUnderline(false);
            return;
        }

        // A closing FONT sends a single onEnd, however many events its start tag sent.
        if(tag == HTML.Tag.FONT)
        {
            EditorContext.getTagHandler(context).onEnd();
        }
    }
}
