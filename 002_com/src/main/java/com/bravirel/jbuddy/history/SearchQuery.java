/*
 * Holds the settings of a search over history entries: an optional pattern, an optional date range
 * and a whole-word flag. searchWith refreshes a DateIndex, fails if the query was cancelled, and
 * passes the in-range records or all records to a SearchVisitor built from this query.
 * createResult turns one entry into a SearchResult with its match ranges, or null when the pattern
 * does not match. Listeners are kept in a ListenerList whose element class is loaded by name once
 * and cached in loadedClass.
 */
package com.bravirel.jbuddy.history;

import com.bravirel.jbuddy.cache.DateIndex;
import com.bravirel.jbuddy.cache.DatedRecord;
import com.bravirel.utils.ListenerList;

import java.io.File;
import java.io.IOException;
import java.text.BreakIterator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents a search query.
 */
public class SearchQuery {
    private boolean cancelled;
    
    /**
     * Must be declared before handler, whose initializer reads it.
     */
    private ListenerList scanner = new ListenerList(
        SearchQuery.loadedClass == null ?
            SearchQuery.loadedClass =
            SearchQuery.loadClass(SearchQuery.strings[0]) :
            SearchQuery.loadedClass);
    protected Pattern pattern;
    protected Date fromDate,
                   toDate;
    protected boolean wholeWord;
    /**
     * Holds whatever the list's get returns, cast to HistoryFilter; listenerOf hands it out.
     */
    private HistoryFilter handler =
        (HistoryFilter) scanner.get();
    
    public Pattern getPattern() {
        return pattern;
    }
    
    public void setPattern(Pattern pattern) {
        this.pattern = pattern;
    }
    
    public Date getFromDate() {
        return fromDate;
    }
    
    public Date getToDate() {
        return toDate;
    }
    
    /**
     * A single null bound is replaced by the other, so the range is either empty on both ends or
     * bounded on both. The bounds are swapped only when from is later than to: given a later from
     * and an earlier to, fromDate becomes the earlier one.
     */
    public void setDateRange(Date from, Date to) {
        if (from == null)
            from = to;
        else if (to == null)
            to = from;
        
        if ((from == null) || (to == null)) {
            this.fromDate = from;
            this.toDate = to;
        } else if (from.compareTo(to) != 1) {
            this.fromDate = from;
            this.toDate = to;
        } else {
            this.toDate = from;
            this.fromDate = to;
        }
    }
    
    public boolean isWholeWord() {
        return wholeWord;
    }
    
    public void setWholeWord(boolean wholeWord) {
        this.wholeWord = wholeWord;
    }
    
    public void addListener(HistoryFilter filter) {
        scanner.add(filter);
    }
    
    public void removeListener(HistoryFilter filter) {
        scanner.remove(filter);
    }
    
    /**
     * Uses the query itself as the context carried into each result.
     */
    public void search(DateIndex cache) throws IOException {
        searchWith(cache, this);
    }
    
    public void searchWith(DateIndex cache, Object context) throws IOException {
        // The index is refreshed before the cancellation check, so a cancelled query still
        // refreshes it.
        cache.refresh();
        
        if (cancelled)
            throw new IOException(strings[1]);
        
        File file = cache.getFiles().getDataFile();
        
        // fromDate is non-null only together with toDate when set through setDateRange, so
        // findBetween gets both bounds.
        cache.processRecords(fromDate != null ?
                               cache.findBetween(fromDate, toDate) :
                               cache.getAll(),
                           new SearchVisitor(this, file, context));
    }
    
    public boolean isCancelled() {
        return cancelled;
    }
    
    public void cancel() {
        this.cancelled = true;
    }
    
    /**
     * Without a pattern, every entry gives a result with no ranges.
     */
    protected SearchResult createResult(HistoryEntry entry, DatedRecord record, File file, Object context) throws IOException {
        List ranges = new LinkedList();
        
        if (pattern != null) {
            String s = entry.getBody();
            int found = 0;
            
            Matcher m = pattern.matcher(s);
            for(;;) {
                if (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    String phrase = s.substring(start, end);

                    // Example with body "cat catalog" and pattern "cat": the match at 0 spans the
                    // word from 0 to 3 and is kept, while the match at 4 lies inside the word from
                    // 4 to 11 and is skipped.
                    if (wholeWord) {
                        /* Accept only matches covering exactly one word */
                        BreakIterator w = BreakIterator.getWordInstance();
                        w.setText(s);

                        int wend = w.following(start);
                        if (wend == -1)
                            continue;
                        
                        int wstart = w.previous();
                        if (wstart == -1)
                            continue;
                        
                        if (!phrase.equals(s.substring(wstart, wend)))
                            continue;
                    }
                    
                    // An empty match still counts as found but adds no range.
                    if (end > start) {
                        ranges.add(new MatchRange(start, end));
                    }
                    
                    found++;
                } else
                    break;
            }
            
            // Returning null means the entry gave no accepted match.
            if (found == 0)
                return null;
        }
        
        return new SearchResult(this,
                                file, 
                                context, 
                                entry, 
                                record, 
                                (MatchRange[]) ranges.toArray(new MatchRange[0]));
    }
    
    private static final String[] strings =
        new String[] {decode(""), decode("")};
    
    static Class loadedClass;
    
    /**
     * Turns a missing class into an error, so constructing a query fails instead of continuing
     * without a list.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Give code in the package access to the private cancel flag and handler.
     */
    static boolean cancelledOf(SearchQuery arg) {
        return arg.cancelled;
    }
    
    static HistoryFilter listenerOf(SearchQuery arg) {
        return arg.handler;
    }
    
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        
        for (int i = 0; i < cs.length; i++) {
            int mask;
            
            switch (i % 5) {
            case 0: mask = 37; break;
            case 1: mask = 34; break;
            case 2: mask = 43; break;
            case 3: mask = 90; break;
            default: mask = 76; break;
            }
            
            cs[i] = (char) (cs[i] ^ mask);
        }
        
        return new String(cs).intern();
    }
}
