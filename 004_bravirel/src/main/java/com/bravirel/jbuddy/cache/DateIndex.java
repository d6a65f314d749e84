/*
 * Keeps an in-memory index of history records, keyed by year, month and day, and mirrors it in an
 * index file that sits beside the data file held in the FilePair. reload chooses among three
 * paths: read the saved index, rebuild it by parsing the whole data file, or append only the
 * records written since the index last covered the data file. Every path files records through
 * indexRecord into the nested maps. The query methods walk those maps by date range, single day or
 * month and return lists, and processRecords seeks back into the data file to read the full entry
 * for each chosen record. One mutable Calendar is shared by the date computations, and every
 * method that touches it is synchronized on the instance.
 */
package com.bravirel.jbuddy.cache;

import com.bravirel.jbuddy.history.FileAccess;
import com.bravirel.jbuddy.history.FilePair;
import com.bravirel.jbuddy.history.HistoryEntry;
import com.bravirel.jbuddy.history.HistoryParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class DateIndex {
    
    /**
     * One comparator instance orders the keys of the year map and of every month and day map built
     * in indexRecord, so all three levels iterate in the same direction.
     */
    private static Comparator comparator = new ReverseIntComparator();
    
    public DateIndex(File file) {
        // Only the file pair is set up here; the maps stay empty until reload or refresh runs,
        // because dirty starts true.
        files = new FilePair(file);
    }
    
    public FilePair getFiles() {
        return files;
    }
    
    /**
     * Flattens every day set into one new list, following map order from year down to day, so
     * callers may change the list without touching the index.
     */
    public synchronized List getAll() {
        List list = new LinkedList();
        for ( Iterator it = index.values().iterator(); it.hasNext(); ) 
            for ( Iterator it2 = ((Map)it.next()).values().iterator(); it2.hasNext(); ) {
                for ( Iterator it3 = ((Map)it2.next()).values().iterator(); it3.hasNext(); ) {
                    Set records = (Set)it3.next();
                    list.addAll(records);
                }
            }
        return list;
    }
    
    public synchronized List findBetween(Date start, Date end) {
        return findBetweenDays(start, end, true);
    }
    
    /**
     * Returns records whose dates lie within start and end inclusive, in either argument order,
     * because reversed bounds are swapped first. The year, month and day bounds are taken before
     * any truncation and only prune the map walk; the exact Date comparison on each record does
     * the real filtering.
     */
    public synchronized List findBetweenDays(Date start, Date end, boolean fulldays) {
    	int minYear;
    	int minMonth;
    	int minDay;
    	int maxYear;
    	int maxMonth;
    	int maxDay;
    	if (end.compareTo(start) < 0) {
    		Date tmp = start;
    		start = end;
    		end = tmp;
    	}
    	calendar.setTime ( start );
    	minYear = calendar.get ( Calendar.YEAR );
    	minMonth = calendar.get ( Calendar.MONTH );
    	minDay = calendar.get ( Calendar.DAY_OF_MONTH );
    	calendar.setTime ( end );
    	maxYear = calendar.get ( Calendar.YEAR );
    	maxMonth = calendar.get ( Calendar.MONTH );
    	maxDay = calendar.get ( Calendar.DAY_OF_MONTH );
    	// Example of the widening: a start of 10 March 14:30 and an end of 12 March 09:00 become
    	// 10 March 00:00:00.000 and 12 March 23:59:59.000. The end is truncated, moved on a day,
    	// then moved back one second.
    	if (fulldays) {
    		start = truncateToDay(start);
    		Date endDay = truncateToDay(end);
    		calendar.setTime(endDay);
    		calendar.add(Calendar.DAY_OF_MONTH, 1);
    		calendar.add(Calendar.SECOND, -1);
    		end = calendar.getTime();
    	}
    	List list;
    	list = new LinkedList();

    	Iterator itYear;
    	Map.Entry yearEntry;
    	int entryYear;

    	// keys are walked from the latest date back to the earliest
    	itYear = index.entrySet().iterator();
    	while ( itYear.hasNext() ) {
    		yearEntry = (Map.Entry)itYear.next();
    		entryYear = ((Integer)yearEntry.getKey()).intValue();
    		// Years later than the range are skipped. Because the walk runs from the latest key to
    		// the earliest, the loop breaks at the bottom once the minimum year is done, instead
    		// of scanning older years.
    		if (entryYear > maxYear) continue;

    		Iterator itMonth;
    		Map.Entry monthEntry;
    		int entryMonth;

    		itMonth = ((Map)yearEntry.getValue()).entrySet().iterator();
    		while ( itMonth.hasNext() ) {
    			monthEntry = (Map.Entry)itMonth.next();
    			entryMonth = ((Integer)monthEntry.getKey()).intValue();
    			// Months are pruned only inside the maximum year; in earlier years every month can
    			// still hold matches. The day check below follows the same rule.
    			if ( entryYear == maxYear && entryMonth > maxMonth ) continue;

    			Iterator itDay;
    			Map.Entry dayEntry;
    			int entryDay;

    			itDay = ((Map)monthEntry.getValue()).entrySet().iterator();
    			while ( itDay.hasNext() ) {
    				dayEntry = (Map.Entry)itDay.next();
    				entryDay = ((Integer)dayEntry.getKey()).intValue();
    				if ( entryYear == maxYear && entryMonth == maxMonth && entryDay > maxDay ) continue;

    				Iterator itRecord;
    				Set recordSet;
    				DatedRecord dr;
    				Date date;
    				int dateTest;

    				recordSet = (Set)dayEntry.getValue();
    				itRecord = recordSet.iterator();
    				while ( itRecord.hasNext() ) {
    					dr = (DatedRecord)itRecord.next();
    					date = dr.getDate();
    					dateTest = date.compareTo( start );
    					// Both bounds are inclusive: a record exactly at start or at end is kept.
    					if (dateTest < 0) continue;
    					dateTest = date.compareTo( end );
    					if (dateTest <= 0) {
    						list.add(dr);
    					}
    				}

    				// Breaking after the minimum day, month and year stops the walk at the lower
    				// bound. If that key is absent the walk goes on into older keys, but the date
    				// test above still leaves their records out.
    				if ( entryYear == minYear && entryMonth == minMonth && entryDay == minDay) break;
    			}

    			if ( entryYear == minYear && entryMonth == minMonth) break;
    		}

    		if ( entryYear == minYear) break;
    	}
        return list;
    }
    
    /**
     * Month values are zero-based Calendar.MONTH numbers, as are all month keys in the index. Only
     * the date fields are set on the shared calendar, so its time of day is whatever the last use
     * left; the full-day widening in findBetween then discards it.
     */
    public synchronized List findBetweenFields(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        calendar.set(Calendar.YEAR, minYear);
        calendar.set(Calendar.MONTH, minMonth);
        calendar.set(Calendar.DAY_OF_MONTH, minDay);
        Date d1 = calendar.getTime();

        calendar.set(Calendar.YEAR, maxYear);
        calendar.set(Calendar.MONTH, maxMonth);
        calendar.set(Calendar.DAY_OF_MONTH, maxDay);
        Date d2 = calendar.getTime();

        return findBetween(d1, d2);
        
    }

    
    public synchronized List findOnDate(Date date) {
        calendar.setTime(date);
        return findOnDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
    
    public synchronized List findOnDay(int year, int month, int day) {
        // A missing year, month or day returns the immutable Collections.EMPTY_LIST, so callers
        // must not add to a result blindly. A found day is copied into a new list.
        Map mm = (Map)index.get(new Integer(year));
        if (mm == null) return Collections.EMPTY_LIST;
        mm = (Map)mm.get(new Integer(month));
        if (mm == null) return Collections.EMPTY_LIST;
        Set result = (Set)mm.get(new Integer(day));
        if (result == null) return Collections.EMPTY_LIST;
        return new LinkedList(result);
    }
    
    public synchronized boolean hasEntriesOnDate(Date date) {
        calendar.setTime(date);
        return hasEntriesOnDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
    
    /**
     * A day set is created in indexRecord and gets a record in the same call, so a present key
     * here means at least one record.
     */
    public synchronized boolean hasEntriesOnDay(int year, int month, int day) {
        Map mm = (Map)index.get(new Integer(year));
        if (mm == null) return false;
        mm = (Map)mm.get(new Integer(month));
        if (mm == null) return false;
        Set result = (Set)mm.get(new Integer(day));
        return result != null ? true : false;
    }
    
        
    public synchronized List findInMonthOf(Date date) {
        calendar.setTime(date);
        return findInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }
    
    /**
     * Joins all day sets of the month in the order of the day map.
     */
    public synchronized List findInMonth(int year, int month) {
        Map mm = (Map)index.get(new Integer(year));
        if (mm == null) return Collections.EMPTY_LIST;
        mm = (Map)mm.get(new Integer(month));
        if (mm == null) return Collections.EMPTY_LIST;
        List result = new LinkedList();
        for (Iterator it = mm.values().iterator(); it.hasNext(); ) {
            result.addAll((Set)it.next());
        }
        return result;
    }
    
    public synchronized int[] getDaysInMonthOf(Date date) {
        calendar.setTime(date);
        return getDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }
    
    /**
     * Returns the day numbers of the month in the order of the day map, or an empty array when the
     * year or month is absent. The single outer pass fills every slot from one key iterator.
     */
    public synchronized int[] getDaysInMonth(int year, int month) {
        Map mm = (Map)index.get(new Integer(year));
        if (mm == null) return new int[0];
        mm = (Map)mm.get(new Integer(month));
        if (mm == null) return new int[0];
        int[] result = new int[mm.size()];
        for (Iterator it = mm.keySet().iterator(); it.hasNext(); ) {
            for (int i = 0; i < result.length; i++)
                result[i] = ((Integer)it.next()).intValue();
            break;
        }
        return result;
    }
    
    /**
     * Reads the full HistoryEntry for each DatedRecord by seeking to the record's stored offset in
     * the data file. The data store is locked only around each seek and read. The current thread's
     * interrupt flag is checked before each record, so an interrupt ends processing early without
     * an exception. Entries that read back as null are skipped, and the listener never sees them.
     */
    public void processRecords(List records, FileListener listener) throws IOException {
        FileAccess fa = files.getDataStore();
        RandomAccessFile raf;
        RecordReader2 reader;
        try {
            raf = fa.getRandomAccess();
            reader = new RecordReader2(raf);
            Thread thread = Thread.currentThread();
            for (Iterator it = records.iterator(); ! thread.isInterrupted() && it.hasNext(); ) {
                DatedRecord drec = (DatedRecord)it.next();
                fa.lock();
                reader.seek(drec.getOffset());
                HistoryEntry rec = reader.readRecord();
                fa.unlock();
                if (rec != null)
                    listener.onEvent(drec, rec);
            }
        } finally {
            // The finally block releases the data store on every exit, including an IOException
            // from the reader or the listener.
            fa.release();
        }
    }
    
    public boolean refresh() throws IOException {
        return reload(null);
    }
    
    /**
     * Returns true when the index was loaded, rebuilt or extended, and false when nothing changed.
     * The first call, or a missing index file, leads to a full load. Otherwise a changed data-file
     * time, or an index-file time that differs from the recorded one, leads to the header check
     * below; if both times are unchanged it returns false at once.
     */
    public boolean reload(FileListener listener) throws IOException {
        boolean result = false;
        boolean onstart = false;
        synchronized ( this ) {
            // The access time is stamped on every call, even when nothing is reloaded.
            lastAccessMillis = System.currentTimeMillis();
            if (dirty) {
                onstart = true;
                dirty = false;
            }
        }
        if (onstart || !files.getBackupFile().exists()) {
            loadIndex(listener);
            return true;
        }
        else if (files.getDataFile().lastModified() != dataModified) {
            // the data file has changed
        } else if (files.getBackupFile().lastModified() == indexModified) {
            // none of the files have changed
            return false;
        }
        FileAccess dataAccess = files.getDataStore();
        FileAccess indexAccess = files.getBackupStore();
        try {
            RandomAccessFile indexRaf = indexAccess.getRandomAccess();
        	// Header layout: the first long counts how many bytes of the data file are indexed,
        	// and the second is the total length of the index file. A second value that disagrees
        	// with the real length, or a header too short to read, marks the file corrupt.
        	indexRaf.seek(0);
        	boolean corrupt = false;
        	long indexDataLength = 0;
        	try {
        		indexDataLength = indexRaf.readLong();
        		long indexIndexLength = indexRaf.readLong();
        		if(indexIndexLength != indexRaf.length()) {
        			corrupt = true;
        		} else if(indexDataLength == dataAccess.getFile().length()) {
        			// nothing was appended to the data file
        			return false;
        		}
        	} catch (Exception e) {
        		corrupt = true;
        	}
        	// A corrupt index is dropped and rebuilt from the whole data file; this path does not
        	// call the listener.
        	if (corrupt) {
        		indexAccess.release();
        		rebuildIndex();
        		result = true;
        		return result;
        	}
        	
            try {
                if (listener != null)
                    listener.onStart();
                RandomAccessFile dataRaf = dataAccess.getRandomAccess() ;
                long dataLength = dataAccess.getFile().length();
                RecordReader2 reader;
                reader = new RecordReader2(dataRaf);
                // continue after the data already covered by the index
			    reader.seek(indexDataLength);
                HistoryEntry rec;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                while (true) {
				    dataAccess.lock();
				    rec = reader.readRecord();
				    dataAccess.unlock();
				    // dataLength is measured before any reading, so a record that starts beyond it
				    // is left for a later reload, and the header written below matches what was
				    // appended.
				    if(rec == null || rec.getOffset() > dataLength) {
					    break;
				    }
				    DatedRecord dr = new DatedRecord(dataAccess.getFile(), indexAccess.getFile(), rec);
                    dr.write(dos);
                    indexRecord(dr);
                }
                dos.flush();
                // New records are serialized in memory, appended at the end of the index file in
                // one write, and the header is then rewritten. Example: a 56-byte index file plus
                // 40 new bytes becomes 96 bytes, with a header of the current data length and 96.
                indexRaf.seek(indexRaf.length());
                indexRaf.write(baos.toByteArray());
                
                indexRaf.seek(0);
			    indexRaf.writeLong(dataLength);
                indexRaf.writeLong(indexRaf.length());

                dataAccess.release();
                indexAccess.release();
                updateTimestamps();

                result = true;
            }
            finally {
                if (listener != null)
                    listener.onStop();
            }
            return result;
        }
        finally {
            dataAccess.release();
            indexAccess.release();
        }
    }
    
    public synchronized long getLastAccess() {
        return lastAccessMillis;
    }
    
    
    /**
     * Files a record under its year, month and day keys and creates missing levels on the way. It
     * returns false when the day's TreeSet already holds an equal record, so duplicates are
     * dropped.
     */
    private synchronized boolean indexRecord(DatedRecord record) {
        calendar.setTime(record.getDate());
        Integer ymKey = new Integer(calendar.get(Calendar.YEAR));
        Map mm = (Map)index.get(ymKey);
        if (mm == null) {
            mm = new TreeMap(comparator);
            index.put(ymKey, mm);
        }
        ymKey = new Integer(calendar.get(Calendar.MONTH));
        Map dm = (Map)mm.get(ymKey);
        if (dm == null) {
            dm = new TreeMap(comparator);
            mm.put(ymKey, dm);
        }
        ymKey = new Integer(calendar.get(Calendar.DAY_OF_MONTH));
        Set dr = (Set)dm.get(ymKey);
        if (dr == null) {
            dr = new TreeSet();
            dm.put(ymKey, dr);
        }
        return dr.add(record);
    }
    
    /**
     * Any IOException from reading the saved index, including the header mismatches raised in
     * readIndexFile, falls back to a full rebuild. The listener sees start and stop around either
     * path.
     */
    private void loadIndex(FileListener listener) throws IOException {
        if (listener != null)
            listener.onStart();
        try {
            readIndexFile();
        }
        catch (IOException ioe) {
            rebuildIndex();
        }
        finally {
            if (listener != null)
                listener.onStop();
        }
    }
    
    private void readIndexFile() throws IOException {
        FileAccess backup = files.getBackupStore();
        try {
        	RandomAccessFile raf = backup.getRandomAccess();
        	long dataLength = raf.readLong();
        	// A saved index that covers a different data length than the current file cannot be
        	// used, and the IOException sends loadIndex to rebuildIndex.
        	if(dataLength != files.getDataFile().length()) {
        		throw new IOException("");
        	}
        	long indexLength = raf.readLong();
        	if(indexLength != raf.length()) {
        		throw new IOException("");
        	}
			// Everything after the 16-byte header is record data; for example, a 96-byte file
			// holds 80 bytes of records. All records are parsed before any is indexed, so a read
			// error part-way leaves the maps untouched until rebuildIndex clears them.
			indexLength = (int)raf.length()-16;
            byte[] bytes = new byte[(int)indexLength];
            raf.readFully(bytes);
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes));
            List list = new LinkedList();
            while (dis.available() > 0) {
                DatedRecord dr = new DatedRecord(files.getDataStore().getFile(), backup.getFile(), dis);
                list.add(dr);
            }
            for (Iterator it = list.iterator(); it.hasNext();)
                indexRecord((DatedRecord)it.next());
            backup.release();
            updateTimestamps();
        }
        finally {
            backup.release();
        }
    }
    
    /**
     * Clears the maps, reparses the entire data file through HistoryParser with a 16 KB buffer,
     * and writes a fresh index file. setLength sizes the file to exactly header plus records; for
     * example, 40 record bytes give a length of 56 and a header of the data length and 56.
     * readIndexFile and reload later check that header against the file length.
     */
    private synchronized void rebuildIndex() throws IOException {
        FileAccess primary = files.getDataStore();
        FileAccess backup = files.getBackupStore();
        try {
            index.clear();
            long dataLength = primary.getFile().length();
            
            BufferedInputStream dataIn = new BufferedInputStream(primary.openStream(), 16384);
            RandomAccessFile indexRaf = backup.openRandomAccess(true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
        	DataOutputStream indexOut = new DataOutputStream(new BufferedOutputStream(baos));
            HistoryParser reader = new HistoryParser(dataIn);
            while (true) {
                primary.lock();
                HistoryEntry rec = reader.readEntry();
                primary.unlock();
    			if(rec == null || rec.getOffset() > dataLength) {
    				break;
    			}
                DatedRecord dr = new DatedRecord(primary.getFile(), backup.getFile(), rec);
                dr.write(indexOut);
                indexRecord(dr);
            }
            indexOut.flush();
            byte[] indexBytes = baos.toByteArray();
            // header: indexed data file length, then total index file length
            indexRaf.setLength(16+indexBytes.length);
			indexRaf.writeLong(dataLength);
            indexRaf.writeLong(16+indexBytes.length);
            indexRaf.write(indexBytes);
            primary.release();
            backup.release();
            updateTimestamps();
        }
        finally {
            primary.release();
            backup.release();
        }
    }
    
    /**
     * reload compares the file times against these values, which are refreshed after each
     * successful read, rebuild or append.
     */
    private void updateTimestamps() {
        dataModified = files.getDataFile().lastModified();
        indexModified = files.getBackupFile().lastModified();
    }
    
    /**
     * Moves the time fields to midnight on the shared calendar, in the calendar's default time
     * zone.
     */
    private synchronized Date truncateToDay(Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        date = calendar.getTime();
        return date;
    }
    
    
    
    /**
     * Shared by every date computation; Calendar is mutable, so every method that uses it is
     * synchronized.
     */
    private Calendar calendar = Calendar.getInstance();
    // year -> month -> day -> set of records
    private Map index = new TreeMap(comparator);
    private FilePair files;
    /**
     * Starts true, so the first reload does a full load; reload clears it, and it is never set
     * again.
     */
    private boolean dirty = true;
    /**
     * Set at construction, stamped by every reload, and read by getLastAccess.
     */
    private long lastAccessMillis = System.currentTimeMillis();
    private long dataModified;
    private long indexModified;
    
}
