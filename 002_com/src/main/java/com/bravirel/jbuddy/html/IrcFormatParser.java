package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.PushbackReader;

/**
 * Message parser that renders basic IRC formatting control
 * characters onto a target {@link RichText}.
 */
public class IrcFormatParser extends AbstractTextParser {

    /**
     * The manager object.
     */
    private static IrcFormatParser instance;

    /**
     * The character input source.
     */
    private PushbackReader reader;

    /**
     * StringBuffer to accumulate text.
     */
    private StringBuffer buffer = new StringBuffer();


    /**
     * Gets the manager instance for this class implemented
     * as a singleton.
     *
     * @return the manager instance
     */
    public static synchronized IrcFormatParser getInstance() {
        if (instance == null) {
            instance = new IrcFormatParser();
        }
        return instance;
    }

    /**
     * Creates an IrcFormatParser.
     */
    protected IrcFormatParser() { }

    /**
     * {@inheritDoc}
     */
    protected void reset() {
        reader = new PushbackReader(input, 2);
        input = reader;
        buffer.setLength(0);
    }

    /**
     * {@inheritDoc}
     */
    protected void readAll() throws IOException {
        boolean bold = false, superscript = false;
        int size = -1, color = -1;
        char end = 0;
        while (end == 0) {
            char c = (char) reader.read();
            switch (c) {

                //  end-of-input ends the loop
                case (char) 0xFFFF:
                    end = (char) 0x0001;
                    break;
            
                //  default to just appending to text
                default:
                    buffer.append(c);
                    break;

                //  ctl-b, bold
                case (char) 0x0002:
                    flushText();
                    bold = !bold;
                    target.setBold(bold);
                    break;

                //  ctl-r, swaps foreground and background colours
                case (char) 0x0012:
                    flushText();
                    int swap = size;
                    size = color;
                    color = swap;
                    target.setFontColor(size);
                    target.setBackgroundColor(color);
                    break;

                //  ctl-c, foreground & background colours
                case (char) 0x0003:
                    flushText();
                    size = -1;
                    color = -1;
                    int fsize = readNumber();
                    if (fsize > -1) {
                        size = CharPosition.toColor(fsize);
                        c = (char) reader.read();
                        if (c == ',') {
                            int fcolor = readNumber();
                            if (fcolor > -1) {
                                color = CharPosition.toColor(fcolor);
                            }
                        } else {
                            reader.unread(c);
                        }
                    }
                    target.setFontColor(size);
                    target.setBackgroundColor(color);
                    break;

                //  ctl-_, underline
                case (char) 0x001F:
                    flushText();
                    superscript = !superscript;
                    target.setUnderline(superscript);
                    break;

            }
        }

        //  flush any remaining text
        flushText();
    }

    /**
     * Flushes appended text to the target.
     */
    private void flushText() {
        if (buffer.length() == 0) {
            return;
        }

        //  append the text and reset the buffer
        target.appendText(buffer.toString());
        buffer.setLength(0);
    }

    /**
     * Returns a decimal number read from the input reader
     * near the current position.
     *
     * @return an int numeric value or <code>-1</code> indicating
     *          no numeric token could be read
     *
     * @exception IOException if an input/output error occurs
     */
    private int readNumber() throws IOException {
        int c = reader.read();
        int d = Character.digit((char) c, 10);
        if (d <= -1) {
            reader.unread(c);
            return -1;
        }

        //  compute first digit
        int n = d;

        //  get a second digit
        c = reader.read();
        d = Character.digit((char) c, 10);
        if (d <= -1) {

            //  return single digit if only one
            reader.unread(c);
            return n;
        }

        //  compute and return
        n = n * 10 + d;
        return n;
    }
}
