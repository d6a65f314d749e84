package com.bravirel.jbuddy.history;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * An entry of a history log: its time, from the first of its lines, the
 * body text from the tab-indented lines below them, and where it stands
 * in the file.
 */
public class HistoryEntry {
    public long offset;
    public long endOffset;
    public long link;
    private Date date;
    private String body = "";

    /**
     * Makes an entry from its leading lines. The first line holds the time,
     * written in the form of {@link Environment#codec}.
     *
     * @throws ParseException if there is no line or the time can't be read
     */
    public static HistoryEntry parse(List lines) throws ParseException {
        if (lines.isEmpty())
            throw new ParseException("", 0);
        HistoryEntry e = new HistoryEntry();
        synchronized (Environment.codec) {
            e.date = Environment.codec.parse(((String) lines.get(0)).trim());
        }
        return e;
    }

    public long getOffset() {
        return offset;
    }

    public Date getDate() {
        return date;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
