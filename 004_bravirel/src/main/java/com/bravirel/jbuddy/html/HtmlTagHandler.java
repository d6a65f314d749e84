package com.bravirel.jbuddy.html;

import java.io.CharArrayReader;
import java.io.IOException;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public class HtmlTagHandler extends HTMLEditorKit.ParserCallback {
    private final HtmlParser state;

    protected HtmlTagHandler(HtmlParser state) {
        this.state = state;
    }

    /*
     * Reads the text of the document into the parser's buffer.
     */
    public void handleText(char[] data, int position) {
        CharArrayReader reader = new CharArrayReader(data);
        try {
            AnsiReader.getInstance().parseInto(state.target, reader);
        } catch (IOException e) {
            // unreadable text is skipped
        }
    }

    /**
     * Handles a tag without a body, a line break adds a new line
     *
     * @param t         tag name
     * @param a         tag attributes
     * @param position  position of tag in the origin HTML
     */
    public void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int position) {
        if (t == HTML.Tag.BR) {
            state.target.appendText("\n");
        }
    }

    /**
     * applies the tag's style to the buffer and saves a snapshot of it
     *
     * @param t         tag name
     * @param a         tag attributes
     * @param position  position of tag in the origin HTML
     */
    public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int position) {
        if (t == HTML.Tag.B) {
            state.target.setBold(true);
        } else if (t == HTML.Tag.I) {
            state.target.setItalic(true);
        } else if (t == HTML.Tag.U) {
            state.target.setUnderline(true);
        } else if (t == HTML.Tag.FONT) {
            String color = (String) a.getAttribute(HTML.Attribute.COLOR);
            if (color != null) {
                int theColor = HtmlUtils.toColorInt(color);
                state.target.setFontColor(theColor);
            }
            String face = (String) a.getAttribute(HTML.Attribute.FACE);
            if (face != null) {
                state.target.setFontFamily(face);
            }

            //corresponds to fontsize
            String size = (String) a.getAttribute(HTML.Attribute.SIZE);
            if (size != null) {
                try {
                    int x = Integer.parseInt(size);
                    state.target.setFontSize(x);
                } catch (NumberFormatException e) {
                    // a size that is not a number is ignored
                }
            }
        }

        HtmlParser.getPending(state).addLast(new PartialSnapshot(state));
    }

    /**
     * drops the snapshot of the tag and restores the one before it
     *
     * @param t         tag name
     * @param position  position of tag in the origin HTML
     */
    public void handleEndTag(HTML.Tag t, int position) {
        HtmlParser.getPending(state).removeLast();
        if (!(HtmlParser.getPending(state).isEmpty())) {
            ((PartialSnapshot) HtmlParser.getPending(state).getLast()).restore();
        }

    }
}
