package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.PushbackReader;

/**
 * A parser that renders ANSI escape sequences onto a
 * {@link RichText} target.
 */
public class AnsiEscapeParser extends AbstractTextParser {

    /**
     * The manager object.
     */
    private static AnsiEscapeParser instance;

    /**
     * StringBuffer to accumulate ESC sequence params.
     */
    private StringBuffer paramBuffer = new StringBuffer();

    /**
     * StringBuffer to accumulate text.
     */
    private StringBuffer textBuffer = new StringBuffer();


    /**
     * Gets the manager instance for this class implemented
     * as a singleton.
     *
     * @return the manager instance
     */
    public static synchronized AnsiEscapeParser getInstance() {
        if (instance == null) {
            instance = new AnsiEscapeParser();
        }
        return instance;
    }

    /**
     * Creates an AnsiEscapeParser.
     */
    private AnsiEscapeParser() { }

    /**
     * {@inheritDoc}
     */
    protected void readAll() throws IOException {
        input = new PushbackReader(input, 1);
        readText();

        //  flush any remaining text
        flushText();
    }

    /**
     * Flushes appended text to the target.
     */
    private void flushText() {
        if (textBuffer.length() == 0) {
            return;
        }

        //  append the text and reset the buffer
        target.appendText(textBuffer.toString());
        textBuffer.setLength(0);
    }

    /**
     * Applies the current SGR parameters onto the renderer
     * target.
     * @param params the SGR parameter string
     */
    private void applySgr(String params) {
        if (params.length() == 0) {
            return;
        }
        switch (params.charAt(0)) {
            case '1':
                target.setBold(true);
                break;
            case '2':
                target.setItalic(true);
                break;
            case '4':
                target.setUnderline(true);
                break;

            //  x1, x2 and x4 turn the styles off again
            case 'x':
                if (params.length() != 2) {
                    break;
                }
                switch (params.charAt(1)) {
                    case '1':
                        target.setBold(false);
                        break;
                    case '2':
                        target.setItalic(false);
                        break;
                    case '4':
                        target.setUnderline(false);
                        break;
                }
                break;

            //  3n selects a numbered color
            case '3':
                if (params.length() != 2) {
                    break;
                }
                int font = Character.digit(params.charAt(1), 10);
                if (font <= -1) {
                    break;
                }
                target.setFontColor(AnsiColors.toColor(font));
                break;

            //  #rrggbb gives a hex color
            case '#':
                if (params.length() != 7) {
                    break;
                }
                params = params.substring(1, 7);
                try {
                    int rgb = Integer.parseInt(params, 16);
                    target.setFontColor(rgb);
                } catch (NumberFormatException nfe) { }
                break;
        }
    }

    /**
     * Renders the non-escape sequence text from the input
     * stream.
     *
     * @exception IOException if an I/O error occurs
     */
    private void readText() throws IOException {
        for (;;) {
            char c = (char) input.read();
            switch (c) {

                //  append non-escape chars to the text buf
                default:
                    textBuffer.append(c);
                    break;

                //  on escape chars, flush the text and read
                //  the sequence
                case 0x1b:

                    //  attempt escape sequence
                    flushText();
                    readSequence();
                    break;

                //  on end-of-stream we're finished
                case (char) -1:
                    return;
            }
        }
    }

    /**
     * Handles an escape sequence in the input stream.
     *
     * @exception IOException if an I/O error occurs
     */
    private void readSequence() throws IOException {
        char c = (char) input.read();

        //  recognize SGR escapes
        if (c == '[') {

            //  read the param buffer itself
            paramBuffer.setLength(0);
            for (;;) {
                c = (char) input.read();
                switch (c) {

                    //  m signals end of sequence
                    case 'm':
                        applySgr(paramBuffer.toString());
                        return;

                    //  at end-of-stream just return
                    case (char) -1:
                        return;

                    //  add other chars to the param buffer
                    default :
                        paramBuffer.append(c);
                        break;

                }
            }
        }

        //  push back non-escapes
        ((PushbackReader) input).unread(c);
    }
}
