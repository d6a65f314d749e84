/*
 * SAX handler that records recoverable parse errors. error logs each one through the engine's
 * logger, with line number, column number and parser message placed between fixed text pieces, and
 * sets a flag. checkError throws a plain Exception if any error was seen since the last reset, so
 * one handler can be reused by resetting before each parse and checking after it. Warnings and
 * fatal errors keep DefaultHandler's behaviour.
 */
package com.bravirel.jbuddy.bots;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

class XmlErrorHandler extends DefaultHandler {
    /**
     * Four text pieces built once at class load: index 0 is checkError's message, and indexes 1 to
     * 3 frame the line, column and message in the log line.
     */
    private static final String[] messages;
    static {
        String[] strings = new String[] {null, null, null, null};

        strings[0] = decode("");

        strings[1] = decode("");

        strings[2] = decode("");

        strings[3] = decode("");
        messages = strings;
    }

    private BotEngine engine;
    private boolean hasError;

    XmlErrorHandler(BotEngine engine) {
        super();
        this.engine = engine;
    }

    // undoes the XOR masking of the message strings
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key cycles with period five over the index, 59, 109, 119, 79, 5, so index 7 uses
            // 119; XOR with the same key is its own inverse, and the result is interned.
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 59;
                    break;
                case 1:
                    mask = 109;
                    break;
                case 2:
                    mask = 119;
                    break;
                case 3:
                    mask = 79;
                    break;
                default:
                    mask = 5;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public void reset() {
        hasError = false;
    }

    /**
     * It does not throw, so the parser may go on and report more errors. Each one is logged, and
     * any single one is enough for checkError to fail.
     */
    public void error(SAXParseException exc) throws SAXException {
        StringBuffer sb = new StringBuffer(); 
        sb.append(messages[1]);
        sb.append(exc.getLineNumber());
        sb.append(messages[2]);
        sb.append(exc.getColumnNumber());
        sb.append(messages[3]);
        sb.append(exc.getMessage());
        engine.logger.logError(sb.toString());
        hasError = true;
    }

    public void checkError() throws Exception {
        if (hasError) {
            throw new Exception(messages[0]);
        }
    }
}
