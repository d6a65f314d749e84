package com.bravirel.jbuddy.ui;

import java.awt.Color;
import java.io.StringReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.EditorKit;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import com.bravirel.export.html.FontSizeBase;
import com.bravirel.export.html.RtfReader;
import com.bravirel.export.html.ScalableDocument;
import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.Session;
import com.bravirel.jbuddy.richcontent.RichContent;
import com.bravirel.utils.DefaultTextTarget;

/**
 * The transcript of a chat in a session: entries written one below the other,
 * each with its sender in the sender's colour, an optional time and the text,
 * whose web and mail addresses and emoticons become links. The pane is read
 * only; link inserters ({@link AbstractTextLinkInserter}) waiting for the
 * user's choice are kept with it. Two settings of the user's preferences node
 * of this class shape the entries: <code>timestamps</code> (the time of every
 * entry, default true) and <code>textOnNewLine</code> (the text below the
 * sender, default false).
 */
public class ChatTextPane extends JTextPane implements TextReceiver {
    private static final Color[] COLORS = {
        new Color(0x1f, 0x4e, 0xa8), new Color(0xb0, 0x24, 0x24), new Color(0x2a, 0x7a, 0x2a),
        new Color(0x8a, 0x3c, 0x9e), new Color(0xa8, 0x6a, 0x10)};

    private final Session session;
    private final List inserters = new ArrayList();
    private final Preferences settings = Preferences.userNodeForPackage(ChatTextPane.class).node("chat");

    public ChatTextPane(Session session) {
        this.session = session;
        setEditable(false);
    }

    protected EditorKit createDefaultEditorKit() {
        return new FontSizeBase();
    }

    public ScalableDocument getDocument() {
        return (ScalableDocument) super.getDocument();
    }

    public ScalableDocument getScalableDocument() {
        return getDocument();
    }

    /** Starts an entry below the ones written so far. */
    public void startEntry() throws Exception {
        if (getDocument().getLength() > 0) {
            appendNewLine();
        }
    }

    /** Ends an entry: the end of the transcript comes into view. */
    public void endEntry() {
        setCaretPosition(getDocument().getLength());
    }

    /** Keeps the transcript read only, so that its links are followed rather than edited. */
    public void lockDocument() {
        setEditable(false);
    }

    /** Appends a text whose addresses and emoticons become links. */
    public void appendText(String text) throws Exception {
        RtfReader reader = new RtfReader();
        reader.setParser(new DefaultTextTarget());
        reader.appendReader(new StringReader(text), (FontSizeBase) getEditorKit(), getDocument());
    }

    /** Appends a text as it is. */
    public void appendLine(String text) {
        getDocument().appendText(text);
    }

    public void appendNewLine() throws Exception {
        getDocument().appendNewline();
    }

    /** Writes a line of its own at the end of the transcript. */
    public void receive(String text) {
        try {
            startEntry();
            appendLine(text);
            endEntry();
        } catch (Exception e) {
            getToolkit().beep();
        }
    }

    /** Writes the sender of an entry, in bold in the sender's colour. */
    public void writeSender(String name) {
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setForeground(attrs, colorFor(name));
        StyleConstants.setBold(attrs, true);
        getDocument().appendText(labelFor(name), attrs);
    }

    /** The colour of a sender, the same for a name every time. */
    public Color colorFor(String name) {
        return COLORS[(name.hashCode() & 0x7fffffff) % COLORS.length];
    }

    /** How a sender heads an entry. */
    public String labelFor(String name) {
        return name + ":";
    }

    /** Appends the time of an entry; a null time writes nothing. */
    public void appendTime(Date time, AttributeSet attrs) {
        if (time != null) {
            getDocument().appendText(" (" + DateFormat.getTimeInstance(DateFormat.SHORT).format(time) + ")", attrs);
        }
    }

    /** Appends a styled text in its own style; its address, if any, becomes a link. */
    public void appendAttachment(RichContent text) throws Exception {
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setBold(attrs, text.isBold());
        StyleConstants.setItalic(attrs, text.isItalic());
        StyleConstants.setUnderline(attrs, text.isUnderline());
        StyleConstants.setStrikeThrough(attrs, text.isStrikeThrough());
        StyleConstants.setSubscript(attrs, text.isSubscript());
        StyleConstants.setSuperscript(attrs, text.isSuperscript());
        if (text.getColor() != -1) {
            StyleConstants.setForeground(attrs, new Color(text.getColor()));
        }
        if (text.getFont() != null) {
            StyleConstants.setFontFamily(attrs, text.getFont());
        }
        if (text.getFontSize() > 0) {
            StyleConstants.setFontSize(attrs, text.getFontSize());
        }
        ScalableDocument document = getDocument();
        if (text.getUrl() != null) {
            document.insertUrlLink(document.getLength(), text.toString(), text.getUrl());
        } else {
            document.appendText(text.toString(), attrs);
        }
    }

    /** Writes an entry of an {@link EventLog}: a message, a buddy, a note or a job. */
    static void setContent(ChatTextPane pane, HistoryEntry entry) {
        try {
            switch (entry.getType()) {
                case 1:
                    new MessageRenderer(pane, (IMessage) entry.getValue()).perform();
                    pane.endEntry();
                    break;
                case 2:
                    IBuddy buddy = (IBuddy) entry.getValue();
                    pane.startEntry();
                    pane.writeSender(buddy.getAlias() != null ? buddy.getAlias() : buddy.getName());
                    pane.appendTime(entry.getTime(), null);
                    pane.endEntry();
                    break;
                default:
                    pane.receive(String.valueOf(entry.getValue()));
                    break;
            }
        } catch (Exception e) {
            pane.getToolkit().beep();
        }
    }

    /** Clears the transcript and the inserters waiting in it. */
    public void reset() {
        inserters.clear();
        getDocument().clearDocument();
    }

    static List getInserters(ChatTextPane pane) {
        return pane.inserters;
    }

    /** Whether every entry shows its time. */
    static boolean isMine(ChatTextPane pane) {
        return pane.settings.getBoolean("timestamps", true);
    }

    /** Whether the text of an entry starts below its sender. */
    static boolean needsNewline(ChatTextPane pane) {
        return pane.settings.getBoolean("textOnNewLine", false);
    }
}
