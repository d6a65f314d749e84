/*
 * Stateless stream and file helpers for the bot actions. The helpers that copy or read data leave
 * the input stream or reader open for the caller to close.
 */
package com.bravirel.jbuddy.bots;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Reader;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * File and stream helpers of the bot actions.
 */
class IoUtils {
    private IoUtils() {
        super();
    }

    /**
     * Closes whichever of the byte and character streams are set and ignores any failure. If
     * closing the byte stream throws, the character stream is left open.
     */
    static void closeSource(InputSource source) {
        try {
            if (source.getByteStream() != null) {
                source.getByteStream().close();
            }
            if (source.getCharacterStream() != null) {
                source.getCharacterStream().close();
            }
        } catch (Exception ex) {
            // Ignoring exceptions while closing.
        }
    }

    /**
     * A new temporary file for a result, named after its type.
     */
    static File createTempFile(BotActionResultType resultType) throws Exception {
        // Result types other than these keep a null suffix, and File.createTempFile then gives the
        // file a ".tmp" suffix.
        String suffix = null;
        if (resultType == BotActionResultType.HTML || resultType == BotActionResultType.XHTML) {
            suffix = ".html";
        } else if (resultType == BotActionResultType.XML) {
            suffix = ".xml";
        } else if (resultType == BotActionResultType.STRING) {
            suffix = ".txt";
        }
        return File.createTempFile("bot", suffix);
    }

    static void copyToFile(InputStream stream, File file) throws Exception {
        // Copies the stream in 1024-byte chunks until read returns -1. The finally block closes
        // the output file even when the copy fails.
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
        }
    }

    /**
     * Appends 1024-character chunks until end of input, so the whole reader is held in memory.
     */
    static String readString(Reader reader) throws Exception {
        StringBuffer sb = new StringBuffer();
        char[] buffer = new char[1024];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, read);
        }
        return sb.toString();
    }

    /**
     * The regular expression that an element holds as its text.
     */
    static Pattern parsePattern(Element element) {
        // Whitespace around the element's text is trimmed before the text is compiled. An invalid
        // expression throws PatternSyntaxException.
        return Pattern.compile(element.getTextContent().trim());
    }
}
