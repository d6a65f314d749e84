/*
 * Reads characters from a Reader, swaps line breaks, tabs and spaces for entries of a static
 * message table, and keeps every other character as it is. It then hands the buffered text to
 * Swing's ParserDelegator with an HtmlTagHandler bound to this reader, and finally flushes the
 * callback. The handler field is set at the start of parse2, so appendText calls made during
 * parsing reach that callback, and textLength adds up the lengths of the appended text. Static
 * package-level accessors expose offset, textLength, the handler and appendText.
 */
package com.bravirel.a.c.c.style;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.io.StringReader;

import javax.swing.text.html.parser.ParserDelegator;

public class HtmlTextReader {

    /**
     * The handler is set and textLength reset before any reading, but offset keeps whatever value
     * it had from an earlier call or from setOffset.
     */
    public void parse2(Reader in, ParseCallback dis) throws IOException{
        StringBuffer sb = new StringBuffer();

        handler = dis;
        // The one-character pushback buffer lets the CR branch peek at the next character and
        // return it when it is not LF.
        PushbackReader inp = new PushbackReader(in, 1);

        textLength = 0;

        int ch;

        // Reading ends only when read returns -1. That case appends nothing, so the loop condition
        // alone stops reading.
        do{
            ch = inp.read();
            switch (ch) {	
                case -1:
                    break;

                case 10:
                    sb.append(messages[0]);		
                    break;

                // "a\r\nb" and "a\rb" both give a, one messages[0] entry, b. "\r\r" gives two
                // entries, because the second CR is pushed back and handled on the next pass.
                case 13:
                    sb.append(messages[0]);	
                	
                    // a CR LF pair counts as a single line break
                    ch = inp.read();
                    // At end of input ch stays -1, so the do-while condition ends the loop right
                    // after this CR.
                    if (ch == 10 || ch == -1){
                        break;
                    } else {
                        inp.unread(ch);
                    }
                    break;

                case 9:
                    sb.append(messages[2]);					
                    break;

                case  32:
                    sb.append(messages[1]);	
                    break;

                // Any other code, control characters included, is cast back to a char and kept
                // unchanged.
                default:
                    sb.append((char)ch);		
                    break;
            }

        } while (ch != -1);

        try {
            // Empty input skips the parser, but dis.flush still runs.
            if (sb.length() > 0) {
                new ParserDelegator().parse(new StringReader(sb.toString()), new HtmlTagHandler(this), true);
            }
        } catch (IOException e) {
            throw(e);
        }

        dis.flush();
    }

    /**
     * Every text passed to the handler goes through here, which keeps textLength equal to the
     * total handed over since parse2 began.
     */
    private void appendText(String text) {
        handler.appendText(text);	
        textLength += text.length();
    }
	
    private int offset, textLength;
    private ParseCallback handler;
	/**
	 * parse2 uses index 0 for line breaks, 1 for spaces and 2 for tabs.
	 */
	private static final String[] messages;
    // decodes the message table
    static {
    	// Each of the three entries is built by XOR-ing every character with one of five constants
    	// chosen by its index mod 5, then interned.
    	String[] decoded = new String[3];
        	char[] cipherText;
        	char key;
        	int l;
        	int index;
        	cipherText = "".toCharArray();
        	l = cipherText.length;
        	index = 0;
        	while (index < l) {
				key = cipherText[index];
				switch(index%5) {
					case 0:
						key = (char) (key ^ 0x5C);
						break;
					case 1:
						key = (char) (key ^ 0x49);
						break;
					case 2:
						key = (char) (key ^ 0x41);
						break;
					case 3:
						key = (char) (key ^ 0x75);
						break;
					default:
						key = (char) (key ^ 0x7E);
						break;
				}
				cipherText[index] = key;
				index++;
			}
        	String first = new String(cipherText).intern();
		decoded[0] = first;
        	cipherText = "".toCharArray();
        	l = cipherText.length;
        	index = 0;
        	while (index < l) {
				key = cipherText[index];
				switch(index%5) {
					case 0:
						key = (char) (key ^ 0x5C);
						break;
					case 1:
						key = (char) (key ^ 0x49);
						break;
					case 2:
						key = (char) (key ^ 0x41);
						break;
					case 3:
						key = (char) (key ^ 0x75);
						break;
					default:
						key = (char) (key ^ 0x7E);
						break;
				}
				cipherText[index] = key;
				index++;
			}
        	String second = new String(cipherText).intern();
		decoded[1] = second;
        	cipherText = "".toCharArray();
        	l = cipherText.length;
        	index = 0;
        	while (index < l) {
				key = cipherText[index];
				switch(index%5) {
					case 0:
						key = (char) (key ^ 0x5C);
						break;
					case 1:
						key = (char) (key ^ 0x49);
						break;
					case 2:
						key = (char) (key ^ 0x41);
						break;
					case 3:
						key = (char) (key ^ 0x75);
						break;
					default:
						key = (char) (key ^ 0x7E);
						break;
				}
				cipherText[index] = key;
				index++;
			}
        	String third = new String(cipherText).intern();
		decoded[2] = third;
        	messages = decoded;
    }
    /**
     * Static accessors let other package code read and change private state of a given instance.
     * setOffset returns the value it assigned.
     */
    static int getOffset(HtmlTextReader instance) {
        return instance.offset;
    }
	
    static int getTextLength(HtmlTextReader instance) {
        return instance.textLength;
    }
	
    static int setOffset(HtmlTextReader instance, int offset) {
        return instance.offset = offset;
    }
	
    /**
     * This goes through appendText rather than the handler directly, so textLength stays in step.
     */
    static void appendTextTo(HtmlTextReader instance, String string) {
        instance.appendText(string);
    }
    
    static ParseCallback getHandler (HtmlTextReader instance) {
        return instance.handler;
    }
}
