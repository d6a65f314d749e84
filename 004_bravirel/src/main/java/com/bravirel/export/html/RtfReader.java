/*
 * Turns either a token stream or the plain lines of a Reader into styled text inserted into a
 * ScalableDocument. Each public parse or append method stores the source, the target, the start
 * offset and a copy of the base's input attributes in fields, then calls processTokens. In the
 * token path, a BuddyCodeReader walks the tokens: style codes change the shared attribute set in
 * place, and text runs go to the emoticon parser. The line path instead feeds each line to the
 * TextTarget with the StyleHandler listener. Inserts happen at one moving offset that advances
 * with each inserted string.
 */
package com.bravirel.export.html;

import com.bravirel.symbols.emoticons.Emoticon;
import com.bravirel.symbols.emoticons.EmoticonParser;
import com.bravirel.jbuddy.html.BuddyCodeReader;
import com.bravirel.jbuddy.html.ElementSink;
import com.bravirel.jbuddy.html.RichText;
import com.bravirel.utils.TextTarget;
import com.bravirel.utils.DefaultTextTarget;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class RtfReader {
    protected ScalableDocument document;
    protected EmoticonParser charHandler;
    /**
     * Passed to the emoticon parser during token processing; its callbacks go to insertLink and
     * insertText of this reader.
     */
    protected RtfReaderAdapter handler = new RtfReaderAdapter(this);
    /**
     * Current style for inserts. It is rebuilt at each parse call, and style codes change it in
     * place, so a setting stays until a later code changes or removes it.
     */
    protected MutableAttributeSet attributes;
    protected Reader input;

    protected RichText tokens;
    protected TextTarget parser;
    protected StyleHandler listener;
    /**
     * Document position for the next insert; it starts at the caller's index and grows by the
     * length of each inserted string.
     */
    protected int offset;

    private final static String attributeKey;

    static {
        // XOR-decoded attribute key
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key cycles through five values by position; for example, index 7 gives 7 % 5 = 2
            // and uses 17.
            switch (index % 5) {
            case 0:
                key = 7;
                break;
            case 1:
                key = 22;
                break;
            case 2:
                key = 17;
                break;
            case 3:
                key = 20;
                break;
            default:
                key = 120;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        attributeKey = new String(chars).intern();
    }

    public RtfReader() {
        charHandler = new EmoticonParser();
    }

    /**
     * Shares the emoticon parser and the text target of prev, while the adapter is new to this
     * instance. The listener is created by setParser because this instance has none yet.
     */
    public RtfReader(RtfReader prev) {
        charHandler = prev.charHandler;
        setParser(prev.parser);
    }

    public EmoticonParser getCharHandler() {
        return charHandler;
    }

    public void setCharHandler(EmoticonParser charHandler) {
        this.charHandler = charHandler;
    }

    public TextTarget getParser() {
        return parser;
    }

    public void setParser(TextTarget parser) {
        this.parser = parser;

        // The listener is created only once, so swapping parsers later keeps the same
        // StyleHandler.
        if (listener == null) {
            listener = new StyleHandler(this);
        }
    }

    /**
     * Starts at the document's current length, so the new content follows the existing text.
     */
    public synchronized void parseReader(Reader source,
                       FontSizeBase base, ScalableDocument target)
            throws BadLocationException, IOException {
        parseReaderAt(source, base, target, target.getLength());
    }

    public synchronized void parseReaderAt(Reader source,
                       FontSizeBase base, ScalableDocument target, int index)
            throws BadLocationException, IOException {
        // These fields are the state processTokens reads; synchronizing the entry points keeps two
        // calls on one reader from overwriting each other's source, target and offset.
        input = source;
        document = target;
        offset = index;
        // A fresh token list bound to the source makes processTokens take the token path even
        // though input is set.
        tokens = new RichText();

        ElementSink.getInstance().bind(tokens, source);

        final AttributeSet sample = base.getInputAttributes();
        // A copy, so style codes never change the attributes held by base.
        attributes = new SimpleAttributeSet(sample);
        processTokens();
    }

    public synchronized void appendReader(Reader source,
                       FontSizeBase base, ScalableDocument target)
            throws BadLocationException, IOException {
        appendReaderAt(source, base, target, target.getLength());
    }

    public synchronized void appendReaderAt(Reader source,
                       FontSizeBase base, ScalableDocument target, int index)
            throws BadLocationException, IOException {
        input = source;
        document = target;
        offset = index;
        // Clearing tokens while input is set selects the line-by-line path in processTokens.
        tokens = null;

        final AttributeSet sample = base.getInputAttributes();
        attributes = new SimpleAttributeSet(sample);
        processTokens();
    }

    public synchronized void parseTokens(RichText tokens,
                       FontSizeBase base, ScalableDocument target)
            throws BadLocationException, IOException {
        parseTokensAt(tokens, base, target, target.getLength());
    }

    public synchronized void parseTokensAt(RichText tokens,
                       FontSizeBase base, ScalableDocument target, int index)
            throws BadLocationException, IOException {
        this.tokens = tokens;
        document = target;
        offset = index;
        input = null;

        final AttributeSet sample = base.getInputAttributes();
        attributes = new SimpleAttributeSet(sample);
        processTokens();
    }

    protected void processTokens() throws BadLocationException, IOException {
        // The token path runs when tokens are set or no reader is set; only appendReaderAt with a
        // non-null source reaches the line path below.
        if (input == null || tokens != null) { // Token stream
            final BuddyCodeReader editor = new BuddyCodeReader(tokens);

            while (editor.hasNext()) {
                final int code = editor.next();
                // Codes in the 200s set a flag from the editor's current state, and codes in the
                // 300s set a value or remove it when it is negative or empty. Code 101 carries
                // text, and any other code leaves the attributes unchanged.
                switch (code) {
                case 201:
                    StyleConstants.setBold(attributes, editor.isBold());
                    break;

                case 202:
                    StyleConstants.setItalic(attributes, editor.isItalic());
                    break;

                case 203:
                    StyleConstants.setStrikeThrough(attributes, editor.isStrikeThrough());
                    break;

                case 204:
                    StyleConstants.setSubscript(attributes, editor.isSubscript());
                    break;

                case 205:
                    StyleConstants.setSuperscript(attributes, editor.isSuperscript());
                    break;

                case 206:
                    StyleConstants.setUnderline(attributes, editor.isUnderline());
                    break;

                case 301: {
                    final int fgColor = editor.getForeground();
                    if (fgColor < 0) {
                        attributes.removeAttribute(StyleConstants.Foreground);
                    } else {
                        // Color takes the low 24 bits as RGB, so 0xFF0000 gives opaque red.
                        StyleConstants.setForeground(
                                attributes, new Color(fgColor));
                    }
                    break;
                }

                case 302: {
                    final int bgColor = editor.getBackground();
                    if (bgColor < 0) {
                        attributes.removeAttribute(StyleConstants.Background);
                    } else {
                        StyleConstants.setBackground(
                                attributes, new Color(bgColor));
                    }
                    break;
                }

                case 303: {
                    final String family = editor.getFontFamily();
                    if (family.length() == 0) {
                        attributes.removeAttribute(StyleConstants.FontFamily);
                    } else {
                        StyleConstants.setFontFamily(attributes, family);
                    }
                    break;
                }

                case 304: {
                    final int size = editor.getFontSize();
                    if (size < 0) {
                        attributes.removeAttribute(StyleConstants.FontSize);
                    } else {
                        StyleConstants.setFontSize(attributes, size);
                    }
                    break;
                }

                case 305: {
                    final String style = editor.getLink();
                    if (style.length() == 0) {
                        // An empty link clears both the keyed attribute and the element style that
                        // an earlier 305 code set.
                        attributes.removeAttribute(attributeKey);
                        attributes.removeAttribute(StyleKeys.ELEMENT_STYLE);
                    } else AttributeConverter.setStyle(attributes, new ElementStyle(style));
                    break;
                }

                case 101: {
                    final String txt = editor.getToken();
                    // The text goes through the emoticon parser, whose callbacks reach this reader
                    // through the adapter and insert at the current offset with the current
                    // attributes.
                    charHandler.scan(txt, handler);
                    break;
                }

                default:
                    break; // Other codes are ignored
                }
            }
            return;
        }

        // Installs a default target on first use, which also creates the listener.
        if (parser == null) setParser(new DefaultTextTarget());

        // Read and Parse Text
        final BufferedReader reader = new BufferedReader(input);
        String line = reader.readLine();
        // An empty reader inserts nothing.
        if (line == null) return;
        parser.append(line, listener);

        while ((line = reader.readLine()) != null) {
            // Runs only between lines, so nothing follows the last line.
            insertText("");
            parser.append(line, listener);
        }
    }

    protected void insertText(String txt) {
        // The offset advances only after a successful insert, so offset 10 and "abc" leave 13. A
        // BadLocationException is printed and swallowed, which leaves the offset unchanged.
        try {
            document.insertString(offset, txt, attributes);
            offset += txt.length();
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }

    protected void insertLink(Emoticon match, String txt) {
        final Hyperlink link = new Hyperlink(match, txt);
        // The link attributes apply to this single insert and are removed afterwards, so following
        // text is not linked.
        AttributeConverter.setStyle(attributes, link);
        insertText("");
        attributes.removeAttribute(attributeKey);
        attributes.removeAttribute(StyleKeys.HYPERLINK);
    }

    protected void insertStyledText(String style, String txt) {
        final ElementStyle link = new ElementStyle(style);
        // The element style is applied only for this insert and then removed, so the text after it
        // keeps the surrounding attributes.
        AttributeConverter.setStyle(attributes, link);
        insertText(txt);
        attributes.removeAttribute(attributeKey);
        attributes.removeAttribute(StyleKeys.ELEMENT_STYLE);
    }
}
