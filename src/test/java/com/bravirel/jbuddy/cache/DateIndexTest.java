/*
 * Builds a data file and its index file by hand, then checks that DateIndex loads the index and
 * answers lookups by calendar day and by day range. The index goes to FilePair's backup file for
 * the data file. It holds the data length twice, then one date and offset pair of longs per
 * record.
 */
package com.bravirel.jbuddy.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravirel.jbuddy.history.FilePair;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class DateIndexTest {

    /**
     * Calendar.clear() zeroes the fields that set() leaves alone (seconds and milliseconds), so
     * equal arguments always give equal dates. Months start at zero, so 0 is January.
     */
    private static Date day(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0);
        return c.getTime();
    }

    /** Loads a stored index (two header longs, then date/offset pairs) and looks records up by day. */
    @Test
    public void findsRecordsByDayFromStoredIndex() throws Exception {
        File dir = File.createTempFile("history", "");
        dir.delete();
        dir.mkdirs();
        File data = new File(dir, "log.txt");
        Date[] dates = { day(2020, 0, 5, 10), day(2020, 0, 5, 12), day(2020, 1, 1, 9), day(2021, 6, 3, 8) };
        // Sixteen header bytes plus sixteen per pair: 16 + 16 * 4 = 80. The data file is given the
        // same length.
        long length = 16 + 16 * dates.length;
        // data file of the length the index was made for
        FileOutputStream fo = new FileOutputStream(data);
        fo.write(new byte[(int) length]);
        fo.close();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(new FilePair(data).getBackupFile()));
        out.writeLong(length);
        out.writeLong(length);
        for (int i = 0; i < dates.length; i++) {
            out.writeLong(dates[i].getTime());
            out.writeLong(i * 100);
        }
        out.close();

        DateIndex index = new DateIndex(data);
        // The test expects true on this first load and false on the final refresh, once nothing
        // has changed.
        assertTrue(index.refresh());
        assertEquals(4, index.getAll().size());

        // Two dates fall on 5 January 2020. The second was written with i = 1, so its offset is
        // 100.
        List onDay = index.findOnDate(day(2020, 0, 5, 0));
        assertEquals(2, onDay.size());
        assertEquals(100, ((DatedRecord) onDay.get(1)).getOffset());

        // From 5 January to 1 February 2020 covers the first three dates, so a record on the end
        // day counts.
        List between = index.findBetween(day(2020, 0, 5, 0), day(2020, 1, 1, 0));
        assertEquals(3, between.size());
        assertTrue(index.hasEntriesOnDate(day(2021, 6, 3, 0)));
        assertFalse(index.hasEntriesOnDate(day(2021, 6, 4, 0)));
        assertFalse(index.refresh());
    }
}
