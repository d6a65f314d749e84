package com.bravirel.jbuddy.richcontent;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.BitSet;
import java.util.Iterator;

import com.bravirel.jbuddy.html.Exporter;

/**
 * The base of the writers of a rich content: writes its runs one by one to a
 * writer. A subclass writes a run in writeMessage(), turning the style codes
 * that end before it off (flushStyles) and those that start at it on
 * (closeFontRun) through writeTag. The last* fields hold the previous run's
 * colour, background colour, font name and point size.
 */
public abstract class Flags {

    protected RichContent source;
    protected Writer writer;
    protected Item current;
    protected int lastColor;
    protected int lastBackgroundColor;
    protected String lastFontName;
    protected int lastPointSize;
    protected BitSet openTags = new BitSet();

    /** The content written as a string. */
    public synchronized String render(RichContent content) {
        StringWriter out = new StringWriter();
        try {
            write(content, out);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return out.toString();
    }

    public synchronized void write(RichContent content, Writer out) throws IOException {
        source = content;
        writer = out;
        reset();
        writeItems();
    }

    protected void reset() {
        current = null;
        lastColor = -1;
        lastBackgroundColor = -1;
        lastFontName = "";
        lastPointSize = -1;
        openTags = new BitSet();
    }

    protected void writeItems() throws IOException {
        for (Iterator it = source.items().iterator(); it.hasNext();) {
            current = (Item) it.next();
            writeMessage();
            lastColor = current.color();
            lastBackgroundColor = current.backgroundColor();
            lastFontName = current.fontName();
            lastPointSize = current.pointSize();
            openTags = current.flags();
        }
    }

    protected void writeMessage() throws IOException {
        writeText(current.content());
    }

    protected void writeText(String text) throws IOException {
        writer.write(text);
    }

    /** The style codes this writer writes tags for. */
    protected int[] getCodes() {
        return Exporter.styleIndices;
    }

    /** Writes the tag that turns a style code on or off; nothing by default. */
    protected void writeTag(int code, boolean opening) throws IOException {
    }

    /** Turns on the styles of the current run that the previous one had off. */
    protected void closeFontRun() throws IOException {
        int[] codes = getCodes();
        for (int i = 0; i < codes.length; i++) {
            if (!openTags.get(codes[i]) && current.flags().get(codes[i]))
                writeTag(codes[i], true);
        }
    }

    /** Turns off the styles of the previous run that the current one has off. */
    protected void flushStyles() throws IOException {
        int[] codes = getCodes();
        for (int i = 0; i < codes.length; i++) {
            if (openTags.get(codes[i]) && !current.flags().get(codes[i]))
                writeTag(codes[i], false);
        }
    }
}
