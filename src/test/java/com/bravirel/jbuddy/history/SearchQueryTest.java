package com.bravirel.jbuddy.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.regex.Pattern;

import org.junit.Test;

public class SearchQueryTest {

    static {
        // the listener type's name is a hidden string in SearchQuery; the test hands the type in
        SearchQuery.loadedClass = HistoryFilter.class;
    }

    private static HistoryEntry entry(String body) {
        HistoryEntry e = new HistoryEntry();
        e.setBody(body);
        return e;
    }

    /** A typed search text matches whole words only when asked to. */
    @Test
    public void matchesTokensAndWholeWords() throws Exception {
        SearchQuery q = new SearchQuery();
        q.setPattern(Pattern.compile(TokenParser.toRegex("cat"), Pattern.CASE_INSENSITIVE));

        SearchResult r = q.createResult(entry("Cat and concatenate"), null, null, null);
        assertEquals(2, r.getRanges().length);
        assertEquals(0, r.getRanges()[0].getStart());
        assertEquals(3, r.getRanges()[0].getEnd());

        q.setWholeWord(true);
        assertEquals(1, q.createResult(entry("Cat and concatenate"), null, null, null).getRanges().length);
        assertNull(q.createResult(entry("concatenate"), null, null, null));
    }
}
