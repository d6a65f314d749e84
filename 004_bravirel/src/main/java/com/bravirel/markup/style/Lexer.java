/*
 * Splits a character stream into style tokens and plain text runs, one unit per nextToken call. An
 * escape followed by '[' and a recognised code returns the value of one of the TOKEN_ constants,
 * and an optional 'm' after the code is consumed. Any other input is gathered by readText up to
 * the next escape or the end of input and returned as TOKEN_END, with the run (and the digit or
 * colour of TOKEN_DIGITS and TOKEN_COLOR) available from getText().
 */
package com.bravirel.markup.style;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

public class Lexer {

    public static final char TOKEN_EOF = 65535;
    public static final char TOKEN_END = 65534;
    public static final char TOKEN_DIGITS = 65533;
    public static final char TOKEN_COLOR = 65532;
    public static final char TOKEN_BOLD = 65531;
    public static final char TOKEN_ITALIC = 65530;
    public static final char TOKEN_UNDERLINE = 65529;
    public static final char TOKEN_FONT = 65528;
    public static final char TOKEN_SIZE = 65527;
    public static final char TOKEN_FAMILY = 65526;
    private static final char ESCAPE_CHAR = '\033';
    private PushbackReader reader;
    private String text;

    private static boolean isHexDigit(char symbol) {
        return symbol >= '0' && symbol <= '9'
               || symbol >= 'A' && symbol <= 'F'
               || symbol >= 'a' && symbol <= 'f';
    }

    public Lexer(Reader r) {
        // A pushback capacity of six covers the largest unread, the six characters read after '#'.
        reader = new PushbackReader(r, 6);
    }

    public String getText() {
        return text;
    }

    /**
     * Reads the next token: a style sequence starting with ESC '[' or a run of
     * plain text, whose content is then available from getText().
     */
    public char nextToken() throws IOException {
        char first = (char) reader.read();
        if (first == '\uFFFF')
            return 65535;
        if (first == '\033') {
            first = (char) reader.read();
            if (first != '[') {
                // That character starts the text run and the escape is dropped; if it is another
                // escape, the run is empty and the next call handles it.
                reader.unread(first);
                readText();
                return 65534;
            }
            first = (char) reader.read();
            if (first == '1') {
                skipMarker();
                return 65530;
            }
            if (first == '2') {
                skipMarker();
                return 65528;
            }
            if (first == '4') {
                skipMarker();
                return 65526;
            }
            if (first == '3') {
                // For example, "\033[35m" returns TOKEN_DIGITS with text "5".
                char digit = (char) reader.read();
                if (Character.isDigit(digit)) {
                    skipMarker();
                    text = String.valueOf(digit);
                    return 65533;
                }
                reader.unread(digit);
            } else
            if (first == '#') {
                char next[] = new char[6];
                // Fewer than six characters read (for example, near the end of input) means no
                // colour token.
                int read = reader.read(next, 0, 6);
                if (read == 6) {
                    boolean allHex = true;
                    // For example, "\033[#1a2B3cm" yields TOKEN_COLOR with text "#1a2B3c".
                    for (int i = next.length - 1; i >= 0; i--)
                        if (!isHexDigit(next[i])) {
                            allHex = false;
                            break;
                        }

                    if (allHex) {
                        skipMarker();
                        text = (new StringBuffer())
                               .append("#")
                               .append(new String(next))
                               .toString();
                        return 65532;
                    }
                }
                // A result of -1 means nothing was read, so nothing is pushed back.
                if (read > -1)
                    reader.unread(next, 0, read);
            } else
            if (first == 'x') {
                first = (char) reader.read();
                if (first == '1') {
                    skipMarker();
                    return 65531;
                }
                if (first == '2') {
                    skipMarker();
                    return 65529;
                }
                if (first == '4') {
                    skipMarker();
                    return 65527;
                }
                reader.unread(first);
            } else {
                reader.unread(first);
            }
        } else {
            reader.unread(first);
        }
        // Unrecognised sequences become text; the escape characters already consumed are not part
        // of it.
        readText();
        return 65534;
    }

    // consumes an optional closing 'm' of a style sequence
    private void skipMarker() throws IOException {
        char symbol = (char) reader.read();
        if (symbol != 'm')
            reader.unread(symbol);
    }

    // reads plain text up to the next escape character or the end of input
    private void readText() throws IOException {
        StringBuffer strBuf = new StringBuffer();
        char symbol;
        while ((symbol = (char) reader.read()) != '\uFFFF' && symbol != '\033')
            strBuf.append(symbol);
        // The stop character is pushed back so that the next nextToken call sees the escape or the
        // end of input; the run may be empty.
        reader.unread(symbol);
        text = strBuf.toString();
    }

}
